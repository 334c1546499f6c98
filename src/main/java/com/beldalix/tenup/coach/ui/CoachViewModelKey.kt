package com.beldalix.tenup.coach.ui

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

/** Used in Dagger to identify viewmodels at [CoachViewModelFactory] */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
internal annotation class CoachViewModelKey(val viewModel: KClass<out ViewModel>)
