/*
 * Represents one word card as a Java-serializable object. Constructor fields fix the word's
 * identity and pronunciations, while mutable properties carry explanations, scheduling state and
 * plan position set later.
 */
package cn.garberio.yiqibei.model.pojo

import cn.garberio.yiqibei.model.pojo.http.ChoiceItem
import cn.garberio.yiqibei.model.pojo.http.Note
import java.io.Serializable

/**
 *  Word item
 */
class WordCardItem(
        val id: Int,
        val headWord: String,
        val mp3Url:String?=null,
        val ukPhone: String,
        val usPhone: String
) : Serializable {
    /**
     * New-word codes run from 0 to 5, and the four-choice review code is 11.
     */
    companion object{
        const val TYPE_NEW_WORD_1 = 0
        const val TYPE_NEW_WORD_2 = 1
        const val TYPE_NEW_WORD_3 = 2
        const val TYPE_NEW_WORD_4 = 3
        const val TYPE_NEW_WORD_5 = 4
        const val TYPE_NEW_WORD_6 = 5
        const val TYPE_REVIEW_WORD_4_CHOICE = 11

    }
    var type = 0
    var chExplain: String? = ""//中文解释
    var enExplain: String? = ""//英文解释
    var picture: String?=null
    var sentences: String? = ""//例句

    var memorizing: String? = null//记忆方法
    var synonyms: String? = null//同义词
    var opposites: String? = null//反义词
    var checkLetter: List<String>? = null

    var step:Int = 0
    var nextTime:Long = 0
    var choiceItems: ChoiceItem? = null
    var cardType: Int=0
    var index:Int=0
    var note:Note?=null
    var planId:Int=0
    var planUnitId:Int=0
    var hasAddChoice:Int = 0

    /**
     * Prints only id and cardType, so cards that differ in other fields can look identical in
     * logs.
     */
    override fun toString(): String {
        return "id=$id,  cardType=$cardType"
    }


}
