/*
 * Builds a ContactsFragmentPresenter from the view, the user use case and the club lookup use
 * case. These are read from three public provider fields that must be set before get.
 */
package com.beldalix.tenup.ui.fragment.club.detailclub.contacts;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.myclub.MyClubWithoutLocationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsFragmentPresenter_Factory implements Factory<ContactsFragmentPresenter> {
  public Provider<ContactsFragmentContract.View> viewProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<MyClubWithoutLocationUseCase> myClubWithoutLocationUseCaseProvider;

  @Override
  public ContactsFragmentPresenter get() {
    // Arguments follow the constructor's order: view, then user lookup, then club lookup.
    return new ContactsFragmentPresenter(viewProvider.get(), getUserUseCaseProvider.get(), myClubWithoutLocationUseCaseProvider.get());
  }
}
