/*
 * Declares a runtime-retained qualifier letting injection tell apart same-typed provided objects.
 */
package com.beldalix.di.qualifier

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Paybox
