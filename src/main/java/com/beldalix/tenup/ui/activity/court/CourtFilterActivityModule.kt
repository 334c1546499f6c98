/*
 * Dagger module binding the court filter activity as its contract's View; it declares no presenter
 * binding.
 */
package com.beldalix.tenup.ui.activity.court

import dagger.Binds
import dagger.Module

@Module
@Suppress("UnnecessaryAbstractClass")
abstract class CourtFilterActivityModule {
    @Binds
    abstract fun bindCourtFilterView(activity: CourtFilterActivity): CourtFilterActivityContract.View
}
