/*
 * Dagger module that builds one OkHttpClient for each kind of authentication and one Retrofit for
 * each backend path. client applies the shared timeouts and interceptors. retrofit joins apiUrl
 * with the path and adds RxJava2 calls on the worker scheduler plus Gson conversion. Each Retrofit
 * picks its client by qualifier: most share the FFT token client, auth uses BasicAuth, paybox uses
 * its 30-second client, FFT2, FFTBackend and IAM use their own, and place, prismic and redirect
 * use the unqualified simple client. Every binding is PerApplication, so each is built once per
 * application component.
 */
package com.beldalix.tenup.di.module

import android.content.Context
import com.beldalix.data.datasource.UserDataSource
import com.beldalix.data.network.AuthAPIService
import com.beldalix.di.qualifier.Auth
import com.beldalix.di.qualifier.BasicAuth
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
import com.beldalix.di.qualifier.RedirectTenupCompet
import com.beldalix.di.qualifier.TenupBack
import com.beldalix.di.qualifier.Upload
import com.beldalix.di.qualifier.Worker
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.repository.TokenRepository
import com.beldalix.domain.usecase.DisconnectUseCase
import com.beldalix.domain.usecase.connection.GetTokenUseCase
import com.beldalix.domain.usecase.connection.SaveTokensUseCase
import com.beldalix.tenup.BuildConfig
import com.beldalix.tenup.di.module.interceptor.HeaderInterceptor
import com.beldalix.tenup.di.module.interceptor.IAMHeaderInterceptor
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.chuckerteam.chucker.api.ChuckerInterceptor
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * HTTP clients and one Retrofit per backend. Every base URL is the API root (system property
 * "tenup.api.url", default [BuildConfig.API_URL]) followed by the service's own path.
 */
@Module
class NetModule {

    companion object {
        /** Root of every backend, read when a Retrofit is built. */
        fun apiUrl(path: String): String = System.getProperty("tenup.api.url", BuildConfig.API_URL) + path
    }

    /**
     * Handles the errors every screen shares: a 401 that survived the token refresh signs the
     * user out. Returns true when the error was handled here.
     */
    class FftErrorManager(private val context: Context, private val disconnectUseCase: DisconnectUseCase) {
        /**
         * Every error is logged with the tag first. The method returns false for anything that is
         * not an HttpException and for every HTTP code other than 401. On a 401 it starts the
         * disconnect and returns true at once, before the disconnect has finished.
         */
        fun handleError(throwable: Throwable, activity: WeakReference<*>?, tag: String): Boolean {
            Timber.e(throwable, tag)
            if ((throwable as? HttpException)?.code() != HttpURLConnection.HTTP_UNAUTHORIZED) return false
            // The subscription is not kept. Success and failure of the disconnect are only logged.
            disconnectUseCase.execute().subscribe({ Timber.d("$tag: disconnected") }, { Timber.e(it) })
            return true
        }

        /**
         * Same as handleError, under a second name.
         */
        fun manage(throwable: Throwable, activity: WeakReference<*>?, tag: String) = handleError(throwable, activity, tag)
    }

