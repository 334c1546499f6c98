/*
 * Creates a ReservationDetailActivityPresenter for Dagger from the activity's contract View, three
 * reservation use cases (get, delete, delete Mrt) and a Context, each taken from a provider when
 * get runs.
 */
package com.beldalix.tenup.ui.activity.reservationdetail;

import android.content.Context;

import com.beldalix.domain.usecase.DeleteMrtReservationUseCase;
import com.beldalix.domain.usecase.DeleteReservationUseCase;
import com.beldalix.domain.usecase.GetReservationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationDetailActivityPresenter_Factory implements Factory<ReservationDetailActivityPresenter> {
  /**
   * All five providers must be assigned before get, since none is set here.
   */
  public Provider<ReservationDetailActivityContract.View> viewProvider;

  public Provider<GetReservationUseCase> getReservationUseCaseProvider;

  public Provider<DeleteReservationUseCase> deleteReservationUseCaseProvider;

  public Provider<DeleteMrtReservationUseCase> deleteMrtReservationUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public ReservationDetailActivityPresenter get() {
    // Context goes last in this call, unlike the reclassification presenter where it comes first,
    // so keep the order in step with the constructor when changing either side.
    return new ReservationDetailActivityPresenter(viewProvider.get(), getReservationUseCaseProvider.get(), deleteReservationUseCaseProvider.get(), deleteMrtReservationUseCaseProvider.get(), contextProvider.get());
  }
}
