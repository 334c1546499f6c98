/*
 * Produces the OkHttpClient that NetModule.provideFftV2OkHttpClient configures from the chucker,
 * logging and stetho interceptors plus the token use cases, auth API service, token repository and
 * user data source. The constructor and create only store one Provider per dependency, so nothing
 * is resolved until get. On get, each provider is queried in the order the module method takes its
 * parameters. The static helper then passes the values on and rejects a null client. Callers that
 * already hold all eight values can build the client through the helper without a factory.
 */
package com.beldalix.tenup.di.module;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.beldalix.data.datasource.UserDataSource;
import com.beldalix.data.network.AuthAPIService;
import com.beldalix.domain.repository.TokenRepository;
import com.beldalix.domain.usecase.connection.GetTokenUseCase;
import com.beldalix.domain.usecase.connection.SaveTokensUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideApiFFT2OkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Module whose provideFftV2OkHttpClient does the actual client construction. It is read on each
   * get.
   */
  public final NetModule module;

  /**
   * This field and the seven providers after it are stored as given and only dereferenced inside
   * get, so creating the factory resolves none of them.
   */
  public final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public final Provider<StethoInterceptor> stethoInterceptorProvider;

  public final Provider<GetTokenUseCase> getTokenUseCaseProvider;

  public final Provider<SaveTokensUseCase> saveTokensUseCaseProvider;

  public final Provider<AuthAPIService> authApiServiceProvider;

  public final Provider<TokenRepository> tokenRepositoryProvider;

  public final Provider<UserDataSource> userDataSourceProvider;

  public NetModule_ProvideApiFFT2OkHttpClientFactory(NetModule module,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<GetTokenUseCase> getTokenUseCaseProvider,
      Provider<SaveTokensUseCase> saveTokensUseCaseProvider,
      Provider<AuthAPIService> authApiServiceProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.module = module;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.stethoInterceptorProvider = stethoInterceptorProvider;
    this.getTokenUseCaseProvider = getTokenUseCaseProvider;
    this.saveTokensUseCaseProvider = saveTokensUseCaseProvider;
    this.authApiServiceProvider = authApiServiceProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  /**
   * Java evaluates arguments left to right, so the three interceptors are obtained before the use
   * cases, auth service, repository and user data source. A provider that throws stops the later
   * ones from being queried. No client is kept, so each call asks every provider and the module
   * again.
   */
  @Override
  public OkHttpClient get() {
    return provideApiFFT2OkHttpClient(module, chuckerInterceptorProvider.get(), loggingInterceptorProvider.get(), stethoInterceptorProvider.get(), getTokenUseCaseProvider.get(), saveTokensUseCaseProvider.get(), authApiServiceProvider.get(), tokenRepositoryProvider.get(), userDataSourceProvider.get());
  }

  public static NetModule_ProvideApiFFT2OkHttpClientFactory create(NetModule module,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<GetTokenUseCase> getTokenUseCaseProvider,
      Provider<SaveTokensUseCase> saveTokensUseCaseProvider,
      Provider<AuthAPIService> authApiServiceProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new NetModule_ProvideApiFFT2OkHttpClientFactory(module, chuckerInterceptorProvider, loggingInterceptorProvider, stethoInterceptorProvider, getTokenUseCaseProvider, saveTokensUseCaseProvider, authApiServiceProvider, tokenRepositoryProvider, userDataSourceProvider);
  }

  public static OkHttpClient provideApiFFT2OkHttpClient(NetModule instance,
      ChuckerInterceptor chuckerInterceptor, HttpLoggingInterceptor loggingInterceptor,
      StethoInterceptor stethoInterceptor, GetTokenUseCase getTokenUseCase,
      SaveTokensUseCase saveTokensUseCase, AuthAPIService authApiService,
      TokenRepository tokenRepository, UserDataSource userDataSource) {
    // If provideFftV2OkHttpClient returns null, checkNotNull throws a NullPointerException with
    // this message instead of injecting a null client.
    return Preconditions.checkNotNull(instance.provideFftV2OkHttpClient(chuckerInterceptor, loggingInterceptor, stethoInterceptor, getTokenUseCase, saveTokensUseCase, authApiService, tokenRepository, userDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
