/*
 * Supplies an IntentResolver by calling StatsMatchNavigationModule.provideStatsMatchResolver. This
 * works either through an instance made by create() and queried with get(), or directly through
 * the static provideStatsMatchIntentResolver. The module is held in a final field, and every get()
 * asks it again, with no cached result.
 */
package com.beldalix.tenup.ui.activity.stats.match;

import com.beldalix.tenup.navigation.IntentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatsMatchNavigationModule_ProvideStatsMatchIntentResolverFactory implements Factory<IntentResolver<?>> {
  public final StatsMatchNavigationModule module;

  public StatsMatchNavigationModule_ProvideStatsMatchIntentResolverFactory(
      StatsMatchNavigationModule module) {
    this.module = module;
  }

  @Override
  public IntentResolver<?> get() {
    return provideStatsMatchIntentResolver(module);
  }

  public static StatsMatchNavigationModule_ProvideStatsMatchIntentResolverFactory create(
      StatsMatchNavigationModule module) {
    return new StatsMatchNavigationModule_ProvideStatsMatchIntentResolverFactory(module);
  }

  public static IntentResolver<?> provideStatsMatchIntentResolver(StatsMatchNavigationModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException with this message,
    // because the provider method is not declared @Nullable.
    return Preconditions.checkNotNull(instance.provideStatsMatchResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
