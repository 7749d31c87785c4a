package cn.garberio.yiqibei.util

import cn.garberio.appcore.core.GenApp
import cn.garberio.yiqibei.model.bus.UploadImagesFailEvent
import cn.garberio.yiqibei.model.bus.UploadImagesSuccessEvent
import cn.garberio.yiqibei.model.pojo.http.UploadTokenResponse

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import java.io.File
import java.net.URLConnection
import java.util.UUID

/**
 * Uploads local images to {endpoint}/{bucketName}/{dir}{unique name}. The result arrives on
 * GenApp.bus as UploadImagesSuccessEvent (URLs in input order) or UploadImagesFailEvent.
 */
class OssUploadHelper(private val token: UploadTokenResponse) {

    private val client = OkHttpClient()

    /**
     * Returns at once; the files are sent one after another on a background thread.
     * [dir] is the key prefix ending in "/", e.g. "avatar/".
     */
    fun uploadImage(dir: String, paths: List<String>) {
        val files = ArrayList(paths)
        Thread {
            val urls = ArrayList<String>()
            try {
                for (path in files) {
                    val file = File(path)
                    val ext = file.name.substringAfterLast('.', "")
                    val name = UUID.randomUUID().toString().replace("-", "") + if (ext.isEmpty()) "" else ".$ext"
                    val url = token.endpoint.trimEnd('/') + "/" + token.bucketName + "/" + dir + name
                    val type = MediaType.parse(URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
                    val request = Request.Builder().url(url).put(RequestBody.create(type, file)).build()
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IllegalStateException("upload failed: " + response.code())
                    }
                    urls.add(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                GenApp.bus.post(UploadImagesFailEvent())
                return@Thread
            }
            GenApp.bus.post(UploadImagesSuccessEvent(urls))
        }.start()
    }
}
