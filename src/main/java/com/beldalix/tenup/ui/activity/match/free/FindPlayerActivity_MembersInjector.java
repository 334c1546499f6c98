/*
 * Sets the dispatching injector on a FindPlayerActivity, taking it from a single provider.
 */
package com.beldalix.tenup.ui.activity.match.free;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FindPlayerActivity_MembersInjector implements MembersInjector<FindPlayerActivity> {
  public Provider dispatchingInjectorProvider;

  @Override
  public void injectMembers(FindPlayerActivity instance){
    // The provider's value is cast to DispatchingAndroidInjector before it is assigned, so any
    // other type fails here.
    injectDispatchingInjector(instance, (DispatchingAndroidInjector) dispatchingInjectorProvider.get());
    }

  public static void injectDispatchingInjector(FindPlayerActivity instance,
      DispatchingAndroidInjector dispatchingInjector) {
    instance.dispatchingInjector = dispatchingInjector;
  }
}
