/*
 * Dagger bindings that inject the contract's View and Presenter as the concrete activity and
 * presenter classes.
 */
package com.beldalix.tenup.ui.activity.club.motivationalresultdetails

import dagger.Binds
import dagger.Module

@Module
abstract class MotivationalDetailsActivityModule {

    @Binds
    abstract fun bindView(view: MotivationalDetailsActivity): MotivationalDetailsActivityContract.View

    @Binds
    abstract fun bindPresenter(presenter: MotivationalDetailsActivityPresenter): MotivationalDetailsActivityContract.Presenter
}
