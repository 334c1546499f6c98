/*
 * Stateless Dagger factory that builds a CompetitionFilterDataSourceImpl, which takes no
 * dependencies.
 */
package com.beldalix.data.datasource;

import dagger.internal.Factory;

public final class CompetitionFilterDataSourceImpl_Factory implements Factory<CompetitionFilterDataSourceImpl> {
  public static final CompetitionFilterDataSourceImpl_Factory INSTANCE = new CompetitionFilterDataSourceImpl_Factory();

  @Override
  public CompetitionFilterDataSourceImpl get() {
    return new CompetitionFilterDataSourceImpl();
  }

  public static CompetitionFilterDataSourceImpl_Factory create() {
    // Hands back the shared INSTANCE rather than allocating, since the factory holds no state.
    return INSTANCE;
  }
}
