/*
 * Supplies the RxJava Scheduler from SchedulersModule.provideUIScheduler. It is a separate factory
 * from the IO one, although both produce the Scheduler type.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SchedulersModule_ProvideUISchedulerFactory implements Factory<Scheduler> {
  public final SchedulersModule module;

  public SchedulersModule_ProvideUISchedulerFactory(SchedulersModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Needs nothing beyond the held module; the module method is invoked anew each time.
    return provideUIScheduler(module);
  }

  public static SchedulersModule_ProvideUISchedulerFactory create(SchedulersModule module) {
    return new SchedulersModule_ProvideUISchedulerFactory(module);
  }

  public static Scheduler provideUIScheduler(SchedulersModule instance) {
    // Throws NullPointerException with this message rather than returning null.
    return Preconditions.checkNotNull(instance.provideUIScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
