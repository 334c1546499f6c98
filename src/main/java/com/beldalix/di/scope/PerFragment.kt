package com.beldalix.di.scope

import javax.inject.Scope

/**
 * A scoping annotation indicating dependencies objects should exists one instance per Fragment instance
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
