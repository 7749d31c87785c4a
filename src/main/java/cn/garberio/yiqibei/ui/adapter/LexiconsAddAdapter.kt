/*
 * Shows rows of up to three lexicon cards under an optional type header, and keeps one pending
 * choice across the whole list. Cards whose ids are in selectedIds appear checked and disabled.
 * Any other card toggles itself in mSelectLexicons when tapped, and notifyDataSetChanged then
 * rebinds every row so that only the chosen card shows its check mark.
 */
package cn.garberio.yiqibei.ui.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.garberio.appcore.ui.ViewHolder
import cn.garberio.appcore.ui.viewpager.adapter.CommonAdapter
import cn.garberio.yiqibei.R
import cn.garberio.yiqibei.model.pojo.http.Lexicons
import cn.garberio.yiqibei.model.pojo.http.LexiconsItem

class LexiconsAddAdapter(val context:Context, val data:ArrayList<Lexicons>, val selectedIds:ArrayList<Int>):CommonAdapter<Lexicons>(context, R.layout.item_lexicons_add, data){

    /**
     * Holds zero or one lexicon, because the click handler clears the list before each add, so a
     * new tap replaces the earlier pick in any row.
     */
    val mSelectLexicons = ArrayList<LexiconsItem>()

    override fun convert(holder: ViewHolder, position: Int, item: Lexicons) {
        holder.setVisible(R.id.tv_type, item.mIsHeader)
        holder.setText(R.id.tv_type, item.type)
        val item1 = holder.getView(R.id.item_1) as FrameLayout
        val item2 = holder.getView(R.id.item_2) as FrameLayout
        val item3 = holder.getView(R.id.item_3) as FrameLayout

        val lName1 = holder.getView(R.id.tv_learn_type_1) as TextView
        val lName2 = holder.getView(R.id.tv_learn_type_2) as TextView
        val lName3 = holder.getView(R.id.tv_learn_type_3) as TextView

        val num1 = holder.getView(R.id.tv_learn_num_1) as TextView
        val num2 = holder.getView(R.id.tv_learn_num_2) as TextView
        val num3 = holder.getView(R.id.tv_learn_num_3) as TextView

        val iv1 = holder.getView(R.id.iv_choose_lexicons_1) as ImageView
        val iv2 = holder.getView(R.id.iv_choose_lexicons_2) as ImageView
        val iv3 = holder.getView(R.id.iv_choose_lexicons_3) as ImageView

        // All slots start hidden because holders are reused; a row with two lexicons leaves the
        // third slot invisible but still taking up space.
        item1.visibility = View.INVISIBLE
        item2.visibility = View.INVISIBLE
        item3.visibility = View.INVISIBLE

        // These are parallel lists indexed by a lexicon's position in the row, so a row is
        // expected to hold at most three lexicons.
        val views = arrayListOf<FrameLayout>(item1,item2,item3)
        val names = arrayListOf<TextView>(lName1,lName2,lName3)
        val nums = arrayListOf<TextView>(num1,num2,num3)
        val ivs = arrayListOf<ImageView>(iv1,iv2,iv3)


        for ((index,i) in item.lexicons!!.withIndex()){
            views[index].visibility = View.VISIBLE
            names[index].setText(i.name)
            nums[index].setText("共"+i.wordNum+"词汇")
            // Lexicons the user already has stay checked and disabled, so they never enter
            // mSelectLexicons.
            if (selectedIds.contains(i.id)){
                ivs[index].visibility = View.VISIBLE
                views[index].isEnabled = false
            }else {
                views[index].isEnabled = true
                // Single selection: tapping the selected lexicon again clears it
                views[index].setOnClickListener {
                    // Tapping A then B leaves [B], and tapping B again leaves [].
                    if (!mSelectLexicons.contains(i)){
                        mSelectLexicons.clear()
                        mSelectLexicons.add(i)
                    }else {
                        mSelectLexicons.clear()
                    }
                    notifyDataSetChanged()
                }
                // GONE is set explicitly so that a check mark left by a reused holder is cleared.
                if (mSelectLexicons.contains(i)){
                    ivs[index].visibility = View.VISIBLE
                }else {
                    ivs[index].visibility = View.GONE
                }
            }


        }
    }

    override fun getItemCount(): Int {
        return mDatas!!.size
    }
}
