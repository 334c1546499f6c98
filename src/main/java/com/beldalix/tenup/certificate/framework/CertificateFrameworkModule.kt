/*
 * Supplies the certificate network layer to Dagger: it builds CertificateApi from the @FFT
 * Retrofit and binds NetworkCertificateDataSource as the CertificateDataSource.
 */
package com.beldalix.tenup.certificate.framework

import com.beldalix.di.qualifier.FFT
import com.beldalix.tenup.certificate.data.datasource.CertificateDataSource
import com.beldalix.tenup.certificate.framework.datasource.NetworkCertificateDataSource
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class CertificateFrameworkModule {
    /**
     * Unscoped, so each injection calls retrofit.create again.
     */
    @Provides
    fun provideCertificateApi(@FFT retrofit: Retrofit): CertificateApi =
        retrofit.create(CertificateApi::class.java)

    @Provides
    fun provideCertificateDataSource(dataSource: NetworkCertificateDataSource): CertificateDataSource =
        dataSource
}
