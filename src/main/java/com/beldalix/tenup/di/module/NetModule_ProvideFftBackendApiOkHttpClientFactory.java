/*
 * Produces the OkHttpClient returned by NetModule.provideFftBackendOkHttpClient. That method takes
 * three interceptors plus two token use cases, an AuthAPIService, a TokenRepository and a
 * UserDataSource. Each of these eight dependencies sits behind its own Provider, and constructing
 * the factory resolves none of them. get() resolves all eight in declaration order and forwards
 * them, with the module, to the static method, which throws NullPointerException instead of
 * returning null.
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

/**
 * Holds no built client: each get() call resolves every provider and invokes the module method
 * again. Keeping a single client therefore means keeping the result of one get() call.
 */
public final class NetModule_ProvideFftBackendApiOkHttpClientFactory implements Factory<OkHttpClient> {
  public final NetModule module;

  public final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

  public final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public final Provider<StethoInterceptor> stethoInterceptorProvider;

  /**
   * Unlike the three interceptor providers above, these supply use cases, a service, a repository
   * and a data source. The module method receives them as plain arguments, and what it does with
   * them is decided there.
   */
  public final Provider<GetTokenUseCase> getTokenUseCaseProvider;

  public final Provider<SaveTokensUseCase> saveTokensUseCaseProvider;

  public final Provider<AuthAPIService> authAPIServiceProvider;

  public final Provider<TokenRepository> tokenRepositoryProvider;

  public final Provider<UserDataSource> userDataSourceProvider;

  /**
   * The parameters are stored unchanged. Every provider has a distinct type argument, so passing
   * them in the wrong order fails to compile rather than wiring the wrong dependency.
   */
  public NetModule_ProvideFftBackendApiOkHttpClientFactory(NetModule module,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<GetTokenUseCase> getTokenUseCaseProvider,
      Provider<SaveTokensUseCase> saveTokensUseCaseProvider,
      Provider<AuthAPIService> authAPIServiceProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.module = module;
    this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.stethoInterceptorProvider = stethoInterceptorProvider;
    this.getTokenUseCaseProvider = getTokenUseCaseProvider;
    this.saveTokensUseCaseProvider = saveTokensUseCaseProvider;
    this.authAPIServiceProvider = authAPIServiceProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved left to right, Chucker first and userDataSource last. If one throws,
    // the later providers are not asked and the module method is not called.
    return provideFftBackendApiOkHttpClient(module, chuckerInterceptorProvider.get(), loggingInterceptorProvider.get(), stethoInterceptorProvider.get(), getTokenUseCaseProvider.get(), saveTokensUseCaseProvider.get(), authAPIServiceProvider.get(), tokenRepositoryProvider.get(), userDataSourceProvider.get());
  }

  public static NetModule_ProvideFftBackendApiOkHttpClientFactory create(NetModule module,
      Provider<ChuckerInterceptor> chuckerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<StethoInterceptor> stethoInterceptorProvider,
      Provider<GetTokenUseCase> getTokenUseCaseProvider,
      Provider<SaveTokensUseCase> saveTokensUseCaseProvider,
      Provider<AuthAPIService> authAPIServiceProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new NetModule_ProvideFftBackendApiOkHttpClientFactory(module, chuckerInterceptorProvider, loggingInterceptorProvider, stethoInterceptorProvider, getTokenUseCaseProvider, saveTokensUseCaseProvider, authAPIServiceProvider, tokenRepositoryProvider, userDataSourceProvider);
  }

  /**
   * Static entry point taking resolved instances, so callers can supply dependencies without
   * Provider wrappers. Its parameter order matches the module method's exactly.
   */
  public static OkHttpClient provideFftBackendApiOkHttpClient(NetModule instance,
      ChuckerInterceptor chuckerInterceptor,
      HttpLoggingInterceptor loggingInterceptor,
      StethoInterceptor stethoInterceptor,
      GetTokenUseCase getTokenUseCase,
      SaveTokensUseCase saveTokensUseCase,
      AuthAPIService authAPIService,
      TokenRepository tokenRepository,
      UserDataSource userDataSource) {
    // A null from provideFftBackendOkHttpClient is turned into a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(instance.provideFftBackendOkHttpClient(chuckerInterceptor, loggingInterceptor, stethoInterceptor, getTokenUseCase, saveTokensUseCase, authAPIService, tokenRepository, userDataSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
