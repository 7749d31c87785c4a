// Stand-in replacement server for the app's backend (used by tests and the start command): start command.
package stubserver

fun main(args: Array<String>) {
    val server = StubServer(args.getOrNull(0)?.toInt() ?: 8080).start()
    println("Stub server listening on ${server.baseUrl} (demo user 13800138000 / 123456)")
}
