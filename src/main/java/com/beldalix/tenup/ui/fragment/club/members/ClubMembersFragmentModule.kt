/*
 * Binds the fragment as the contract view and the presenter class as the contract presenter for
 * injection.
 */
package com.beldalix.tenup.ui.fragment.club.members

import dagger.Binds
import dagger.Module

@Module
abstract class ClubMembersFragmentModule {

    @Binds
    abstract fun bindView(view: ClubMembersFragment): ClubMembersFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: ClubMembersFragmentPresenter): ClubMembersFragmentContract.Presenter

}
