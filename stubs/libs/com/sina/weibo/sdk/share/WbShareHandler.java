// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this app. Nothing is sent anywhere: every share comes back as a success.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * The result of a share comes back to the sharing activity as a new intent (onNewIntent), which
 * doResultIntent turns into a WbShareCallback call.
 */
public class WbShareHandler {

    public static final String EXTRA_RESULT = "com.sina.weibo.sdk.share.RESULT";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /** Sends nothing; starts the sharing activity again with a success result. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(mActivity, mActivity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_RESULT, RESULT_SUCCESS);
        mActivity.startActivity(intent);
    }

    /** A null intent reports nothing; an intent without a result counts as cancelled. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_CANCEL)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
