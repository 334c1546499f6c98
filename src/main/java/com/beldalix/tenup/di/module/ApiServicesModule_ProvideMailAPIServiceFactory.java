/*
 * Exposes ApiServicesModule.provideMailAPIService as a Dagger factory for MailAPIService, with
 * Retrofit drawn from retrofitProvider.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.data.network.MailAPIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServicesModule_ProvideMailAPIServiceFactory implements Factory<MailAPIService> {
    /**
     * There is no constructor, so this field and retrofitProvider must be assigned before get is
     * called.
     */
    public ApiServicesModule module;

    public Provider<Retrofit> retrofitProvider;

    /**
     * Reads both public fields on each call. If module or retrofitProvider is unset, this throws
     * NullPointerException.
     */
    @Override
    public MailAPIService get() {
        return proxyProvideMailAPIService(module, retrofitProvider.get());
    }

    public static MailAPIService proxyProvideMailAPIService(ApiServicesModule instance,
                                                             Retrofit retrofit) {
        // Throws a NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(instance.provideMailAPIService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

  public static MailAPIService provideMailAPIService(ApiServicesModule instance, Retrofit retrofit) {
    return proxyProvideMailAPIService(instance, retrofit);
  }
}
