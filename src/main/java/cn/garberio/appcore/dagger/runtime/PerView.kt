/*
 * Another javax.inject scope annotation, likewise retained at runtime.
 */
package cn.garberio.appcore.dagger.runtime

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerView
