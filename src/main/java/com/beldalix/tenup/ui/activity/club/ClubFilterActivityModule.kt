/*
 * Internal Dagger bindings that map the filter activity and its presenter class onto the contract
 * interfaces.
 */
package com.beldalix.tenup.ui.activity.club

import dagger.Binds
import dagger.Module

@Module
abstract class ClubFilterActivityModule {
    @Binds
    internal abstract fun bindPresenter(presenter: ClubFilterActivityPresenter): ClubFilterActivityContract.Presenter

    @Binds
    internal abstract fun bindView(view: ClubFilterActivity): ClubFilterActivityContract.View
}
