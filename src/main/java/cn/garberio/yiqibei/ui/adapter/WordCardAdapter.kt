/*
 * Builds one page fragment per word card for a view pager and picks the fragment class from each
 * card's type and cardType, passing a number looked up in map by the card id. The constructor
 * builds the whole fragment list at once, and getItem only hands out entries from that prebuilt
 * list. refresh rebuilds the list from the current words, then notifies the pager.
 * setIsChangeWhenFresh decides whether getItemPosition makes the pager drop and recreate the pages
 * it already shows on that refresh.
 */
package cn.garberio.yiqibei.ui.adapter

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.util.Log

import cn.garberio.yiqibei.model.pojo.WordCardItem
import cn.garberio.yiqibei.ui.fragment.NewWord1Fragment
import cn.garberio.yiqibei.ui.fragment.NewWord2Fragment
import cn.garberio.yiqibei.ui.fragment.ReviewWords4Fragment
import cn.garberio.yiqibei.ui.fragment.WordFillFragment

import com.alibaba.fastjson.JSON

@SuppressLint("LogNotTimber")
class WordCardAdapter(fragmentManager: FragmentManager, var words: List<WordCardItem>, var map: HashMap<Int, Int>) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Holds every page fragment in the same order as words; getCount reads its size, so the pager
     * sees no pages until updateFragment has filled it.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * Defaults to true, so each notifyDataSetChanged makes the pager treat every attached page as
     * removed.
     */
    private var mIsChange = true

    init {
        Log.d("WordCardAdapter", JSON.toJSONString(map))
        Log.d("WordCardAdapter", "words.size->" + words.size + ",fragment.size->" + mFragments.size + ",map.size->" + map.size)
        updateFragment(words)
    }

    /**
     * POSITION_NONE makes the pager discard the page and call getItem again, which picks up the
     * rebuilt fragment; POSITION_UNCHANGED keeps the page that is already attached.
     */
    override fun getItemPosition(`object`: Any): Int {
        return if (mIsChange) {
            PagerAdapter.POSITION_NONE
        } else {
            PagerAdapter.POSITION_UNCHANGED
        }
    }

    fun setIsChangeWhenFresh(isChange: Boolean) {
        this.mIsChange = isChange
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    /**
     * The list is rebuilt before notifyDataSetChanged so that getCount and getItem already reflect
     * the new words when the pager queries them.
     */
    fun refresh() {
        updateFragment(words)
        Log.d("WordCardAdapter", JSON.toJSONString(map))
        Log.d("WordCardAdapter", "refresh，words.size->" + words.size + ",fragment.size->" + mFragments.size + ",map.size->" + map.size)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return mFragments.get(position)
    }

    /**
     * Uses the given list only for its indices; getFragment builds each fragment from the words
     * property at the same index.
     */
    fun updateFragment(words: List<WordCardItem>) {
        // Clearing first makes a rebuild replace the old fragments instead of appending to them.
        mFragments.clear()
        words.forEachIndexed { index, wordCardItem ->
            val fragment = getFragment(index)
            mFragments.add(fragment)
        }
    }

    /**
     * For example, type 0 with cardType 3 gives a NewWord2Fragment with map[id], and type 1 with
     * cardType 5 gives a WordFillFragment. A type 1 four-choice card passes the mapped number only
     * when hasAddChoice is 1; otherwise it passes 0.
     */
    fun getFragment(position: Int): Fragment {
        var fragment: Fragment? = null
        val item = words[position]
        Log.d("WordCardAdapter", "getItem,pos->" + position + ",pos->" + item.id + ",type->" + item.type + ",cardType->" + item.cardType)
        val cardType = item.cardType
        // type 0: new words, type 1: review
        when (item.type) {
            0 -> {
                // Every new-word card's id must be a key in map, because a missing key makes !!
                // throw NullPointerException.
                val num = map[item.id]!!
                when (cardType) {
                    0 -> fragment = NewWord1Fragment.newInstance(item, num)
                    1, 2, 3, 4
                    -> fragment = NewWord2Fragment.newInstance(item, num)
                // 拼写单词
                    5 -> fragment = WordFillFragment.newInstance(item, num)
                }
            }
            1 -> {
                when (cardType) {
                    // 拼写单词
                    5 -> {
                        val num = map[item.id]!!
                        fragment = WordFillFragment.newInstance(item, num)
                    }

                    WordCardItem.TYPE_REVIEW_WORD_4_CHOICE -> {
                        if (item.hasAddChoice == 1) {
                            val num = map[item.id]!!
                            fragment = ReviewWords4Fragment.newInstance(item, num)
                        } else {
                            fragment = ReviewWords4Fragment.newInstance(item, 0)
                        }
                    }
                }
            }
        }
        // If no branch matched the type and cardType pair, fragment is still null and !! throws
        // here.
        return fragment!!
    }

}
