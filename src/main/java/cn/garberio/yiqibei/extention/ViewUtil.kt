/*
 * Makes a TextView show the login agreement sentence with two black, non-underlined clickable
 * titles, each opening WebViewActivity with its page address and title passed as the "uri" and
 * "title" extras.
 */
package cn.garberio.yiqibei.extention

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.ofColor
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.ui.activity.WebViewActivity

/**
 *协议视图
 */

fun agreementView(agreementTv: TextView){
    val cs = SpannableString("登陆即同意《趣背用户协议》和《隐私政策》")
    val span1 = ForegroundColorSpan(ofColor(GenApp.instance, R.color.black))
    val span2 = ForegroundColorSpan(ofColor(GenApp.instance, R.color.black))

    // Offsets count characters of the sentence: 5 until 13 covers indices 5 to 12, the first
    // bracketed title with its brackets; 14 until 20 covers the second title to the end. Changing
    // the text means changing these offsets.
    cs.setSpan(span1, 5, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    cs.setSpan(
            object : ClickableSpan(){
                // Overriding without calling super keeps the default link color and underline off,
                // so the black ForegroundColorSpan sets the color.
                override fun updateDrawState(ds: TextPaint) {
                    //不显示下划线
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    val intent = Intent(widget.context, WebViewActivity::class.java)
                    intent.putExtra("uri","http://app.example/user-agreement.html")
                    intent.putExtra("title","《趣背用户协议》")
                    widget.context.startActivity(intent)

                }
            },

            5, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    cs.setSpan(span2, 14, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    cs.setSpan(
            object : ClickableSpan(){
                override fun updateDrawState(ds: TextPaint) {
                    //不显示下划线
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    val intent = Intent(widget.context, WebViewActivity::class.java)
                    intent.putExtra("uri","http://app.example/privacy-policy.html")
                    intent.putExtra("title","《隐私政策》")

                    widget.context.startActivity(intent)

                }
            },

            14, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    // Without LinkMovementMethod the clickable spans receive no touches; the transparent highlight
    // hides the tap highlight.
    agreementTv.movementMethod = LinkMovementMethod.getInstance()
    agreementTv.highlightColor = ofColor(GenApp.instance, R.color.transparent)
    agreementTv.text = cs

}
