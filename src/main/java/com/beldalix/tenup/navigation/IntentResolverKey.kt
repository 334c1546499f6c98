/*
 * Dagger map key letting bindings be collected into a map keyed by IntentKey subclass.
 */
package com.beldalix.tenup.navigation

import dagger.MapKey
import kotlin.reflect.KClass

@MapKey
@Retention(value = AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class IntentResolverKey(val value: KClass<out IntentKey>)
