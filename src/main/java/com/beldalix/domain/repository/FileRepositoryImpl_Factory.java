/*
 * Dagger factory that builds a FileRepositoryImpl from a FileAPIService and a Context. create
 * stores both providers, and each get call resolves them and constructs a new repository.
 */
package com.beldalix.domain.repository;

import android.content.Context;

import com.beldalix.data.network.FileAPIService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileRepositoryImpl_Factory implements Factory<FileRepositoryImpl> {
  public final Provider<FileAPIService> fileApiServiceProvider;

  public final Provider<Context> contextProvider;

  public FileRepositoryImpl_Factory(Provider<FileAPIService> fileApiServiceProvider,
      Provider<Context> contextProvider) {
    this.fileApiServiceProvider = fileApiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileRepositoryImpl get() {
    // The API service is passed first, then the Context, matching the constructor.
    return new FileRepositoryImpl(fileApiServiceProvider.get(), contextProvider.get());
  }

  public static FileRepositoryImpl_Factory create(
      Provider<FileAPIService> fileApiServiceProvider,
      Provider<Context> contextProvider) {
    return new FileRepositoryImpl_Factory(fileApiServiceProvider, contextProvider);
  }
}
