/*
 * Assembles a ReclassificationActivityPresenter for Dagger from ten providers: an Android Context,
 * the activity's contract View, and eight use cases from GetUserUseCase through
 * ReclassificationRequestUseCase. get reads every provider once and passes the results to the
 * presenter's constructor.
 */
package com.beldalix.tenup.ui.activity.reclassification;

import android.content.Context;

import com.beldalix.domain.usecase.GetClassificationByTypesUseCase;
import com.beldalix.domain.usecase.GetForeignRatingUseCase;
import com.beldalix.domain.usecase.GetReclassificationTypesUseCase;
import com.beldalix.domain.usecase.GetUserClassementUseCase;
import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.ReclassificationRequestUseCase;
import com.beldalix.domain.usecase.club.GenerateJustificatifIdUseCase;
import com.beldalix.domain.usecase.club.UploadJustificatifUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReclassificationActivityPresenter_Factory implements Factory<ReclassificationActivityPresenter> {
  /**
   * None of these provider fields is assigned within the class, so all ten must be filled before
   * get, or the first null one throws NullPointerException.
   */
  public Provider<Context> contextProvider;

  /**
   * The View comes through a provider like any other dependency, so the presenter receives
   * whatever view object that provider returns.
   */
  public Provider<ReclassificationActivityContract.View> viewProvider;

  public Provider<GetUserUseCase> getUserUseCaseProvider;

  public Provider<GetUserClassementUseCase> getUserClassementUseCaseProvider;

  public Provider<GetReclassificationTypesUseCase> getReclassificationTypesUseCaseProvider;

  public Provider<GetClassificationByTypesUseCase> getClassificationByTypesUseCaseProvider;

  public Provider<GetForeignRatingUseCase> getForeignRatingUseCaseProvider;

  public Provider<GenerateJustificatifIdUseCase> generateJustificatifIdUseCaseProvider;

  public Provider<UploadJustificatifUseCase> uploadJustificatifUseCaseProvider;

  public Provider<ReclassificationRequestUseCase> reclassificationRequestUseCaseProvider;

  @Override
  public ReclassificationActivityPresenter get() {
    // Argument order follows the presenter's constructor: context, view, then the use cases in
    // field order. Each call asks every provider again and returns a new presenter.
    return new ReclassificationActivityPresenter(contextProvider.get(), viewProvider.get(), getUserUseCaseProvider.get(), getUserClassementUseCaseProvider.get(), getReclassificationTypesUseCaseProvider.get(), getClassificationByTypesUseCaseProvider.get(), getForeignRatingUseCaseProvider.get(), generateJustificatifIdUseCaseProvider.get(), uploadJustificatifUseCaseProvider.get(), reclassificationRequestUseCaseProvider.get());
  }
}
