/*
 * A Dagger module that binds the activity as the contract's View and
 * LicenceChoiceActivityPresenter as the Presenter injected into the activity.
 */
package com.beldalix.tenup.ui.activity.licence.licencechoice

import dagger.Binds
import dagger.Module

@Module
abstract class LicenceChoiceActivityModule {
    @Binds
    abstract fun bindView(activity: LicenceChoiceActivity): LicenceChoiceActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: LicenceChoiceActivityPresenter): LicenceChoiceActivityContract.Presenter
}
