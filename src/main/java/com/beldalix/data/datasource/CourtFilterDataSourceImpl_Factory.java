/*
 * Stateless Dagger factory that builds a CourtFilterDataSourceImpl, which takes no dependencies.
 */
package com.beldalix.data.datasource;

import dagger.internal.Factory;

public final class CourtFilterDataSourceImpl_Factory implements Factory<CourtFilterDataSourceImpl> {
  public static final CourtFilterDataSourceImpl_Factory INSTANCE = new CourtFilterDataSourceImpl_Factory();

  @Override
  public CourtFilterDataSourceImpl get() {
    // Returns a fresh object on each call even though the factory itself is shared.
    return new CourtFilterDataSourceImpl();
  }

  public static CourtFilterDataSourceImpl_Factory create() {
    return INSTANCE;
  }
}
