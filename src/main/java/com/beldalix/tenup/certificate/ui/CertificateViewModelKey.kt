package com.beldalix.tenup.certificate.ui

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.reflect.KClass

/**
 * Used to fill map used to create scoped viewModelFactory
 */
@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class CertificateViewModelKey(val value: KClass<out ViewModel>)
