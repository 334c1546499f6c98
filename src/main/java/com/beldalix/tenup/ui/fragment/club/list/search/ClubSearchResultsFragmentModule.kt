/*
 * Dagger module binding the fragment as the contract's View and ClubSearchResultsFragmentPresenter
 * as its Presenter, so requests for those interfaces resolve to them.
 */
package com.beldalix.tenup.ui.fragment.club.list.search

import dagger.Binds
import dagger.Module

@Module
abstract class ClubSearchResultsFragmentModule {
    @Binds
    abstract fun bindView(clubSearchResultsFragment: ClubSearchResultsFragment): ClubSearchResultsFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: ClubSearchResultsFragmentPresenter): ClubSearchResultsFragmentContract.Presenter
}
