/*
 * Pairs a word id with a read-only list of ChoiceItem entries.
 */
package cn.garberio.yiqibei.model.bus

import cn.garberio.yiqibei.model.pojo.http.ChoiceItem

class OnReviewWordHasChoice(val wordId:Int,val choiceItems:List<ChoiceItem>)
