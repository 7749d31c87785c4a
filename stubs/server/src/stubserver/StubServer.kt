// Stand-in replacement server for the app's backend (used by tests and the start command): HTTP server and routes.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.ZoneId
import java.util.Base64
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class Req(val method: String, val segs: List<String>, val params: Map<String, String>, val headerUid: Int?, val body: ByteArray) {
    fun str(n: String) = params[n] ?: throw bad(n)
    fun int(n: String) = params[n]?.trim()?.toIntOrNull() ?: throw bad(n)
    fun long(n: String) = params[n]?.trim()?.toLongOrNull() ?: throw bad(n)
    fun intOrNull(n: String) = params[n]?.let { it.trim().toIntOrNull() ?: throw bad(n) }
    fun longOrNull(n: String) = params[n]?.let { it.trim().toLongOrNull() ?: throw bad(n) }
    /** The user named by the param, else by the Authorization header. */
    fun uid(n: String = "uid") = intOrNull(n) ?: headerUid ?: throw bad(n)
    fun seg(i: Int, n: String) = segs[i].toIntOrNull() ?: throw bad(n)
    fun offset() = intOrNull("offset") ?: 0
    fun limit() = intOrNull("limit") ?: 100
}

sealed class Res(val status: Int)
class JsonRes(status: Int, val value: Any?) : Res(status)
class BytesRes(val type: String, val bytes: ByteArray) : Res(200)
class EmptyRes(status: Int) : Res(status)

private class Route(val method: String, pattern: String, val handler: (Req) -> Res) {
    val parts = pattern.split("/")
    fun matches(segs: List<String>) = segs.size == parts.size && parts.indices.all { parts[it] == "*" || parts[it] == segs[it] }
}

