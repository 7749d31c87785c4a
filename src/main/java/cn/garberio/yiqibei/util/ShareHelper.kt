/*
 * Builds and sends share requests to WeChat and Weibo from a bitmap and some text. Callers pass in
 * an SDK handle they already hold: an IWXAPI for WeChat, or a WbShareHandler for Weibo. Each entry
 * point returns silently when the bitmap is null. Otherwise it fills the SDK message objects and
 * hands them straight to that handle. The WeChat result comes back through WXEntryActivity, which
 * creates its own API object from WECHAT_APP_ID.
 */
package cn.garberio.yiqibei.util

import android.graphics.Bitmap

import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI

object ShareHelper {

    var mIWXAPI: IWXAPI? = null

    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val WEBO_APP_ID = "YOUR_WEIBO_APP_ID"
    const val REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"
    const val SCOPE = ""


    /**
     * Width and height in pixels of the square WeChat thumbnail; the source image is scaled to
     * 150x150 whatever its aspect ratio.
     */
    private val THUMB_SIZE = 150

    fun shareToWx(iwxapi: IWXAPI, bitmap: Bitmap?, title: String, des: String, isToFriend: Boolean) {
        bitmap ?: return

        // The same compressed bitmap feeds both the image object and the thumbnail below.
        val compressedBmp = PhotoUtil.bmpCompressToBmp(bitmap, 32 * 1024)
        val imgObj = WXImageObject(compressedBmp)

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj

        msg.title = title
        msg.description = des

        val webpage = WXWebpageObject()
        webpage.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=cn.garberio.yiqibei" // 这里是用户点击后打开的网页
        msg.mediaObject = webpage

        val thumbBmp = Bitmap.createScaledBitmap(compressedBmp, THUMB_SIZE, THUMB_SIZE, true)
        msg.thumbData = PhotoUtil.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        // The current millisecond time is appended to the "img" prefix, so each request gets its
        // own transaction string, e.g. "img" plus 123456 gives "img123456".
        req.transaction = buildTransaction("img")
        req.message = msg
        // A true isToFriend selects the timeline scene; false selects a one-to-one chat session.
        req.scene = if (isToFriend) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession

        iwxapi.sendReq(req)
    }

    private fun buildTransaction(type: String?): String {
        // With a null type the transaction is only the millisecond string.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Sends one Weibo message that pairs the description text with a link object carrying a
     * thumbnail of the bitmap.
     */
    fun sendMultiMessage(shareHandler: WbShareHandler, bitmap: Bitmap?, des: String) {
        bitmap ?: return
        val weiboMessage = WeiboMultiMessage()
        weiboMessage.textObject = getTextObj(des)
        weiboMessage.mediaObject = getImageObj(bitmap)
        shareHandler.shareMessage(weiboMessage, false)

    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private fun getTextObj(des: String): TextObject {
        val textObject = TextObject()
        textObject.description = des

        return textObject
    }

    /**
     * 创建带缩略图的网页消息对象。
     */
    private fun getImageObj(bitmap: Bitmap): WebpageObject {
        val imageObject = WebpageObject()
        imageObject.actionUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=cn.garberio.yiqibei" // 这里是用户点击后打开的网页
        // The bitmap goes through the same PhotoUtil call, with 32 * 1024 (32768), as the WeChat
        // image.
        imageObject.setThumbImage(PhotoUtil.bmpCompressToBmp(bitmap, 32 * 1024))
        return imageObject
    }

}
