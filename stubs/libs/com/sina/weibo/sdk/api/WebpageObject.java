// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this app. Nothing is sent anywhere: every share comes back as a success.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject extends BaseMediaObject {

    private Bitmap mThumbImage;

    public void setThumbImage(Bitmap bitmap) {
        mThumbImage = bitmap;
    }
}
