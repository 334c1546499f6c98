/*
 * Binds LicenceActivity as the contract View and LicenceActivityPresenter as its Presenter, so the
 * presenter's constructor receives the activity itself.
 */
package com.beldalix.tenup.ui.activity.licence

import dagger.Binds
import dagger.Module

@Module
abstract class LicenceActivityModule {

    @Binds
    abstract fun bindView(view: LicenceActivity): LicenceActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: LicenceActivityPresenter): LicenceActivityContract.Presenter
}
