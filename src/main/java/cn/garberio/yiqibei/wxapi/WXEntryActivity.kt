/*
 * Receives the WeChat SDK's callbacks after a share. The activity builds an API object from
 * ShareHelper.WECHAT_APP_ID and passes each incoming intent to handleIntent. handleIntent then
 * calls onReq or onResp.
 */
package cn.garberio.yiqibei.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import cn.garberio.appcore.core.GenApp
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.bus.ShareSuccess
import cn.garberio.yiqibei.util.ShareHelper

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private val TAG = "WXEntryActivity"

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.entry)

        api = WXAPIFactory.createWXAPI(this, ShareHelper.WECHAT_APP_ID, false)

        // api is set here and relied on with !! in onNewIntent, so onCreate must run first.
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The new intent is stored so that later intent reads return this one rather than the
        // launching intent.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        Log.d(TAG, "onResp:" + resp.type)

        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // Only a successful result posts ShareSuccess on the app bus and closes the
                // activity; user cancel, auth denial and any other code leave it open.
                GenApp.bus.post(ShareSuccess())
                finish()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
            }
        }
    }
}
