/*
 * Carries a Note and a separate integer id, both read-only.
 */
package cn.garberio.yiqibei.model.bus

import cn.garberio.yiqibei.model.pojo.http.Note

class AddOrUpdateNoteSuccess(val note:Note,val id:Int)
