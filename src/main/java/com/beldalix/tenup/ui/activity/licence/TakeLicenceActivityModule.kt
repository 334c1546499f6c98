/*
 * Binds TakeLicenceActivity and TakeLicenceActivityPresenter to the TakeLicence contract View and
 * Presenter types for injection.
 */
package com.beldalix.tenup.ui.activity.licence

import dagger.Binds
import dagger.Module

@Module
abstract class TakeLicenceActivityModule {

    @Binds
    abstract fun bindView(view: TakeLicenceActivity): TakeLicenceActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: TakeLicenceActivityPresenter): TakeLicenceActivityContract.Presenter
}
