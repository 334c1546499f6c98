/*
 * Produces the OkHttpClient built by NetModule.provideIamOkHttpClient. It takes the same eight
 * inputs as the other client factories: three interceptors, the get and save token use cases, the
 * auth API service, the token repository and the user data source. Each input is held as a
 * Provider and resolved only when get runs, in parameter order. The static helper forwards them to
 * the module and turns a null client into an exception. Building this factory does not touch any
 * dependency.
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

public final class NetModule_ProvideApiIAMOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Module whose provideIamOkHttpClient builds the client. It is read on every get call.
   */
  public final NetModule module;

  /**
   * This field and the seven providers after it are kept unresolved until get, so the factory can
   * be wired before any of these dependencies exist.
   */
  public final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public final Provider<StethoInterceptor> stethoInterceptorProvider;

  public final Provider<GetTokenUseCase> getTokenUseCaseProvider;

  public final Provider<SaveTokensUseCase> saveTokensUseCaseProvider;

  public final Provider<AuthAPIService> authApiServiceProvider;

  public final Provider<TokenRepository> tokenRepositoryProvider;

  public final Provider<UserDataSource> userDataSourceProvider;

  public NetModule_ProvideApiIAMOkHttpClientFactory(NetModule module,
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
   * Arguments are evaluated left to right, so the interceptor providers run before the token,
   * auth, repository and user data providers. An exception from one provider skips the rest.
   * Nothing is memoized, so each call produces a fresh request to the module.
   */
  @Override
  public OkHttpClient get() {
    return provideApiIAMOkHttpClient(module, chuckerInterceptorProvider.get(), loggingInterceptorProvider.get(), stethoInterceptorProvider.get(), getTokenUseCaseProvider.get(), saveTokensUseCaseProvider.get(), authApiServiceProvider.get(), tokenRepositoryProvider.get(), userDataSourceProvider.get());
  }

  public static NetModule_ProvideApiIAMOkHttpClientFactory create(NetModule module,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<GetTokenUseCase> getTokenUseCaseProvider,
      Provider<SaveTokensUseCase> saveTokensUseCaseProvider,
      Provider<AuthAPIService> authApiServiceProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new NetModule_ProvideApiIAMOkHttpClientFactory(module, chuckerInterceptorProvider, loggingInterceptorProvider, stethoInterceptorProvider, getTokenUseCaseProvider, saveTokensUseCaseProvider, authApiServiceProvider, tokenRepositoryProvider, userDataSourceProvider);
  }

  public static OkHttpClient provideApiIAMOkHttpClient(NetModule instance,
      ChuckerInterceptor chuckerInterceptor, HttpLoggingInterceptor loggingInterceptor,
      StethoInterceptor stethoInterceptor, GetTokenUseCase getTokenUseCase,
      SaveTokensUseCase saveTokensUseCase, AuthAPIService authApiService,
      TokenRepository tokenRepository, UserDataSource userDataSource) {
    // A null from provideIamOkHttpClient makes checkNotNull throw a NullPointerException with this
    // message rather than returning null.
    return Preconditions.checkNotNull(instance.provideIamOkHttpClient(chuckerInterceptor, loggingInterceptor, stethoInterceptor, getTokenUseCase, saveTokensUseCase, authApiService, tokenRepository, userDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
