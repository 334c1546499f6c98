/*
 * Builds a new CertifiedRecordsActivityPresenter on every get() call, drawing one value from each
 * of its four public Provider fields; nothing is cached, so repeated calls give separate
 * presenters.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords;

import android.content.Context;

import com.beldalix.domain.usecase.statistics.GetUserRecordLinesV2UseCase;
import com.beldalix.tenup.di.module.NetModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CertifiedRecordsActivityPresenter_Factory implements Factory<CertifiedRecordsActivityPresenter> {
  public Provider<CertifiedRecordsActivityContract.View> viewProvider;

  public Provider<GetUserRecordLinesV2UseCase> useCaseProvider;

  public Provider<NetModule.FftErrorManager> errorManagerProvider;

  public Provider<Context> contextProvider;

  @Override
  public CertifiedRecordsActivityPresenter get() {
    // All four providers must be assigned first, or this line throws NullPointerException.
    // Arguments go in constructor order: view, use case, error manager, context.
    return new CertifiedRecordsActivityPresenter(viewProvider.get(), useCaseProvider.get(), errorManagerProvider.get(), contextProvider.get());
  }
}
