/*
 * Shows the letters typed for a spelling answer, one cell per letter of the expected answer held
 * in data. onAddLetter appends incoming letters to mSelectedWords. deleteLetter pops the last
 * letter and announces it on the bus as DeleteLetter. getItemViewType derives a single state for
 * all cells from how many letters have been entered, and convert shows either the letter or a
 * blank underline in each cell. When the count reaches data.size, checkResult compares the answer
 * position by position, records the mismatches so they are drawn red, and posts SpellWord saying
 * whether everything matched.
 */
package cn.garberio.yiqibei.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.bus.AddLetter
import cn.garberio.yiqibei.model.bus.DeleteLetter
import cn.garberio.yiqibei.model.bus.SpellWord

@SuppressLint("LogNotTimber")
class WordsFillAdapter(val context: Context, val data: ArrayList<String>)
    : CommonAdapter<String>(context, R.layout.item_word_fill, data) {

    /**
     * These state values are also sent by WordsMenuAdapter inside its AddLetter events.
     */
    companion object {
        const val STATE_EMPTY = 0
        const val STATE_INPUTTING = 1
        const val STATE_FULL = 2
    }

    /**
     * Letters entered so far, in order; onAddLetter keeps this list no longer than data.
     */
    private val mSelectedWords = ArrayList<String>()
    /**
     * Positions whose entered letter differs from data; only checkResult fills it, and it runs
     * only once every cell is filled.
     */
    private val mErrorIndexList = ArrayList<Int>()

    override fun convert(holder: ViewHolder, pos: Int, t: String) {
        val tv = holder.getView<TextView>(R.id.tv_word_fill)
        val line = holder.getView<View>(R.id.view_bottom_line)
        when (getItemViewType(pos)) {
            // With nothing typed, every cell shows only its underline.
            STATE_EMPTY -> {
                tv.visibility = View.INVISIBLE
                line.visibility = View.VISIBLE
            }
            STATE_INPUTTING -> {
                // A cell past the last entered letter, or one holding an empty string, shows the
                // underline instead of text.
                if (pos < mSelectedWords.size) {
                    if (mSelectedWords[pos].isNotEmpty()) {
                        tv.text = mSelectedWords[pos]
                        tv.visibility = View.VISIBLE
                        line.visibility = View.INVISIBLE
                    } else {
                        tv.visibility = View.INVISIBLE
                        line.visibility = View.VISIBLE
                    }
                } else {
                    tv.visibility = View.INVISIBLE
                    line.visibility = View.VISIBLE
                }
            }
            STATE_FULL -> {
                if (pos < mSelectedWords.size) {
                    if (mSelectedWords[pos].isNotEmpty()) {
                        tv.text = mSelectedWords[pos]
                        tv.visibility = View.VISIBLE
                        line.visibility = View.INVISIBLE
                    } else {
                        tv.visibility = View.INVISIBLE
                        line.visibility = View.VISIBLE
                    }
                } else {
                    tv.visibility = View.INVISIBLE
                    line.visibility = View.VISIBLE
                }
                if (getItemViewType(pos) == STATE_FULL) {
                    // Text colour is set only in the full state: a position listed in
                    // mErrorIndexList gets the red colour, and every other position gets the dark
                    // one.
                    if (mErrorIndexList.isNotEmpty()) {
                        if (mErrorIndexList.contains(pos)) {
                            tv.setTextColor(context.ofColor(R.color.colorF35C4C))
                        } else {
                            tv.setTextColor(context.ofColor(R.color.color333333))
                        }
                    } else {
                        tv.setTextColor(context.ofColor(R.color.color333333))
                    }
                }
            }
        }

    }

    /**
     * Called only when mSelectedWords.size equals data.size, so data[index] stays in range. For
     * example, data [c, a, t] against entered [c, o, t] leaves mErrorIndexList as [1] and posts
     * SpellWord(false).
     */
    private fun checkResult() {
        mErrorIndexList.clear()
        mSelectedWords.forEachIndexed { index, element ->
            if (element != data[index]) {
                Log.d("testfill", "checkResult,element->" + element)
                Log.d("testfill", "checkResult,data[index]->" + data[index])
                mErrorIndexList.add(index)
            }
        }
        GenApp.bus.post(SpellWord(mErrorIndexList.isEmpty()))
    }

    /**
     * Gives the same answer for every position. With three expected letters, 0 entered gives
     * EMPTY, 2 give INPUTTING and 3 give FULL. An empty data list hits EMPTY first.
     */
    override fun getItemViewType(position: Int): Int {
        if (mSelectedWords.size == 0) {
            return STATE_EMPTY
        } else if (mSelectedWords.size == data.size) {
            return STATE_FULL
        } else {
            return STATE_INPUTTING
        }
    }

    /**
     * Counts the mDatas entries, or 0 when mDatas is null.
     */
    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

    /**
     * A letter arriving after every cell is filled is ignored. checkResult runs before
     * notifyDataSetChanged so that the redraw already sees the error positions.
     */
    fun onAddLetter(addLetter: AddLetter) {
        if (mSelectedWords.size < data.size) {
            mSelectedWords.add(addLetter.letter)
            Log.d("testfill", "this id->" + this.toString())
            Log.d("testfill", "mSelectedWords->" + mSelectedWords)
            Log.d("testfill", "data->" + data)
            if (mSelectedWords.size == data.size) {
                checkResult()
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Posting the removed letter as DeleteLetter lets WordsMenuAdapter unselect its matching key.
     * Nothing is posted when the answer is empty.
     */
    fun deleteLetter() {
        if (mSelectedWords.size > 0) {
            val lastIndex = mSelectedWords.lastIndex
            val lastElement = mSelectedWords[lastIndex]
            mSelectedWords.removeAt(lastIndex)
            notifyDataSetChanged()
            GenApp.bus.post(DeleteLetter(lastElement))
        }
    }

    /**
     * Returns every cell to the empty state without posting any bus event; the letter menu has its
     * own clear.
     */
    fun clear() {
        mSelectedWords.clear()
        mErrorIndexList.clear()
        notifyDataSetChanged()
    }

}
