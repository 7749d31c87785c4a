/*
 * Has a single callback, which receives the loaded lexicons as an ArrayList.
 */
package cn.garberio.yiqibei.ui.mvpview

import cn.garberio.appcore.ui.base.MvpView
import cn.garberio.yiqibei.model.pojo.http.Lexicons

interface LexiconsAddMvpView : MvpView {
    fun getLexiconsSuccess(data:ArrayList<Lexicons>)
}
