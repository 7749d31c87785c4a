/*
 * Shows the letter keys for a spelling card and turns taps into AddLetter events on the bus,
 * accepting at most limit of them. Tapped letters are recorded in selectedWords and drawn green,
 * and every other key is drawn gray. A DeleteLetter from the bus removes one matching entry from
 * the selection and redraws the keys.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.extention.ofColor
import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.bus.AddLetter
import cn.garberio.yiqibei.model.bus.DeleteLetter

import org.greenrobot.eventbus.Subscribe

/**
 * Registers itself on the bus at construction so it receives DeleteLetter events; its card
 * unregisters it when the card's view is destroyed.
 */
class WordsMenuAdapter(val context: Context, val data: ArrayList<String>, val limit: Int) : CommonAdapter<String>(context, R.layout.item_word_menu, data) {

    init {
        GenApp.bus.register(this)
    }

    /**
     * Stores letter values rather than positions. If two keys show the same letter, tapping one
     * turns both green.
     */
    val selectedWords = ArrayList<String>()

    override fun convert(holder: ViewHolder, pos: Int, t: String) {
        val tv = holder.getConvertView() as TextView
        // Null or empty key strings are hidden with GONE, so they take no space.
        if (data[pos].isNullOrEmpty()) {
            tv.visibility = View.GONE
            return
        }
        // A recycled key may have shown the empty cell.
        tv.visibility = View.VISIBLE
        tv.text = data[pos]
        when {
            selectedWords.contains(data[pos]) -> {
                tv.setBackgroundResource(R.drawable.shape_item_word_menu_green)
                tv.setTextColor(context.ofColor(R.color.white))
            }
            else -> {
                tv.setBackgroundResource(R.drawable.shape_item_word_menu_gray)
                tv.setTextColor(context.ofColor(R.color.color999999))
            }
        }
        // Each listener captures its own pos. After limit letters have been chosen, further taps
        // do nothing. The tap that reaches limit sends STATE_FULL and earlier taps send
        // STATE_INPUTTING; with limit 3, the third tap sends STATE_FULL.
        tv.setOnClickListener {
            if (selectedWords.size < limit) {
                selectedWords.add(data[pos])
                notifyDataSetChanged()
                val isFull = selectedWords.size == limit
                if (isFull) {
                    GenApp.bus.post(AddLetter(data[pos], WordsFillAdapter.STATE_FULL))
                } else {
                    GenApp.bus.post(AddLetter(data[pos], WordsFillAdapter.STATE_INPUTTING))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

    /**
     * Receives the DeleteLetter that WordsFillAdapter.deleteLetter posts. ArrayList.remove drops
     * only the first equal entry, so a letter chosen twice needs two deletions before its key
     * turns gray.
     */
    @Subscribe
    fun deleteWord(deleteLetter: DeleteLetter) {
        if (selectedWords.contains(deleteLetter.letter)) {
            selectedWords.remove(deleteLetter.letter)
            notifyDataSetChanged()
        }
    }

    /**
     * Resets only this menu's selection and posts no event.
     */
    fun clear() {
        selectedWords.clear()
        notifyDataSetChanged()
    }

}
