/*
 * Builds GetLicenseCertificateUseCase objects for Dagger from a LicenceRepository, an Android
 * Context and two schedulers held in public, assignable provider fields.
 */
package com.beldalix.domain.usecase;

import android.content.Context;

import com.beldalix.domain.repository.LicenceRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetLicenseCertificateUseCase_Factory implements Factory<GetLicenseCertificateUseCase> {
  public Provider<LicenceRepository> licenceRepositoryProvider;

  public Provider<Context> contextProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public GetLicenseCertificateUseCase get() {
    // Each of the four fields must be set before this call. The Context sits second, between the
    // repository and the schedulers, as the constructor expects.
    return new GetLicenseCertificateUseCase(licenceRepositoryProvider.get(), contextProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }
}
