package cn.garberio.appcore.exception

import java.io.IOException

/**
 * The session is no longer valid; code is an ExceptionCode's code. An IOException, so an OkHttp
 * interceptor may throw it and Retrofit hands it to onError unchanged.
 */
class QuitException(val code: Int) : IOException("quit: $code")
