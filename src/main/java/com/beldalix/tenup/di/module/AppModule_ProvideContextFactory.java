/*
 * Provides an Android Context to Dagger by passing the Application from applicationProvider to
 * AppModule.provideContext. get resolves the Application and calls proxyProvideContext. The static
 * provideContext reaches the same method with an Application the caller supplies, so the non-null
 * rule holds on both paths.
 */
package com.beldalix.tenup.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  public final AppModule appModule;

  public final Provider<Application> applicationProvider;

  public AppModule_ProvideContextFactory(AppModule appModule,
      Provider<Application> applicationProvider) {
    this.appModule = appModule;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Resolves applicationProvider on each call and caches no Context.
   */
  @Override
  public Context get() {
    return proxyProvideContext(appModule, applicationProvider.get());
  }

  public static AppModule_ProvideContextFactory create(AppModule appModule,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideContextFactory(appModule, applicationProvider);
  }

  public static Context proxyProvideContext(AppModule instance, Application application) {
    // A null Context from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Context provideContext(AppModule instance, Application application) {
    return proxyProvideContext(instance, application);
  }
}
