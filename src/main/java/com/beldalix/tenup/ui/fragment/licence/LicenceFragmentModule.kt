/*
 * Binds LicenceFragmentPresenter as the presenter, and LicenceFragment as the view that the
 * presenter's constructor receives.
 */
package com.beldalix.tenup.ui.fragment.licence

import dagger.Binds
import dagger.Module

@Module
internal abstract class LicenceFragmentModule {


    @Binds
    abstract fun bindPresenter(presenter: LicenceFragmentPresenter): LicenceFragmentContract.Presenter

    @Binds
    abstract fun bindView(view: LicenceFragment): LicenceFragmentContract.View

}
