/*
 * Builds an UploadDocumentUseCase on each get() from an upload repository and two RxJava
 * schedulers, each pulled from its Provider.
 */
package com.beldalix.domain.usecase.upload;

import com.beldalix.domain.repository.upload.UploadRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UploadDocumentUseCase_Factory implements Factory<UploadDocumentUseCase> {
  /**
   * No constructor sets these public fields, so all three must be assigned before get() is called.
   */
  public Provider<UploadRepository> uploadRepositoryProvider;

  public Provider<Scheduler> subscribeSchedulerProvider;

  public Provider<Scheduler> observeSchedulerProvider;

  @Override
  public UploadDocumentUseCase get() {
    return new UploadDocumentUseCase(
        uploadRepositoryProvider.get(),
        subscribeSchedulerProvider.get(),
        observeSchedulerProvider.get());
  }
}
