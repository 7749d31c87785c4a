// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this app. Nothing is sent anywhere: every share comes back as a success.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /** Nothing to set up: there is no Weibo client to talk to. */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
