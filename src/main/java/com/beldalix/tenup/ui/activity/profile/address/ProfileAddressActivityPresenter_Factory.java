/*
 * Creates a ProfileAddressActivityPresenter from seven providers: the view, five use case
 * providers and an Android Context. Each get() pulls a value from every provider and returns a new
 * presenter, so repeated calls never share an instance created here.
 */
package com.beldalix.tenup.ui.activity.profile.address;

import android.content.Context;

import com.beldalix.domain.usecase.GetCityFromZipCodeUseCase;
import com.beldalix.domain.usecase.GetListPaysUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.account.UpdateAccountAddressAndContactsUseCase;
import com.beldalix.domain.usecase.autocomplete.AutoCompleteSearchUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileAddressActivityPresenter_Factory implements Factory<ProfileAddressActivityPresenter> {
  public Provider<ProfileAddressActivityContract.View> viewProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetListPaysUseCase> getListPaysUseCaseProvider;

  public Provider<GetCityFromZipCodeUseCase> getCityFromZipCodeUseCaseProvider;

  public Provider<UpdateAccountAddressAndContactsUseCase> updateAccountAddressAndContactsUseCaseProvider;

  public Provider<AutoCompleteSearchUseCase> autoCompleteSearchUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public ProfileAddressActivityPresenter get() {
    // Java evaluates these get() calls left to right, so providers are queried in the order the
    // constructor takes its arguments, view first and Context last.
    return new ProfileAddressActivityPresenter(viewProvider.get(), getUserUseCaseProvider.get(), getListPaysUseCaseProvider.get(), getCityFromZipCodeUseCaseProvider.get(), updateAccountAddressAndContactsUseCaseProvider.get(), autoCompleteSearchUseCaseProvider.get(), contextProvider.get());
  }
}
