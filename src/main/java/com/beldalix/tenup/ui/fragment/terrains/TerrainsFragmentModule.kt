/*
 * Tells Dagger to inject the fragment as the presenter's view and TerrainsFragmentPresenter as the
 * contract's presenter.
 */
package com.beldalix.tenup.ui.fragment.terrains

import dagger.Binds
import dagger.Module

@Module
abstract class TerrainsFragmentModule {

    @Binds
    abstract fun bindView(fragment: TerrainsFragment): TerrainsFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: TerrainsFragmentPresenter): TerrainsFragmentContract.Presenter
}
