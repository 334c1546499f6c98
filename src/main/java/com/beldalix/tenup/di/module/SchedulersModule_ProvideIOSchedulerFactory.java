/*
 * Supplies the RxJava Scheduler that SchedulersModule.provideIOScheduler returns, and rejects
 * null. Unlike the repository factories, it takes no input provider.
 */
package com.beldalix.tenup.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SchedulersModule_ProvideIOSchedulerFactory implements Factory<Scheduler> {
  public final SchedulersModule module;

  public SchedulersModule_ProvideIOSchedulerFactory(SchedulersModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Calls the module on every request, so whether one Scheduler is reused depends on the module
    // method.
    return provideIOScheduler(module);
  }

  public static SchedulersModule_ProvideIOSchedulerFactory create(SchedulersModule module) {
    return new SchedulersModule_ProvideIOSchedulerFactory(module);
  }

  public static Scheduler provideIOScheduler(SchedulersModule instance) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideIOScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
