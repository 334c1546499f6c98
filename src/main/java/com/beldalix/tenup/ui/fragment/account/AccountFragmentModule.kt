/*
 * Dagger bindings that resolve the account contract's view and presenter interfaces to the account
 * fragment and its presenter class.
 */
package com.beldalix.tenup.ui.fragment.account

import dagger.Binds
import dagger.Module

@Module
abstract class AccountFragmentModule {
    @Binds
    abstract fun bindView(fragment: AccountFragment): AccountFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: AccountFragmentPresenter): AccountFragmentContract.Presenter
}
