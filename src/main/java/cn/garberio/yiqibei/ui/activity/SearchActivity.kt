/*
 * Drives a word-search screen: a search action on et_search sends the typed text to the injected
 * presenter, and each successful result is put at the top of a history list held in mData and
 * shown by SearchAdapter in rv_search. An empty or incomplete result hides the list and shows the
 * no-result view instead. The activity registers on the app-wide event bus in initViews and
 * unregisters in onDestroy. While registered, a DeleteHistory event clears both the list and the
 * search field.
 */
package cn.garberio.yiqibei.ui.activity

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.ui.base.BaseActivity
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.component.DaggerViewComponent
import cn.garberio.yiqibei.model.bus.DeleteHistory
import cn.garberio.yiqibei.model.pojo.http.SearchItem
import cn.garberio.yiqibei.ui.adapter.SearchAdapter
import cn.garberio.yiqibei.ui.mvpview.SearchMvpView
import cn.garberio.yiqibei.ui.presenter.SearchPresenter
import kotlinx.android.synthetic.main.activity_search.*

import java.util.Collections

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class SearchActivity : BaseActivity(), SearchMvpView {

    @Inject
    lateinit var mPresenter: SearchPresenter

    private val contentViewId = R.layout.activity_search

    lateinit var mAdapter: SearchAdapter

    /**
     * History in most-recent-first order; it is handed to the adapter in initViews and every
     * change to it here is followed by notifyDataSetChanged.
     */
    var mData = ArrayList<SearchItem>()

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun initViews() {
        mAdapter = SearchAdapter(this, mData)
        rv_search.adapter = mAdapter
        rv_search.layoutManager = LinearLayoutManager(this)

        tv_cancel.setOnClickListener(this)

        // Pairs with unregister in onDestroy; without that call the bus would keep a reference to
        // a destroyed activity.
        GenApp.bus.register(this)

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's search action, or the key-down Enter event, searches, so one press
                // does not query twice. Returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                    // Blank input neither hides the keyboard nor reaches the presenter.
                    if (v!!.text != null&&v.text.isNotEmpty()) {
                        (et_search.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager).hideSoftInputFromWindow(et_search.windowToken,
                                    InputMethodManager.HIDE_NOT_ALWAYS)
                        mPresenter.getResult(v.text.toString())
                    }
                }
                return true
            }
        })
    }

    override fun getResultSuccess(searchItem: SearchItem) {
        // A result counts as found only when both allInOne and word_name are non-null and
        // non-empty; otherwise the list is hidden but mData is left unchanged.
        if (searchItem.allInOne == null || searchItem.allInOne!!.isEmpty() ||
                searchItem.word_name == null || searchItem.word_name!!.isEmpty()) {
            rv_search.visibility = View.GONE
            tv_no_search.visibility = View.VISIBLE
            return
        }

        rv_search.visibility = View.VISIBLE
        tv_no_search.visibility = View.GONE
        var position = -1

        // Matches existing entries by word_name only and stops at the first hit.
        for ((index, item) in mData.withIndex()) {
            if (item.word_name == searchItem.word_name) {
                position = index
                break
            }
        }
        if (position != -1) {
            // swap exchanges two slots rather than shifting: with [a, b, c] and a repeat search
            // for c the list becomes [c, b, a]. The entry kept is the one already stored, not the
            // new searchItem.
            Collections.swap(mData, 0, position)
        } else {
            // A new word goes in at index 0, moving every existing entry down by one.
            mData.add(0, searchItem)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Injects mPresenter through the Dagger view component and attaches this activity as its view;
     * the editor listener calls the presenter, so a search works only after this has run.
     */
    override fun onActivityInject() {
        DaggerViewComponent.builder()
                .appComponent(App.appComponent)
                .build()
                .inject(this)
        mPresenter.attachView(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> finish()
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted DeleteHistory; it
     * empties the history and the search field together.
     */
    @Subscribe
    fun onDeleteHistory(deleteHistory: DeleteHistory) {
        mData.clear()
        mAdapter.notifyDataSetChanged()
        et_search.setText("")
    }

    override fun onDestroy() {
        super.onDestroy()
        GenApp.bus.unregister(this)
    }
}
