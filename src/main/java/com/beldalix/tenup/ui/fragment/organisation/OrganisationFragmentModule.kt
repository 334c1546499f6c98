/*
 * Dagger bindings that make the fragment the presenter's injected View and the presenter the
 * fragment's Presenter.
 */
package com.beldalix.tenup.ui.fragment.organisation

import dagger.Binds
import dagger.Module

@Module
abstract class OrganisationFragmentModule {
    @Binds
    abstract fun bindView(view: OrganisationFragment): OrganisationFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: OrganisationFragmentPresenter): OrganisationFragmentContract.Presenter
}
