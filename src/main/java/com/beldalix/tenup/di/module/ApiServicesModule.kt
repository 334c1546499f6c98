/*
 * Turns qualified Retrofit instances into typed HTTP service interfaces. Each provider takes the
 * Retrofit that Dagger binds under one qualifier annotation and calls create on it, which returns
 * a proxy implementing the interface's annotated methods. The qualifier decides which base
 * configuration a service uses. Every qualified Retrofit requested here must be bound elsewhere in
 * the component, or the build fails.
 */
package com.beldalix.tenup.di.module

import com.beldalix.data.network.AuthAPIService
import com.beldalix.data.network.BeaAPIService
import com.beldalix.data.network.FFT2APIService
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.FFTApiUploadService
import com.beldalix.data.network.FFTBackendAPIService
import com.beldalix.data.network.FFTJustificatifService
import com.beldalix.data.network.FFTPlacesService
import com.beldalix.data.network.FileAPIService
import com.beldalix.data.network.IAMAPIService
import com.beldalix.data.network.MailAPIService
import com.beldalix.data.network.MojaAPIService
import com.beldalix.data.network.PayBoxAPIService
import com.beldalix.data.network.PracticeAPIService
import com.beldalix.data.network.PrismicAPIService
import com.beldalix.data.network.RecordAPIService
import com.beldalix.data.network.TenupBackApiService
import com.beldalix.di.qualifier.Auth
import com.beldalix.di.qualifier.Bea
import com.beldalix.di.qualifier.FFT
import com.beldalix.di.qualifier.FFT2
import com.beldalix.di.qualifier.FFTBackend
import com.beldalix.di.qualifier.IAM
import com.beldalix.di.qualifier.Justificatif
import com.beldalix.di.qualifier.Mail
import com.beldalix.di.qualifier.Moja
import com.beldalix.di.qualifier.Paybox
import com.beldalix.di.qualifier.Place
import com.beldalix.di.qualifier.Practice
import com.beldalix.di.qualifier.Prismic
import com.beldalix.di.qualifier.Record
import com.beldalix.di.qualifier.TenupBack
import com.beldalix.di.qualifier.Upload
import com.beldalix.di.scope.PerApplication

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class ApiServicesModule {

    @Provides
    @PerApplication
    fun provideAuthAPIService(@Auth retrofit: Retrofit): AuthAPIService =
        retrofit.create(AuthAPIService::class.java)

    @Provides
    @PerApplication
    fun provideBeaAPIService(@Bea retrofit: Retrofit): BeaAPIService =
        retrofit.create(BeaAPIService::class.java)

    @Provides
    @PerApplication
    fun provideFFT2APIService(@FFT2 retrofit: Retrofit): FFT2APIService =
        retrofit.create(FFT2APIService::class.java)

    @Provides
    @PerApplication
    fun provideFFTJustificatifService(@Justificatif retrofit: Retrofit): FFTJustificatifService =
        retrofit.create(FFTJustificatifService::class.java)

    /**
     * Retrofit validates annotated methods lazily unless eager validation is set on its builder,
     * so a malformed endpoint in FFTApiUploadService may only fail when first invoked.
     */
    @Provides
    @PerApplication
    fun provideFFTApiUploadService(@Upload retrofit: Retrofit): FFTApiUploadService =
        retrofit.create(FFTApiUploadService::class.java)

    @Provides
    @PerApplication
    fun provideFFTAPIService(@FFT retrofit: Retrofit): FFTAPIService =
        retrofit.create(FFTAPIService::class.java)

    @Provides
    @PerApplication
    fun provideFFTBackendAPIService(@FFTBackend retrofit: Retrofit): FFTBackendAPIService =
        retrofit.create(FFTBackendAPIService::class.java)

    @Provides
    @PerApplication
    fun provideFileAPIService(@Auth retrofit: Retrofit): FileAPIService =
        retrofit.create(FileAPIService::class.java)

    @Provides
    @PerApplication
    fun provideIAMAPIService(@IAM retrofit: Retrofit): IAMAPIService =
        retrofit.create(IAMAPIService::class.java)

    @Provides
    @PerApplication
    fun provideMailAPIService(@Mail retrofit: Retrofit): MailAPIService =
        retrofit.create(MailAPIService::class.java)

    @Provides
    @PerApplication
    fun provideMojaAPIService(@Moja retrofit: Retrofit): MojaAPIService =
        retrofit.create(MojaAPIService::class.java)

    @Provides
    @PerApplication
    fun providePayBoxAPIService(@Paybox retrofit: Retrofit): PayBoxAPIService =
        retrofit.create(PayBoxAPIService::class.java)

    @Provides
    @PerApplication
    fun provideFFTPlacesService(@Place retrofit: Retrofit): FFTPlacesService =
        retrofit.create(FFTPlacesService::class.java)

    @Provides
    @PerApplication
    fun providePracticeAPIService(@Practice retrofit: Retrofit): PracticeAPIService =
        retrofit.create(PracticeAPIService::class.java)

    @Provides
    @PerApplication
    fun providePrismicAPIService(@Prismic retrofit: Retrofit): PrismicAPIService =
        retrofit.create(PrismicAPIService::class.java)

    @Provides
    @PerApplication
    fun provideRecordAPIService(@Record retrofit: Retrofit): RecordAPIService =
        retrofit.create(RecordAPIService::class.java)

    /**
     * Dagger ignores method names and uses the return type as the binding key, so a second
     * provider for TenupBackApiService would be a duplicate-binding error.
     */
    @Provides
    @PerApplication
    fun provideTenupBackApiService(@TenupBack retrofit: Retrofit): TenupBackApiService =
        retrofit.create(TenupBackApiService::class.java)
}
