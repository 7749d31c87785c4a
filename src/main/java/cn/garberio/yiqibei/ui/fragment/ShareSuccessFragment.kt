/*
 * A dialog that inflates its layout and dismisses itself when the image inside it is tapped.
 * Instead of DialogFragment.show, callers can use showAllowingStateLoss, which adds it to the
 * given FragmentManager under a tag.
 */
package cn.garberio.yiqibei.ui.fragment

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R

/**
 * 分享成功对话框
 */
class ShareSuccessFragment : DialogFragment() {

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            rootView = inflater.inflate(R.layout.fragment_share_success, container, false)

        } catch (e: NullPointerException) {
            e.printStackTrace()

        } catch (e: Exception) {
            // Inflation errors other than NullPointerException are rethrown as InitViewException
            // carrying the original message.
            throw BaseActivity.InitViewException(e.message!!)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        val ivSuccess = this.view!!.findViewById<ImageView>((R.id.iv_share_success))
        ivSuccess.setOnClickListener {
            this@ShareSuccessFragment.dismiss()
        }
    }

    /**
     * commitAllowingStateLoss does not throw when the host has already saved its state, but the
     * added dialog can be lost if that saved state is later restored.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

}
