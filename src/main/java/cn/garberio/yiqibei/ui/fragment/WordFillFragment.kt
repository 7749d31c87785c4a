package cn.garberio.yiqibei.ui.fragment

/**
 * These keys are private to this file, so writes and reads of them both live here.
 */
private const val KEY_WORD = "KEY_WORD"
private const val KEY_NUM = "KEY_NUM"
