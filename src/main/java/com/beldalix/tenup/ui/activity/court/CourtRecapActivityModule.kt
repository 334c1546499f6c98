/*
 * Dagger module that supplies CourtRecapActivity wherever its contract's View is injected.
 */
package com.beldalix.tenup.ui.activity.court

import dagger.Binds
import dagger.Module

@Module
abstract class CourtRecapActivityModule {
    @Binds
    abstract fun bindView(activity: CourtRecapActivity): CourtRecapActivityContract.View
}
