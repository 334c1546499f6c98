/*
 * Stateless Dagger factory that builds a ClubFilterDataSourceImpl, which takes no dependencies.
 */
package com.beldalix.data.datasource;

import dagger.internal.Factory;

public final class ClubFilterDataSourceImpl_Factory implements Factory<ClubFilterDataSourceImpl> {
  public static final ClubFilterDataSourceImpl_Factory INSTANCE = new ClubFilterDataSourceImpl_Factory();

  @Override
  public ClubFilterDataSourceImpl get() {
    // Returns a fresh object on each call even though the factory itself is shared.
    return new ClubFilterDataSourceImpl();
  }

  public static ClubFilterDataSourceImpl_Factory create() {
    return INSTANCE;
  }
}
