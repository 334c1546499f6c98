/*
 * Builds HomeNotConnectedViewModel instances from two final Provider fields, one for the
 * disconnected-home search use case and one for the article use case. The constructor and create
 * both take the search provider first, and get passes values to the view model in that same order.
 */
package com.beldalix.tenup.ui.fragment.home.notconnected;

import com.beldalix.domain.usecase.home.GetArticleHomeDisconnectedUseCase;
import com.beldalix.domain.usecase.home.GetSearchHomeDisconnectedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeNotConnectedViewModel_Factory implements Factory<HomeNotConnectedViewModel> {
  public final Provider<GetArticleHomeDisconnectedUseCase> articleHomeDisconnectedUseCaseProvider;

  public final Provider<GetSearchHomeDisconnectedUseCase> searchHomeDisconnectedUseCaseProvider;

  /**
   * The fields are declared article first but assigned and passed search first; the constructor's
   * order is the one that counts.
   */
  public HomeNotConnectedViewModel_Factory(
      Provider<GetSearchHomeDisconnectedUseCase> searchHomeDisconnectedUseCaseProvider, Provider<GetArticleHomeDisconnectedUseCase> articleHomeDisconnectedUseCaseProvider) {
    this.searchHomeDisconnectedUseCaseProvider = searchHomeDisconnectedUseCaseProvider;
    this.articleHomeDisconnectedUseCaseProvider = articleHomeDisconnectedUseCaseProvider;
  }

  @Override
  public HomeNotConnectedViewModel get() {
    // Each call fetches both use cases anew from their providers.
    return new HomeNotConnectedViewModel(searchHomeDisconnectedUseCaseProvider.get(),
        articleHomeDisconnectedUseCaseProvider.get());
  }

  public static HomeNotConnectedViewModel_Factory create(
      Provider<GetSearchHomeDisconnectedUseCase> searchHomeDisconnectedUseCaseProvider, Provider<GetArticleHomeDisconnectedUseCase> articleHomeDisconnectedUseCaseProvider) {
    return new HomeNotConnectedViewModel_Factory(searchHomeDisconnectedUseCaseProvider, articleHomeDisconnectedUseCaseProvider);
  }
}
