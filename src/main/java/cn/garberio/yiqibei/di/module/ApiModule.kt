/*
 * Provides HttpApi as a Retrofit-generated implementation, using whichever Retrofit the component
 * graph supplies.
 */
package cn.garberio.yiqibei.di.module

import cn.garberio.yiqibei.model.api.HttpApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@Singleton
class ApiModule {

    /**
     * Unscoped, so each request for HttpApi calls create again.
     */
    @Provides
    fun ofRetrofit(retrofit: Retrofit): HttpApi = retrofit.create<HttpApi>(HttpApi::class.java)

}
