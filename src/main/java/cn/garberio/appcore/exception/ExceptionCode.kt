package cn.garberio.appcore.exception

enum class ExceptionCode(val code: Int) {
    /** The server refused the stored login (HTTP 401). */
    ACCESS_EXCEPTION(1001),
    NETWORK_EXCEPTION(1002)
}
