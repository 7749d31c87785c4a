// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written for this app. It speaks nothing: there is no engine or device here.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports to its listeners on the main looper as the real synthesizer does: init succeeds, and each
 * startSpeaking begins and completes without error, with no sound.
 */
public class SpeechSynthesizer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin();
                    listener.onCompleted(null);
                }
            });
        }
        return ErrorCode.SUCCESS;
    }

    /** Drops any callbacks not yet delivered. */
    public void stopSpeaking() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        mHandler.removeCallbacksAndMessages(null);
        return true;
    }
}
