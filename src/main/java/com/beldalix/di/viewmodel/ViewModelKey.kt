/*
 * Map key annotation putting a function's provided ViewModel into the factory's class-keyed map.
 */
package com.beldalix.di.viewmodel

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Target

@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
