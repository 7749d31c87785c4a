/*
 * Builds one shared Moshi and one Retrofit per instance. The Retrofit runs on an OkHttp client
 * whose single interceptor adds the stored token and turns a 401 into QuitException.
 */
package cn.garberio.appcore.dagger.component

import android.app.Application
import cn.garberio.appcore.core.GenApp
import cn.garberio.appcore.exception.ExceptionCode
import cn.garberio.appcore.exception.QuitException
import cn.garberio.appcore.util.PreferencesHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Hand-written CoreComponent (no Dagger processor runs). Builds one Retrofit on GenApp.baseUrl.
 * Every request carries "Authorization: Basic <stored token>" when a token is stored; a 401
 * response becomes QuitException(ACCESS_EXCEPTION), which reaches the subscriber's onError.
 */
class CoreComponentImpl(private val mApplication: Application) : CoreComponent {

    /**
     * KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection. The
     * same instance backs the converter and moshi(), so error bodies parse the same way as
     * responses.
     */
    private val mMoshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private val mRetrofit: Retrofit

    init {
        val preferencesHelper = PreferencesHelper(mApplication)
        val client = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                val token = preferencesHelper.getToken()
                // The token is read on every request, so saving or clearing it takes effect on the
                // next call without rebuilding the client.
                val request = if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Basic $token").build()
                val response = chain.proceed(request)
                if (response.code() == 401) {
                    // The body is never read, so closing it here releases the connection before
                    // the exception takes the response's place.
                    response.close()
                    throw QuitException(ExceptionCode.ACCESS_EXCEPTION.code)
                }
                response
            })
            .build()
        // GenApp.baseUrl is read here, after GenApp.onCreate has applied the system property.
        // Retrofit rejects a base URL that does not end in '/'.
        mRetrofit = Retrofit.Builder()
            .baseUrl(GenApp.baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(mMoshi))
            .build()
    }

    override fun application(): Application = mApplication

    override fun retrofit(): Retrofit = mRetrofit

    override fun moshi(): Moshi = mMoshi
}