    /**
     * The timeout, in seconds, applies to connect, read and write separately. Stetho is added as a
     * network interceptor. The others are application interceptors and run in the order given, the
     * first being outermost. For the token clients this means logging sees each request as the
     * header interceptor passes it on.
     */
    private fun client(vararg interceptors: Interceptor, timeout: Long = 10) = OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS).writeTimeout(timeout, TimeUnit.SECONDS)
        .apply { interceptors.forEach { if (it is StethoInterceptor) addNetworkInterceptor(it) else addInterceptor(it) } }
        .build()

    /**
     * The RxJava2 adapter created with a scheduler subscribes every call on that scheduler, so
     * services built from these Retrofits run their requests on the worker scheduler.
     */
    private fun retrofit(path: String, okHttpClient: OkHttpClient, scheduler: Scheduler): Retrofit = Retrofit.Builder()
        .baseUrl(apiUrl(path))
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @PerApplication
    fun provideChuckerInterceptor(context: Context) = ChuckerInterceptor(context)

    @Provides
    @PerApplication
    fun provideHttpLoggingInterceptor() = HttpLoggingInterceptor().setLevel(
        if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    )

    @Provides
    @PerApplication
    fun provideStethoInterceptor() = StethoInterceptor()

    @Provides
    @PerApplication
    fun provideFftErrorManager(context: Context, disconnectUseCase: DisconnectUseCase) = FftErrorManager(context, disconnectUseCase)

    @Provides
    @PerApplication
    fun provideSimpleOkHttpClient(chuckerInterceptor: ChuckerInterceptor, loggingInterceptor: HttpLoggingInterceptor, stethoInterceptor: StethoInterceptor) =
        client(chuckerInterceptor, loggingInterceptor, stethoInterceptor)

    /**
     * Built with the same interceptors as the simple client. The qualifier keeps it a separate
     * instance for the auth Retrofit.
     */
    @Provides
    @PerApplication
    @BasicAuth
    fun provideBasicAuthOkHttpClient(chuckerInterceptor: ChuckerInterceptor, loggingInterceptor: HttpLoggingInterceptor, stethoInterceptor: StethoInterceptor) =
        client(chuckerInterceptor, loggingInterceptor, stethoInterceptor)

    @Provides
    @PerApplication
    @Paybox
    fun providePayboxOkHttpClient(chuckerInterceptor: ChuckerInterceptor, loggingInterceptor: HttpLoggingInterceptor, stethoInterceptor: StethoInterceptor) =
        client(chuckerInterceptor, loggingInterceptor, stethoInterceptor, timeout = 30)

    /**
     * Each token client gets its own HeaderInterceptor instance. The FFT, FFT2 and FFTBackend
     * clients are configured alike but remain three separate clients.
     */
    @Provides
    @PerApplication
    @FFT
    fun provideFftOkHttpClient(
        chuckerInterceptor: ChuckerInterceptor, loggingInterceptor: HttpLoggingInterceptor, stethoInterceptor: StethoInterceptor,
        getTokenUseCase: GetTokenUseCase, saveTokensUseCase: SaveTokensUseCase, authApiService: AuthAPIService,
        tokenRepository: TokenRepository, userDataSource: UserDataSource
    ) = client(chuckerInterceptor, HeaderInterceptor(getTokenUseCase, saveTokensUseCase, authApiService, tokenRepository, userDataSource), loggingInterceptor, stethoInterceptor)

    @Provides
    @PerApplication
    @FFT2
    fun provideFftV2OkHttpClient(
        chuckerInterceptor: ChuckerInterceptor, loggingInterceptor: HttpLoggingInterceptor, stethoInterceptor: StethoInterceptor,
        getTokenUseCase: GetTokenUseCase, saveTokensUseCase: SaveTokensUseCase, authApiService: AuthAPIService,
        tokenRepository: TokenRepository, userDataSource: UserDataSource
    ) = client(chuckerInterceptor, HeaderInterceptor(getTokenUseCase, saveTokensUseCase, authApiService, tokenRepository, userDataSource), loggingInterceptor, stethoInterceptor)

    @Provides
    @PerApplication
    @FFTBackend
    fun provideFftBackendOkHttpClient(
        chuckerInterceptor: ChuckerInterceptor, loggingInterceptor: HttpLoggingInterceptor, stethoInterceptor: StethoInterceptor,
        getTokenUseCase: GetTokenUseCase, saveTokensUseCase: SaveTokensUseCase, authApiService: AuthAPIService,
        tokenRepository: TokenRepository, userDataSource: UserDataSource
    ) = client(chuckerInterceptor, HeaderInterceptor(getTokenUseCase, saveTokensUseCase, authApiService, tokenRepository, userDataSource), loggingInterceptor, stethoInterceptor)

    /**
     * The only client that uses IAMHeaderInterceptor instead of HeaderInterceptor.
     */
    @Provides
    @PerApplication
    @IAM
    fun provideIamOkHttpClient(
        chuckerInterceptor: ChuckerInterceptor, loggingInterceptor: HttpLoggingInterceptor, stethoInterceptor: StethoInterceptor,
        getTokenUseCase: GetTokenUseCase, saveTokensUseCase: SaveTokensUseCase, authApiService: AuthAPIService,
        tokenRepository: TokenRepository, userDataSource: UserDataSource
    ) = client(chuckerInterceptor, IAMHeaderInterceptor(getTokenUseCase, saveTokensUseCase, authApiService, tokenRepository, userDataSource), loggingInterceptor, stethoInterceptor)

    /**
     * Auth calls go through the BasicAuth client, which carries no token interceptor.
     */
    @Provides @PerApplication @Auth
    fun provideAuthRetrofit(@BasicAuth client: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("auth/", client, scheduler)

    @Provides @PerApplication @Bea
    fun provideBeaRetrofit(@FFT okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("bea/", okHttpClient, scheduler)

    @Provides @PerApplication @FFT
    fun provideFftRetrofit(@FFT okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("fft/", okHttpClient, scheduler)

    @Provides @PerApplication @FFT2
    fun provideFft2Retrofit(@FFT2 okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("fft2/", okHttpClient, scheduler)

    @Provides @PerApplication @FFTBackend
    fun provideFftBackendRetrofit(@FFTBackend okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("fftbackend/", okHttpClient, scheduler)

    /**
     * Shares the FFT client, and with it the FFT token handling.
     */
    @Provides @PerApplication @TenupBack
    fun provideTenupBackRetrofit(@FFT client: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("tenupback/", client, scheduler)

    @Provides @PerApplication @IAM
    fun provideIamRetrofit(@IAM okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("iam/", okHttpClient, scheduler)

    @Provides @PerApplication @Mail
    fun provideMailRetrofit(@FFT okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("mail/", okHttpClient, scheduler)

    @Provides @PerApplication @Moja
    fun provideMojaRetrofit(@FFT okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("moja/", okHttpClient, scheduler)

    @Provides @PerApplication @Paybox
    fun providePayboxRetrofit(@Paybox okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("paybox/", okHttpClient, scheduler)

    /**
     * The unqualified OkHttpClient is the simple client, so place requests carry no token
     * interceptor.
     */
    @Provides @PerApplication @Place
    fun providePlaceRetrofit(okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("place/", okHttpClient, scheduler)

    @Provides @PerApplication @Practice
    fun providePracticeRetrofit(@FFT okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("practice/", okHttpClient, scheduler)

    /**
     * Also uses the simple client, without token handling.
     */
    @Provides @PerApplication @Prismic
    fun providePrismicRetrofit(okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("prismic/", okHttpClient, scheduler)

    @Provides @PerApplication @Record
    fun provideRecordRetrofit(@FFT client: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("record/", client, scheduler)

    @Provides @PerApplication @Justificatif
    fun provideJustificatifRetrofit(@FFT okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("justificatif/", okHttpClient, scheduler)

    @Provides @PerApplication @Upload
    fun provideUploadRetrofit(@FFT okHttpClient: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("upload/", okHttpClient, scheduler)

    /**
     * Also uses the simple client, without token handling.
     */
    @Provides @PerApplication @RedirectTenupCompet
    fun provideRedirectTenupCompetRetrofit(client: OkHttpClient, @Worker scheduler: Scheduler) = retrofit("redirect/", client, scheduler)
}
