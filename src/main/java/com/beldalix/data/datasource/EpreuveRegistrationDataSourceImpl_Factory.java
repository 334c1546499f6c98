/*
 * Stateless Dagger factory that builds an EpreuveRegistrationDataSourceImpl, which takes no
 * dependencies.
 */
package com.beldalix.data.datasource;

import dagger.internal.Factory;

public final class EpreuveRegistrationDataSourceImpl_Factory implements Factory<EpreuveRegistrationDataSourceImpl> {
  public static final EpreuveRegistrationDataSourceImpl_Factory INSTANCE = new EpreuveRegistrationDataSourceImpl_Factory();

  @Override
  public EpreuveRegistrationDataSourceImpl get() {
    return new EpreuveRegistrationDataSourceImpl();
  }

  public static EpreuveRegistrationDataSourceImpl_Factory create() {
    // Hands back the shared INSTANCE rather than allocating, because the factory has no fields to
    // vary.
    return INSTANCE;
  }
}
