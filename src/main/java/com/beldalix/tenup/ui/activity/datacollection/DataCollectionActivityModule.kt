/*
 * Dagger module that supplies DataCollectionActivity wherever its contract's View is injected.
 */
package com.beldalix.tenup.ui.activity.datacollection

import dagger.Binds
import dagger.Module

@Module
abstract class DataCollectionActivityModule {
    @Binds
    abstract fun bindView(activity: DataCollectionActivity): DataCollectionActivityContract.View
}
