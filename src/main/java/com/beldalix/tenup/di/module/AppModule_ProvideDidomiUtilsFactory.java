/*
 * Supplies DidomiUtils to Dagger from AppModule.provideDidomiUtils, which takes no arguments, so
 * the factory holds only the module. get and the static provideDidomiUtils both go through
 * proxyProvideDidomiUtils.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.utils.DidomiUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDidomiUtilsFactory implements Factory<DidomiUtils> {
  public final AppModule appModule;

  public AppModule_ProvideDidomiUtilsFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  /**
   * Calls the module on every request and keeps no instance.
   */
  @Override
  public DidomiUtils get() {
    return proxyProvideDidomiUtils(appModule);
  }

  public static AppModule_ProvideDidomiUtilsFactory create(AppModule appModule) {
    return new AppModule_ProvideDidomiUtilsFactory(appModule);
  }

  public static DidomiUtils proxyProvideDidomiUtils(AppModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDidomiUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DidomiUtils provideDidomiUtils(AppModule instance) {
    return proxyProvideDidomiUtils(instance);
  }
}
