/*
 * Dagger bindings that make the activity instance serve as this screen's View and the presenter
 * class serve as its Presenter.
 */
package com.beldalix.tenup.ui.activity.profile.clubs

import dagger.Binds
import dagger.Module

@Module
abstract class ProfileClubsActivityModule {

    @Binds
    abstract fun bindView(view: ProfileClubsActivity): ProfileClubsActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: ProfileClubsActivityPresenter): ProfileClubsActivityContract.Presenter
}
