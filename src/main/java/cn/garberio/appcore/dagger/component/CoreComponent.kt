package cn.garberio.appcore.dagger.component

import android.app.Application
import com.squareup.moshi.Moshi
import retrofit2.Retrofit

/**
 * What the library shares with the app's components: the application, the one Retrofit and the
 * Moshi its converter uses.
 */
interface CoreComponent {

    fun application(): Application

    fun retrofit(): Retrofit

    fun moshi(): Moshi
}
