/*
 * Dagger module that provides InsuranceActivity wherever the insurance contract's View is
 * requested.
 */
package com.beldalix.tenup.ui.activity.insurance

import dagger.Binds
import dagger.Module

@Module
abstract class InsuranceActivityModule {
    @Binds
    abstract fun bindView(activity: InsuranceActivity): InsuranceActivityContract.View
}
