package cn.garberio.yiqibei.ui.fragment

/**
 * Top-level private constants are file-private, so these do not clash with NewWord1Fragment's.
 */
private const val KEY_WORD = "KEY_WORD"
private const val KEY_NUM="KEY_NUM"
