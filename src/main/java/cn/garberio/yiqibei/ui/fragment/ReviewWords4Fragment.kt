package cn.garberio.yiqibei.ui.fragment

/**
 * These keys are file-private, so only code in this file can use them.
 */
private const val KEY_NUM = "KEY_NUM"
private const val KEY_WORD = "KEY_WORD"
