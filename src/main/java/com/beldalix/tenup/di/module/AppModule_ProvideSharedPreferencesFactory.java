/*
 * Provides SharedPreferences to Dagger by calling AppModule.provideSharedPreferences with the
 * Context from contextProvider. The factory resolves the Context only when get runs. Both get and
 * the static provideSharedPreferences end in proxyProvideSharedPreferences, where the module is
 * called and null is rejected.
 */
package com.beldalix.tenup.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  public final AppModule appModule;

  public final Provider<Context> contextProvider;

  public AppModule_ProvideSharedPreferencesFactory(AppModule appModule,
      Provider<Context> contextProvider) {
    this.appModule = appModule;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves contextProvider and runs the module on each call. This class keeps no
   * SharedPreferences instance.
   */
  @Override
  public SharedPreferences get() {
    return proxyProvideSharedPreferences(appModule, contextProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesFactory create(AppModule appModule,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(appModule, contextProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences(AppModule instance,
      Context context) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferences provideSharedPreferences(AppModule instance, Context context) {
    return proxyProvideSharedPreferences(instance, context);
  }
}
