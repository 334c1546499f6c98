/*
 * Produces a LeisureRecordsActivityPresenter on each get() call from six public Provider fields.
 * These supply the view, three use cases for the user, the practice ranking and the record lines,
 * an error manager and a context. It stores no presenter between calls.
 */
package com.beldalix.tenup.ui.activity.stats.leisurerecords;

import android.content.Context;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.statistics.GetUserPracticeRankingUseCase;
import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeisureRecordsActivityPresenter_Factory implements Factory<LeisureRecordsActivityPresenter> {
  public Provider<LeisureRecordsActivityContract.View> viewProvider;

  public Provider<GetUserUseCase> userUseCaseProvider;

  /**
   * The practice ranking and record lines use cases are separate providers. Swapping them would
   * not compile, since their types differ.
   */
  public Provider<GetUserPracticeRankingUseCase> practiceRankingUseCaseProvider;

  public Provider<GetUserRecordLinesV2UseCase> recordLinesUseCaseProvider;

  public Provider<NetModule.FftErrorManager> errorManagerProvider;

  public Provider<Context> contextProvider;

  @Override
  public LeisureRecordsActivityPresenter get() {
    // Each call reads all six providers once, in field order from view to context. An unassigned
    // provider throws NullPointerException before the presenter is built.
    return new LeisureRecordsActivityPresenter(viewProvider.get(), userUseCaseProvider.get(), practiceRankingUseCaseProvider.get(), recordLinesUseCaseProvider.get(), errorManagerProvider.get(), contextProvider.get());
  }
}
