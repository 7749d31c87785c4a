package cn.garberio.yiqibei.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log

import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener

/**
 * Same key string as NoteDetailActivity.KEY_PLAN_ID.
 */
const val KEY_PLAN_ID = "KEY_PLAN_ID"

@SuppressLint("LogNotTimber")
private val mTtsListener = object : SynthesizerListener{
    override fun onSpeakBegin() {
        Log.d("kedaxunfei_yuyin","开始播放")
    }

    override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String) {
        Log.d("kedaxunfei_yuyin","缓冲 : "+percent)
    }

    override fun onSpeakPaused() {
        Log.d("kedaxunfei_yuyin","暂停播放")
    }

    override fun onSpeakResumed() {
        Log.d("kedaxunfei_yuyin","继续播放")
    }

    override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
        Log.d("kedaxunfei_yuyin","合成 : "+percent)
    }

    override fun onCompleted(error: SpeechError?) {
        // A null error means playback completed normally.
        if(error == null){
            Log.d("kedaxunfei_yuyin","播放完成")
        }else{
            Log.d("kedaxunfei_yuyin",error.getPlainDescription(true))
        }
    }

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle) {
    }

}
