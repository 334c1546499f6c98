/*
 * Marks the coach view model map so it stays apart from other injected maps.
 */
package com.beldalix.tenup.coach.ui

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Coach
