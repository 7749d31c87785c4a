// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written for this app. It speaks nothing: there is no engine or device here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sInstance;

    private SpeechUtility() {
    }

    /** Keeps nothing of the parameters; there is no engine to log in to. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sInstance == null) {
            sInstance = new SpeechUtility();
        }
        return sInstance;
    }
}
