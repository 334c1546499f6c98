/*
 * Produces the OkHttpClient that NetModule.provideFftOkHttpClient assembles from three
 * interceptors, two token use cases, the auth API service, the token repository and the user data
 * source. The factory stores one Provider per input and resolves them only inside get. They are
 * resolved in the same order the module method lists its parameters. The static helper then calls
 * the module and rejects a null client. The class name says Api, but the module method reached is
 * provideFftOkHttpClient.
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

public final class NetModule_ProvideApiOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Module whose provideFftOkHttpClient builds the client. It is read on every get call.
   */
  public final NetModule module;

  /**
   * This field and the seven providers after it are stored without being queried, so constructing
   * this factory resolves none of its dependencies.
   */
  public final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public final Provider<StethoInterceptor> stethoInterceptorProvider;

  public final Provider<GetTokenUseCase> getTokenUseCaseProvider;

  public final Provider<SaveTokensUseCase> saveTokensUseCaseProvider;

  public final Provider<AuthAPIService> authApiServiceProvider;

  public final Provider<TokenRepository> tokenRepositoryProvider;

  public final Provider<UserDataSource> userDataSourceProvider;

  public NetModule_ProvideApiOkHttpClientFactory(NetModule module,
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
   * Java evaluates the arguments left to right, so the interceptor providers are queried first and
   * the user data source provider last. A throwing provider stops the ones after it. No result is
   * cached, so each call asks every provider and the module again.
   */
  @Override
  public OkHttpClient get() {
    return provideApiOkHttpClient(module, chuckerInterceptorProvider.get(), loggingInterceptorProvider.get(), stethoInterceptorProvider.get(), getTokenUseCaseProvider.get(), saveTokensUseCaseProvider.get(), authApiServiceProvider.get(), tokenRepositoryProvider.get(), userDataSourceProvider.get());
  }

  public static NetModule_ProvideApiOkHttpClientFactory create(NetModule module,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<GetTokenUseCase> getTokenUseCaseProvider,
      Provider<SaveTokensUseCase> saveTokensUseCaseProvider,
      Provider<AuthAPIService> authApiServiceProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new NetModule_ProvideApiOkHttpClientFactory(module, chuckerInterceptorProvider, loggingInterceptorProvider, stethoInterceptorProvider, getTokenUseCaseProvider, saveTokensUseCaseProvider, authApiServiceProvider, tokenRepositoryProvider, userDataSourceProvider);
  }

  public static OkHttpClient provideApiOkHttpClient(NetModule instance,
      ChuckerInterceptor chuckerInterceptor, HttpLoggingInterceptor loggingInterceptor,
      StethoInterceptor stethoInterceptor, GetTokenUseCase getTokenUseCase,
      SaveTokensUseCase saveTokensUseCase, AuthAPIService authApiService,
      TokenRepository tokenRepository, UserDataSource userDataSource) {
    // If provideFftOkHttpClient returns null, checkNotNull throws a NullPointerException with this
    // message instead of injecting a null client.
    return Preconditions.checkNotNull(instance.provideFftOkHttpClient(chuckerInterceptor, loggingInterceptor, stethoInterceptor, getTokenUseCase, saveTokensUseCase, authApiService, tokenRepository, userDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
