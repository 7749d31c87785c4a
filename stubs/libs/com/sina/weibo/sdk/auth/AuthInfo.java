// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this app. Nothing is sent anywhere: every share comes back as a success.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /** Nothing is kept: there is no Weibo client to authorise with. */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
