/*
 * Stateless Dagger factory that builds a ClubDataSourceImpl, which takes no dependencies.
 */
package com.beldalix.data.datasource;

import dagger.internal.Factory;

public final class ClubDataSourceImpl_Factory implements Factory<ClubDataSourceImpl> {
  /**
   * One shared factory suffices because it holds no state.
   */
  public static final ClubDataSourceImpl_Factory INSTANCE = new ClubDataSourceImpl_Factory();

  @Override
  public ClubDataSourceImpl get() {
    return new ClubDataSourceImpl();
  }

  public static ClubDataSourceImpl_Factory create() {
    return INSTANCE;
  }
}
