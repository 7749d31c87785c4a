package cn.garberio.appcore.util

import android.app.Application
import android.content.Context
import javax.inject.Inject

/** Persists the login token in SharedPreferences, so every instance sees the same value. */
class PreferencesHelper @Inject constructor(application: Application) {

    private val mPreferences = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun saveToken(token: String) {
        mPreferences.edit().putString(KEY_TOKEN, token).apply()
    }

    fun clearToken() {
        mPreferences.edit().remove(KEY_TOKEN).apply()
    }

    /** The stored token, or null when none is stored. */
    fun getToken(): String? = mPreferences.getString(KEY_TOKEN, null)

    private companion object {
        const val PREF_NAME = "appcore_preferences"
        const val KEY_TOKEN = "token"
    }
}
