/*
 * Dagger module that binds the new-account activity as the contract's View, so any request for
 * that View receives the activity.
 */
package com.beldalix.tenup.ui.activity.datacollection.new_account

import dagger.Binds
import dagger.Module

@Module
abstract class NewAccountDataCollectionActivityModule {
    @Binds
    abstract fun bindView(activityView: NewAccountDataCollectionActivity) : NewAccountDataCollectionActivityContract.View
}
