/*
 * Supplies the UserNotificationsMapperImpl binding from MapperModule. get calls the static helper,
 * which calls the module's provideUserNotificationsMapper and throws if it returns null.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.domain.mapper.UserNotificationsMapperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapperModule_ProvideUserNotificationsMapperFactory implements Factory<UserNotificationsMapperImpl> {
  public final MapperModule module;

  public MapperModule_ProvideUserNotificationsMapperFactory(MapperModule module) {
    this.module = module;
  }

  /**
   * Each call reaches the module method again; this factory keeps no instance of its own.
   */
  @Override
  public UserNotificationsMapperImpl get() {
    return provideUserNotificationsMapper(module);
  }

  public static MapperModule_ProvideUserNotificationsMapperFactory create(MapperModule module) {
    return new MapperModule_ProvideUserNotificationsMapperFactory(module);
  }

  public static UserNotificationsMapperImpl provideUserNotificationsMapper(MapperModule instance) {
    return Preconditions.checkNotNull(instance.provideUserNotificationsMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
