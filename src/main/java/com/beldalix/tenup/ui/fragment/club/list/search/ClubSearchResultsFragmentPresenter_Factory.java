/*
 * Builds a ClubSearchResultsFragmentPresenter from eight providers: a Context, the search results
 * view, and SharedPreferences. The rest are use cases for club search, last club filters, the
 * connected user's city, user position and connection state. get holds no cache, so each call
 * constructs a new presenter around whatever the providers return at that moment.
 */
package com.beldalix.tenup.ui.fragment.club.list.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldalix.domain.usecase.IsUserConnectedUseCase;
import com.beldalix.domain.usecase.club.GetLastClubFiltersUseCase;
import com.beldalix.domain.usecase.club.SearchClubUseCase;
import com.beldalix.domain.usecase.competition.GetConnectedUserCityUseCase;
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClubSearchResultsFragmentPresenter_Factory implements Factory<ClubSearchResultsFragmentPresenter> {
  public Provider<Context> contextProvider;

  public Provider<ClubSearchResultsFragmentContract.View> viewProvider;

  public Provider<SearchClubUseCase> searchClubUseCaseProvider;

  public Provider<GetLastClubFiltersUseCase> lastClubFiltersUseCaseProvider;

  public Provider<GetConnectedUserCityUseCase> connectedUserCityUseCaseProvider;

  public Provider<GetUserPositionUseCase> userPositionUseCaseProvider;

  public Provider<IsUserConnectedUseCase> isUserConnectedUseCaseProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  @Override
  public ClubSearchResultsFragmentPresenter get() {
    // Every get is evaluated as an argument before the constructor runs, so a null provider field
    // throws a NullPointerException before any presenter exists.
    return new ClubSearchResultsFragmentPresenter(contextProvider.get(), viewProvider.get(), searchClubUseCaseProvider.get(), lastClubFiltersUseCaseProvider.get(), connectedUserCityUseCaseProvider.get(), userPositionUseCaseProvider.get(), isUserConnectedUseCaseProvider.get(), sharedPreferencesProvider.get());
  }
}
