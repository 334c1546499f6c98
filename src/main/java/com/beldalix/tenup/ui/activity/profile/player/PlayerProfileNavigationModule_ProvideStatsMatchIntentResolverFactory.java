/*
 * Exposes PlayerProfileNavigationModule's provideIntentResolver as a Factory of IntentResolver.
 * Both get() and the static provideStatsMatchIntentResolver call that module method and reject a
 * null result, so callers receive either a resolver or an exception.
 */
package com.beldalix.tenup.ui.activity.profile.player;

import com.beldalix.tenup.navigation.IntentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerProfileNavigationModule_ProvideStatsMatchIntentResolverFactory implements Factory<IntentResolver<?>> {
  public final PlayerProfileNavigationModule module;

  /**
   * The module is kept, so every get() asks the same module object for a resolver.
   */
  public PlayerProfileNavigationModule_ProvideStatsMatchIntentResolverFactory(
      PlayerProfileNavigationModule module) {
    this.module = module;
  }

  @Override
  @SuppressWarnings("unchecked")
  public IntentResolver<?> get() {
    return provideStatsMatchIntentResolver(module);
  }

  public static PlayerProfileNavigationModule_ProvideStatsMatchIntentResolverFactory create(
      PlayerProfileNavigationModule module) {
    return new PlayerProfileNavigationModule_ProvideStatsMatchIntentResolverFactory(module);
  }

  @SuppressWarnings("unchecked")
  public static IntentResolver<?> provideStatsMatchIntentResolver(
      PlayerProfileNavigationModule instance) {
    // If provideIntentResolver returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(instance.provideIntentResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
