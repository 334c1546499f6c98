/*
 * Builds a new Navigator on each get call from the Map that intentResolversProvider yields.
 */
package com.beldalix.tenup.navigation;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Navigator_Factory implements Factory<Navigator> {
  public Provider intentResolversProvider;

  @Override
  public Navigator get() {
    // The raw Provider returns Object, hence the cast to Map.
    return new Navigator((Map) intentResolversProvider.get());
  }
}
