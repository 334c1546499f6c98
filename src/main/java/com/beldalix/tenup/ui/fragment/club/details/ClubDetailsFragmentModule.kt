/*
 * Dagger maps the club details fragment and presenter to the contract's View and Presenter
 * interfaces for injection.
 */
package com.beldalix.tenup.ui.fragment.club.details

import dagger.Binds
import dagger.Module

@Module
abstract class ClubDetailsFragmentModule {

    /**
     * Dagger must be able to supply a ClubDetailsFragment elsewhere in the graph.
     */
    @Binds
    abstract fun bindView(view: ClubDetailsFragment): ClubDetailsFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: ClubDetailsFragmentPresenter): ClubDetailsFragmentContract.Presenter
}
