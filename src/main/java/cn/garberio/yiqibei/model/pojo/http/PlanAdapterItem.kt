/*
 * Merges a lexicon or an existing plan into one mutable item through the companion factories;
 * isAdd is 0 for a lexicon item and 1 for a plan item.
 */
package cn.garberio.yiqibei.model.pojo.http

data class PlanAdapterItem (
    var id: Int = -1,
    var lexiconId: Int = -1,
    var isLearning: Int = 0,
    var numberDate: Int? = -1,
    var dayWordNum: Int = -1,
    var finishDay: Long? = 0L,
    var lexiconName: String = "",
    var wordNum: Int? = 0,
    var isAdd: Int = 0
) {
    companion object {
        /**
         * Sets only the lexicon fields, turning a null id into 0 and a null name into an empty
         * string; other fields keep defaults such as id -1.
         */
        fun getByLexiconsItem(lexiconsItem: LexiconsItem): PlanAdapterItem {
            return PlanAdapterItem(
                lexiconId = lexiconsItem.id ?: 0,
                lexiconName = lexiconsItem.name ?: "",
                wordNum = lexiconsItem.wordNum
            )
        }

        /**
         * wordNum is the words left, e.g. 500 minus 120 passed gives 380; a null total yields
         * null.
         */
        fun getByPlanItem(planItem: PlanItem): PlanAdapterItem {
            return PlanAdapterItem(
                id = planItem.id,
                lexiconId = planItem.lexiconId,
                isLearning = planItem.learning,
                numberDate = planItem.numberDate,
                dayWordNum = planItem.dayWordNum,
                finishDay = planItem.finishDay,
                lexiconName = planItem.lexicon.name ?: "",
                wordNum = planItem.lexicon.wordNum?.minus(planItem.wordPassNum!!),
                isAdd = 1
            )
        }
    }
    /**
     * Prints isLearning under the label learning.
     */
    override fun toString(): String {
        return "PlanAdapterItem(id=$id, lexiconId=$lexiconId, learning=$isLearning, numberDate=$numberDate, dayWordNum=$dayWordNum, finishDay=$finishDay, lexiconName='$lexiconName', wordNum=$wordNum, isAdd=$isAdd)"
    }
}
