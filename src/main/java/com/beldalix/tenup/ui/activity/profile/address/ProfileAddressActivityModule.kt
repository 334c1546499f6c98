/*
 * Dagger module that binds the address presenter implementation and the activity to the contract
 * interfaces they are injected as.
 */
package com.beldalix.tenup.ui.activity.profile.address

import dagger.Binds
import dagger.Module

@Module
abstract class ProfileAddressActivityModule {
    @Binds
    abstract fun bindPresenter(presenter: ProfileAddressActivityPresenter): ProfileAddressActivityContract.Presenter

    @Binds
    abstract fun bindView(impl: ProfileAddressActivity): ProfileAddressActivityContract.View
}
