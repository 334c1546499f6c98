/*
 * Binds the presenter and the fragment to the contract interfaces, so the presenter receives the
 * fragment as its view.
 */
package com.beldalix.tenup.ui.fragment.club.detailclub.contacts

import dagger.Binds
import dagger.Module

@Module
abstract class ContactsFragmentModule {

    @Binds
    abstract fun bindPresenter(presenter: ContactsFragmentPresenter): ContactsFragmentContract.Presenter

    @Binds
    abstract fun bindView(fragment: ContactsFragment): ContactsFragmentContract.View
}
