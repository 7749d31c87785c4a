/*
 * Application-scoped Dagger component: it takes bindings from CoreComponent, adds HttpApi through
 * ApiModule, and exposes HttpApi and Moshi to dependent components such as ViewComponent.
 */
package cn.garberio.yiqibei.di.component

import cn.garberio.appcore.dagger.component.CoreComponent
import cn.garberio.appcore.dagger.runtime.PerApplication
import cn.garberio.yiqibei.core.App
import cn.garberio.yiqibei.di.module.ApiModule
import cn.garberio.yiqibei.model.api.HttpApi
import com.squareup.moshi.Moshi
import dagger.Component

@PerApplication
@Component(
    modules = [
        ApiModule::class
    ],
    dependencies = [CoreComponent::class]
)
interface AppComponent {

    fun inject(app: App)

    fun httpApi(): HttpApi

    fun moshi(): Moshi

}
