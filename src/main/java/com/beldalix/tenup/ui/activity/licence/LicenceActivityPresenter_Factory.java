/*
 * Creates LicenceActivityPresenter instances. The view, IsTakeLicenseOpenUseCase and Context
 * providers are public fields that must be set before get(), which resolves each one on every call
 * and passes them in that order.
 */
package com.beldalix.tenup.ui.activity.licence;

import android.content.Context;

import com.beldalix.domain.usecase.IsTakeLicenseOpenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenceActivityPresenter_Factory implements Factory<LicenceActivityPresenter> {
  public Provider<LicenceActivityContract.View> viewProvider;

  public Provider<IsTakeLicenseOpenUseCase> isTakeLicenseOpenUseCaseProvider;

  public Provider<Context> contextProvider;

  @Override
  public LicenceActivityPresenter get() {
    return new LicenceActivityPresenter(viewProvider.get(), isTakeLicenseOpenUseCaseProvider.get(), contextProvider.get());
  }
}