class StubServer(port: Int = 0) {
    val state = StubState()
    var clock: () -> Long
        get() = state.clock
        set(v) { state.clock = v }
    var zone: ZoneId
        get() = state.zone
        set(v) { state.zone = v }

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(): StubServer {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true")
        if (state.publicBase.isEmpty()) state.publicBase = baseUrl.trimEnd('/')
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        server.createContext("/") { handle(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** The last SMS code "sent" to phone for smsType type (0 register, 1 reset password, 2 SMS login). */
    fun smsCode(phone: String, type: Int): String? =
        synchronized(state) { state.smsCodes.lastOrNull { it.phone == phone && it.type == type }?.code }

    private fun handle(ex: HttpExchange) {
        try {
            val res = try {
                val req = parse(ex)
                synchronized(state) { dispatch(req) }
            } catch (e: ApiError) {
                JsonRes(e.status, linkedMapOf("code" to e.code, "message" to e.message))
            } catch (e: Exception) {
                e.printStackTrace()
                JsonRes(500, linkedMapOf("code" to "INTERNAL_ERROR", "message" to "服务器错误"))
            }
            send(ex, res)
        } finally {
            ex.close()
        }
    }

    private fun parse(ex: HttpExchange): Req {
        val params = LinkedHashMap<String, String>()
        fun form(s: String?) = s?.split("&")?.filter { it.isNotEmpty() }?.forEach {
            val i = it.indexOf('=')
            val k = if (i < 0) it else it.substring(0, i)
            params[URLDecoder.decode(k, "UTF-8")] = if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
        form(ex.requestURI.rawQuery)
        val body = ex.requestBody.readBytes()
        if (ex.requestHeaders.getFirst("Content-Type")?.contains("form-urlencoded") == true) form(String(body, Charsets.UTF_8))
        val segs = (ex.requestURI.rawPath ?: "/").trim('/').split("/").map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        val headerUid = try {
            ex.requestHeaders.getFirst("Authorization")?.trim()?.removePrefix("Basic")?.trim()
                ?.let { String(Base64.getDecoder().decode(it), Charsets.UTF_8).substringBefore(':').toIntOrNull() }
        } catch (e: IllegalArgumentException) { null }
        return Req(ex.requestMethod.uppercase(), segs, params, headerUid, body)
    }

    private fun send(ex: HttpExchange, res: Res) {
        when (res) {
            is EmptyRes -> ex.sendResponseHeaders(res.status, -1)
            is JsonRes -> write(ex, res.status, "application/json; charset=utf-8", toJson(res.value).toByteArray(Charsets.UTF_8))
            is BytesRes -> write(ex, res.status, res.type, res.bytes)
        }
    }

    private fun write(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(q: Req): Res {
        val s = q.segs
        val path = s.joinToString("/")
        if (s[0] == state.bucketName && s.size > 1 && (q.method == "PUT" || q.method == "POST")) {
            state.files[path] = StoredFile(q.body, contentType(path))
            return EmptyRes(200)
        }
        if (q.method == "GET") {
            state.files[path]?.let { return BytesRes(it.contentType, it.bytes) }
            if (s.size == 3 && s[0] == "static" && (s[1] == "img" || s[1] == "pic") && s[2].endsWith(".png"))
                return BytesRes("image/png", placeholderPng(s[2].removeSuffix(".png")))
            if (path == "static/html/guide.html") return BytesRes("text/html; charset=utf-8", GUIDE.toByteArray(Charsets.UTF_8))
        }
        val candidates = routes.filter { it.matches(s) }
        if (candidates.isEmpty()) throw ApiError(404, "NOT_FOUND", "接口不存在: /$path")
        val route = candidates.firstOrNull { it.method == q.method }
            ?: throw ApiError(405, "METHOD_NOT_ALLOWED", "不支持的请求方法: ${q.method}")
        return route.handler(q)
    }

    private fun ok(v: Any?) = JsonRes(200, v)
    private val noContent = EmptyRes(204)

    private val routes: List<Route> = with(state) {
        listOf(
            // accounts
            Route("POST", "users/login") { q -> ok(userInfo(login(q.str("phone"), q.str("password"), q.params["device"], q.intOrNull("platform")))) },
            Route("POST", "users/reg") { q -> ok(userInfo(register(q.str("phone"), q.str("code"), q.str("password"), q.params["device"], q.intOrNull("platform")))) },
            Route("POST", "users/sms") { q -> sendSms(q.str("phone"), q.int("smsType")); EmptyRes(200) },
            Route("POST", "users/smsLogin") { q -> ok(userInfo(smsLogin(q.str("phone"), q.str("code"), q.params["device"], q.intOrNull("platform")))) },
            Route("POST", "users/findPwd") { q -> findPwd(q.str("phone"), q.str("code"), q.str("password")); EmptyRes(200) },
            Route("GET", "users/*/profile") { q -> ok(userInfo(user(q.seg(1, "userId")))) },
            Route("POST", "users/*/profile") { q ->
                updateProfile(user(q.seg(1, "userId")), q.params["avater"], q.params["nickname"], q.intOrNull("gender")); noContent
            },
            Route("POST", "users/*/destroy") { q -> destroy(q.seg(1, "userId")); noContent },
            Route("POST", "users/*/logout") { q -> users.find { it.id == q.seg(1, "userId") }?.token = ""; noContent },
            // statistics, check-ins, badges
            Route("GET", "users/*/statistic") { q -> ok(statisticVo(user(q.seg(1, "uid")).id)) },
            Route("GET", "users/*/statistic/segment") { q -> ok(numStat(q, true)) },
            Route("GET", "users/*/statistic/wordNum") { q -> ok(numStat(q, false)) },
            Route("GET", "users/*/statistic/lexicon") { q -> ok(lexiconStatistic(user(q.seg(1, "uid")).id)) },
            // The app's tab 0 "累计打卡数" calls checkIns/top and tab 1 "持续打卡数" calls checkIns/topTotal.
            Route("GET", "checkIns/top") { q -> ok(rankItems(false, user(q.uid()).id)) },
            Route("GET", "checkIns/topTotal") { q -> ok(rankItems(true, user(q.uid()).id)) },
            Route("GET", "checkIns/today") { q ->
                val uid = user(q.uid()).id
                ok(checkInItem(uid, checkIns.find { it.userId == uid && it.dayTime == today() }))
            },
            Route("GET", "checkIns/byUid") { q ->
                val uid = user(q.uid()).id
                val from = dayOf(q.long("startTime")); val to = q.long("endTime")
                ok(checkIns.filter { it.userId == uid && it.dayTime in from..to }.sortedBy { it.dayTime }.map { checkInItem(uid, it) })
            },
            Route("GET", "badges") { q -> val uid = user(q.uid()).id; ok(badges.map { badgeItem(it, uid) }) },
            // lexicons and plans
            Route("GET", "lexicons") { ok(lexiconGroups()) },
            Route("POST", "plans") { q ->
                ok(planRes(addPlan(q.uid("userId"), q.int("lexiconId"), q.int("numberDate"), q.int("dayWordNum"), q.long("startDay"), q.long("finishDay"))))
            },
            Route("GET", "plans/byUid") { q ->
                val uid = user(q.uid()).id
                ok(userPlans(uid).sortedWith(compareByDescending<Plan> { it.learning }.thenByDescending { it.created }.thenByDescending { it.id })
                    .map { planItem(it) })
            },
            Route("GET", "plans/active") { q ->
                ok(planItem(activePlan(user(q.uid()).id) ?: throw ApiError(404, "NO_ACTIVE_PLAN", "暂无学习计划")))
            },
            Route("DELETE", "plans/*") { q -> deletePlan(q.seg(1, "planId")); noContent },
            Route("POST", "plans/*") { q ->
                ok(planRes(updatePlan(q.seg(1, "planId"), q.intOrNull("userId"), q.int("lexiconId"), q.int("numberDate"),
                    q.int("dayWordNum"), q.long("startDay"), q.long("finishDay"))))
            },
            Route("POST", "plans/*/active") { q -> activatePlan(q.seg(1, "planId")); noContent },
            // learning units
            Route("POST", "planUnits") { q ->
                val uid = q.intOrNull("userId")?.also { user(it) }
                val p = plan(q.int("planId"), uid)
                ok(wordPlan(unitFor(p, q.longOrNull("dayTime")), p))
            },
            Route("GET", "planUnits/recent") { q ->
                val uid = q.intOrNull("uid")?.also { user(it) }
                val p = plan(q.int("planId"), uid)
                ok(wordPlan(recentUnit(p), p))
            },
            Route("POST", "planUnits/*/start") { q -> startLearning(q.uid(), q.seg(1, "planUnitId")); ok(emptyMap<String, Any>()) },
            Route("POST", "planUnits/*/end") { q -> endLearning(q.uid(), q.seg(1, "planUnitId")); ok(emptyMap<String, Any>()) },
            Route("POST", "words/*/reMp3") { q ->
                user(q.uid()); val w = word(q.seg(1, "wordId"))
                ok(linkedMapOf("wordId" to w.id, "mp3Url" to w.mp3Url))
            },
            Route("GET", "words/*/choices") { q -> user(q.uid()); ok(choices(q.seg(1, "wordId"))) },
            Route("POST", "words/*/pass") { q -> ok(act(q, "pass")) },
            Route("POST", "words/*/again") { q -> ok(act(q, "again")) },
            Route("POST", "words/*/success") { q -> ok(act(q, "success")) },
            Route("POST", "words/*/fail") { q -> ok(act(q, "fail")) },
            // words, notes
            Route("POST", "words/*/errorCorrections") { q ->
                ok(errorReportObj(reportError(q.seg(1, "wordId"), q.uid("userId"), q.int("planId"), q.str("errorTypeIds"), q.params["content"] ?: "")))
            },
            Route("GET", "errorTypes") { ok(errorTypes.map { errorTypeObj(it) }) },
            Route("GET", "words/newWords") { q ->
                ok(page(myWords(user(q.uid()).id), q.offset(), q.limit()).map { myWordObj(it.first, it.second) })
            },
            Route("GET", "words/newWords/print") { q -> ok(linkedMapOf("resUrl" to printWords(user(q.uid()).id))) },
            Route("GET", "query") { q -> ok(searchItem(query(q.params["word"] ?: ""))) },
            Route("POST", "words/*/notes") { q ->
                ok(noteObj(addNote(q.seg(1, "wordId"), q.uid(), q.intOrNull("planId") ?: 0, q.intOrNull("planUnitId") ?: 0, q.params["note"] ?: "")))
            },
            Route("POST", "words/*/notes/*") { q ->
                ok(noteObj(updateNote(q.seg(1, "wordId"), q.seg(3, "noteId"), q.uid(), q.intOrNull("planId") ?: 0,
                    q.intOrNull("planUnitId") ?: 0, q.params["note"] ?: "")))
            },
            Route("DELETE", "notes/*") { q -> deleteNote(q.seg(1, "noteId")); noContent },
            Route("GET", "notes/byUid") { q ->
                val uid = user(q.uid()).id
                ok(page(notes.filter { it.uid == uid && !it.deleted }.sortedByDescending { it.updated }, q.offset(), q.limit()).map { myNoteObj(it) })
            },
            // feedback, courses, messages, misc
            Route("POST", "feedBacks") { q -> ok(feedbackObj(addFeedback(q.uid(), q.params["content"] ?: "", q.params["imgs"] ?: ""))) },
            Route("GET", "feedBacks") { q ->
                val uid = user(q.uid()).id
                ok(page(feedback.filter { it.userId == uid }.sortedWith(compareByDescending<Feedback> { it.created }.thenByDescending { it.id }),
                    q.offset(), q.limit()).map { feedbackObj(it) })
            },
            Route("GET", "courses/byUid") { q ->
                val uid = user(q.uid()).id
                ok(page(enrollments.filter { it.studentId == uid }.sortedWith(compareByDescending<Enrollment> { it.created }.thenByDescending { it.id }),
                    q.offset(), q.limit()).map { courseItem(it) })
            },
            Route("POST", "courses/*/enroll") { q -> ok(enrollObj(enroll(q.seg(1, "courseId"), q.uid()))) },
            Route("GET", "courses/*") { q -> val uid = user(q.uid()).id; ok(courseDetail(course(q.seg(1, "courseId")), uid)) },
            Route("GET", "appVersions/latest") { q ->
                val type = q.params["type"] ?: "安卓"
                ok(appVersionObj(appVersions.filter { it.appType == type }.maxByOrNull { it.versionCode } ?: throw notFound("版本")))
            },
            Route("POST", "messages/reset") { q -> val uid = user(q.uid()).id; messages.filter { it.uid == uid }.forEach { it.unread = 1 }; noContent },
            Route("GET", "messages") { q ->
                val uid = user(q.uid()).id
                ok(page(messages.filter { it.uid == uid }.sortedWith(compareByDescending<Message> { it.created }.thenByDescending { it.id }),
                    q.offset(), q.limit()).map { messageObj(it) })
            },
            Route("GET", "oss/uploadToken") { ok(uploadTokenObj(uploadToken())) },
            Route("GET", "banners") { q -> ok(banners.filter { it.status == 1 }.sortedBy { it.sort }.take(q.limit()).map { bannerObj(it) }) }
        )
    }

    private fun numStat(q: Req, seconds: Boolean): Any {
        val uid = state.user(q.seg(1, "uid")).id
        val end = q.longOrNull("endTime") ?: state.now()
        val start = q.longOrNull("startTime") ?: (end - 15 * DAY)
        return state.numStatistic(uid, start, end, seconds)
    }

    private fun act(q: Req, action: String) = q.seg(1, "wordId").let { id ->
        checkRes(id, state.wordAction(action, id, q.uid(), q.int("planId"), q.int("planUnitId"), q.intOrNull("tryTime") ?: 1))
    }

    private fun printWords(uid: Int): String {
        val list = state.myWords(uid)
        val lines = listOf("New words (${list.size})", "") + list.mapIndexed { i, (w, n) -> "${i + 1}. ${w.headWord}    x$n" }
        val path = "files/newWords/$uid-${state.now()}.pdf"
        state.files[path] = StoredFile(pdf(lines), "application/pdf")
        return state.url(path)
    }
}

private const val GUIDE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>四级备考指南</title></head>" +
    "<body><h2>四级备考指南</h2><p>每天坚持背单词，按时复习，考前做真题。</p></body></html>"

fun contentType(path: String) = when (path.substringAfterLast('.', "").lowercase()) {
    "jpg", "jpeg" -> "image/jpeg"; "png" -> "image/png"; "gif" -> "image/gif"; "webp" -> "image/webp"
    "pdf" -> "application/pdf"; "html" -> "text/html; charset=utf-8"; else -> "application/octet-stream"
}

/** One solid rectangle whose colour is derived from the name; "-gray" names get a washed-out colour. */
fun placeholderPng(name: String): ByteArray {
    val (w, h) = when {
        name.startsWith("banner") -> 720 to 300
        name.startsWith("course") -> 480 to 270
        name.startsWith("lex") -> 240 to 320
        else -> 160 to 160
    }
    // The golden-ratio multiplier spreads names one apart (1001, 1002) far round the colour wheel.
    val hue = ((name.removeSuffix("-gray").hashCode() * 0x9E3779B9.toInt()) ushr 16) / 65536f
    val color = if (name.endsWith("-gray")) Color.getHSBColor(hue, 0.12f, 0.78f) else Color.getHSBColor(hue, 0.65f, 0.85f)
    val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
    val g = img.createGraphics()
    g.color = color; g.fillRect(0, 0, w, h); g.dispose()
    return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
}

/** A plain PDF listing the lines (ASCII, Helvetica), 45 lines a page. */
fun pdf(lines: List<String>): ByteArray {
    val pages = lines.chunked(45).ifEmpty { listOf(emptyList()) }
    val objs = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + it * 2} 0 R" }}] /Count ${pages.size} >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    pages.forEachIndexed { i, page ->
        val text = buildString {
            append("BT /F1 12 Tf 50 790 Td 16 TL\n")
            page.forEach { l ->
                val ascii = l.map { if (it.code in 32..126) it else '?' }.joinToString("")
                append("(").append(ascii.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n")
            }
            append("ET")
        }
        objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + i * 2} 0 R >>"
        objs += "<< /Length ${text.length} >>\nstream\n$text\nendstream"
    }
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.US_ASCII)
}
