/*
 * Dagger bindings that give the event screen's contract interfaces their concrete presenter and
 * activity for injection.
 */
package com.beldalix.tenup.ui.activity.club.event

import dagger.Binds
import dagger.Module

@Module
abstract class ClubEventActivityModule {

    @Binds
    abstract fun bindPresenter(presenter: ClubEventPresenter): ClubEventActivityContract.Presenter

    @Binds
    abstract fun bindView(activity: ClubEventActivity): ClubEventActivityContract.View
}
