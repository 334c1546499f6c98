/*
 * Fills four fields of a MainApplication instance from four Providers. injectMembers pulls one
 * value from each provider and hands it to the matching static method, which assigns the field
 * directly. Those static methods can also be called on their own to set a single field.
 */
package com.beldalix.tenup;

import android.content.SharedPreferences;

import com.beldalix.domain.usecase.notification.RefreshWonderPushStateUseCase;
import com.beldalix.utils.DidomiUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  /**
   * No constructor in this class sets these public provider fields, so each must be assigned
   * before injectMembers runs.
   */
  public Provider<DispatchingAndroidInjector> dispatchingInjectorProvider;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<RefreshWonderPushStateUseCase> refreshWonderPushStateUseCaseProvider;

  public Provider<DidomiUtils> didomiUtilsProvider;

  @Override
  public void injectMembers(MainApplication instance) {
    injectDispatchingInjector(instance, dispatchingInjectorProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectRefreshWonderPushStateUseCase(instance, refreshWonderPushStateUseCaseProvider.get());
    injectDidomiUtils(instance, didomiUtilsProvider.get());
  }

  /**
   * This is a plain field write with no null check, so the target fields of MainApplication must
   * be visible from this package.
   */
  public static void injectDispatchingInjector(
      MainApplication instance, DispatchingAndroidInjector dispatchingInjector) {
    instance.dispatchingInjector = dispatchingInjector;
  }

  public static void injectSharedPreferences(
      MainApplication instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectRefreshWonderPushStateUseCase(
      MainApplication instance, RefreshWonderPushStateUseCase refreshWonderPushStateUseCase) {
    instance.refreshWonderPushStateUseCase = refreshWonderPushStateUseCase;
  }

  public static void injectDidomiUtils(MainApplication instance, DidomiUtils didomiUtils) {
    instance.didomiUtils = didomiUtils;
  }
}
