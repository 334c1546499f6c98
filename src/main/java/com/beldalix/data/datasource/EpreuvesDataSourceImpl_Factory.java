/*
 * Stateless Dagger factory that builds an EpreuvesDataSourceImpl, which takes no dependencies.
 */
package com.beldalix.data.datasource;

import dagger.internal.Factory;

public final class EpreuvesDataSourceImpl_Factory implements Factory<EpreuvesDataSourceImpl> {
  public static final EpreuvesDataSourceImpl_Factory INSTANCE = new EpreuvesDataSourceImpl_Factory();

  @Override
  public EpreuvesDataSourceImpl get() {
    // Returns a fresh object on each call even though the factory is shared.
    return new EpreuvesDataSourceImpl();
  }

  public static EpreuvesDataSourceImpl_Factory create() {
    return INSTANCE;
  }
}
