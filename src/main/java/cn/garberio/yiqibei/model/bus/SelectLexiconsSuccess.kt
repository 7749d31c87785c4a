/*
 * Holds the ArrayList of LexiconsItem it was given, not a copy.
 */
package cn.garberio.yiqibei.model.bus

import cn.garberio.yiqibei.model.pojo.http.LexiconsItem

class SelectLexiconsSuccess(val selectedLexiconsList:ArrayList<LexiconsItem>)
