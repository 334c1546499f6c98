/*
 * Dagger bindings that expose the activity as the contract View and the presenter implementation
 * as the contract Presenter.
 */
package com.beldalix.tenup.ui.activity.parameters

import dagger.Binds
import dagger.Module

@Module
abstract class AccountProfileSettingsActivityModule {
    @Binds
    abstract fun bindView(activity: AccountProfileSettingsActivity): AccountProfileSettingsActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: AccountProfileSettingsActivityPresenter): AccountProfileSettingsActivityContract.Presenter
}
