/*
 * Application entry that sets up DI, logging, consent, the notification channel, a broadcast
 * receiver and the global RxJava error handler in onCreate. It also acts as its own activity
 * lifecycle listener. On each resume it refreshes WonderPush state (except on the account settings
 * screen) and checks the remote "maintenance" flag, which either opens the maintenance screen or
 * sends a local broadcast. The receiver and the resume hook run the same refresh use case and
 * share one CompositeDisposable, which is disposed in onTerminate.
 */
package com.beldalix.tenup

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDexApplication
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.facebook.stetho.Stetho
import com.beldalix.addDisposable
import com.beldalix.domain.usecase.notification.RefreshWonderPushStateUseCase
import com.beldalix.tenup.di.AppComponent
import com.beldalix.tenup.di.installAppComponent
import com.beldalix.tenup.ui.activity.maintenance.MaintenanceActivity
import com.beldalix.tenup.ui.activity.parameters.AccountProfileSettingsActivity
import com.beldalix.utils.DidomiUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.pacoworks.rxpaper2.RxPaperBook
import com.wonderpush.sdk.WonderPush
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.card.payment.CardIOActivity
import io.didomi.sdk.Didomi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import timber.log.Timber

class MainApplication :
    MultiDexApplication(),
    HasAndroidInjector,
    Application.ActivityLifecycleCallbacks {

    /**
     * androidInjector() returns this field, so it must be injected before anything asks this
     * application for an injector.
     */
    @Inject
    internal lateinit var dispatchingInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Used by both the broadcast receiver and onActivityResumed; every subscription it produces
     * goes into disposables.
     */
    @Inject
    lateinit var refreshWonderPushStateUseCase: RefreshWonderPushStateUseCase

    @Inject
    lateinit var didomiUtils: DidomiUtils

    companion object {

        /**
         * The "preprod" and "tma" flavors get Timber's DebugTree and Stetho. All other flavors
         * send warnings and errors to Crashlytics instead.
         */
        fun isTestEnvironment() =
            BuildConfig.FLAVOR == "preprod" ||
                    BuildConfig.FLAVOR == "tma"

        fun isDebug() = BuildConfig.DEBUG
    }

    lateinit var appComponent: AppComponent

    override fun androidInjector(): AndroidInjector<Any> = dispatchingInjector

    /**
     * Built lazily on the first resume. Settings and XML defaults are applied asynchronously and
     * not awaited, so getBoolean returns the defaults until a fetch has been activated. With a
     * 30-second minimum interval, a resume within 30 s of the last fetch reuses cached values.
     */
    private val remoteConfig:FirebaseRemoteConfig by lazy {
        val fireRC = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(30)
            .build()
        fireRC.setConfigSettingsAsync(configSettings)
        fireRC.setDefaultsAsync(R.xml.remote_config_defaults)
        fireRC
    }

    private val disposables = CompositeDisposable()

    private val channelId: String = "default"

    override fun onCreate() {
        super.onCreate()
        // Registered first so that the started and resumed hooks already fire for the first
        // activity.
        registerActivityLifecycleCallbacks(this)
        AppEventsLogger.activateApp(this)

        // deep link initialization
        AppLinkData.fetchDeferredAppLinkData(this) {
            if (it != null) {
                val intent = Intent(Intent.ACTION_VIEW, it.targetUri)
                // Started from the Application context, which needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }

        // init RxPaper
        RxPaperBook.init(this)

        initDidomi()

        // Must run before any injected field is read; the receiver, the resume hook and the Didomi
        // ready callback all use those fields.
        installAppComponent(this@MainApplication, this@MainApplication)

        if (isTestEnvironment()) {
            Timber.plant(Timber.DebugTree())
        } else {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

            // VERBOSE, DEBUG and INFO are dropped. WARN, ERROR and ASSERT are recorded as
            // non-fatal errors. For example, Timber.e(ex, "x") records Throwable("x", ex), keeping
            // the original exception as the cause.
            Timber.plant(object : Timber.Tree() {
                override fun log(
                    priority: Int,
                    tag: String?,
                    message: String,
                    throwable: Throwable?
                ) {
                    when (priority) {
                        Log.VERBOSE,
                        Log.DEBUG,
                        Log.INFO -> {

                        }
                        else -> {
                            FirebaseCrashlytics.getInstance().recordException(
                                Throwable(message, throwable)
                            )
                        }
                    }
                }
            })
        }

        // Notification channels exist only from API 26. Creating one with the same id on each
        // start does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.notification_channel_name)
            val description = getString(R.string.notification_channel_description)

            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(channelId, name, importance)
            mChannel.description = description
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }

        WonderPush.setLogging(false)

        if (isTestEnvironment()) {
            Stetho.initializeWithDefaults(this)
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("android.app.action.APP_BLOCK_STATE_CHANGED")
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED)
        // A blocked-state or locale change re-runs the WonderPush refresh, with the same logging
        // as on resume.
        registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    refreshWonderPushStateUseCase.execute()
                        .subscribe(
                            { logWonderPushRefreshed() },
                            { logWonderPushRefreshError(it) }
                        )
                        .addDisposable(disposables = disposables)
                }
            }, intentFilter
        )

        // RxJava's default sends errors it cannot deliver, such as those raised after disposal, to
        // the thread's uncaught handler and crashes. Here they are only logged at error level,
        // which reaches Crashlytics in non-test flavors.
        RxJavaPlugins.setErrorHandler { throwable ->
            when (throwable) {
                is UndeliverableException -> {
                    Timber.e(throwable, "UndeliverableException caught")
                }
                else -> {
                    Timber.e(throwable, "Unknown Error caught")
                }
            }
        }
    }

    /**
     * Any exception during consent SDK setup is caught so startup continues. It is logged at debug
     * level, so non-test builds do not send it to Crashlytics.
     */
    private fun initDidomi() {
        try {
            Didomi.getInstance().initialize(
                this,
                "YOUR_DIDOMI_API_KEY",
                null,
                null,
                null,
                false
            )

            Didomi.getInstance().onReady {
                Timber.d("Didomi is ready")
                // Runs once the SDK reports ready, letting didomiUtils apply the current consent
                // state.
                didomiUtils.onConsentChanged()
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Refresh Wonderpush notification preference each time application is resumed
        // Except when we are in the account settings screen
        if (activity !is AccountProfileSettingsActivity) {
            refreshWonderPushStateUseCase.execute()
                .subscribe(
                    { logWonderPushRefreshed() },
                    { logWonderPushRefreshError(it) }
                )
                .addDisposable(disposables = disposables)
        }

        // Passing the activity scopes the listener to it, so it is removed when that activity
        // stops. The callback runs after both success and failure and ignores the task result,
        // reading whatever values are active.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity) {
            handleMaintenanceCheck(this, activity, it)
        }
    }

    private fun logWonderPushRefreshed() {
        Timber.d("refreshWonderPushStateUseCase done")
    }

    private fun logWonderPushRefreshError(throwable: Throwable) {
        Timber.e(throwable, "refreshWonderPushState")
    }

    /**
     * With the flag true, the maintenance screen is started in a new task unless it is already the
     * resumed activity; that check stops it from relaunching itself on its own resume. With the
     * flag false, "com.beldalix.ACTION_MAINTENANCE_DISABLED" is broadcast locally on every resume,
     * whether or not the maintenance screen is showing.
     */
    private fun handleMaintenanceCheck(
        application: MainApplication,
        activity: Activity,
        it: Task<Boolean>
    ) {
        val isMaintenance = application.remoteConfig.getBoolean("maintenance")
        Timber.d("Maintenance is :" + isMaintenance)
        val maintenanceActivity = Intent("com.beldalix.ACTION_MAINTENANCE_DISABLED")
        if (isMaintenance) {
            if (activity !is MaintenanceActivity) {
                val newIntent = MaintenanceActivity.createIntent(application)
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                application.startActivity(newIntent)
            }
        } else {
            LocalBroadcastManager.getInstance(application).sendBroadcast(
                maintenanceActivity
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // Inflates a cancel overlay into the card scanner's content view; both the cancel image
        // and the cancel text finish the scanner.
        if (activity is CardIOActivity) {
            val view = LayoutInflater.from(activity).inflate(
                R.layout.view_scan_card_action, activity.findViewById(android.R.id.content),
                true
            )
            val closeOnClickListener = View.OnClickListener {
                activity.finish()
            }
            view.findViewById<View>(R.id.scanCardCancelActionImg).setOnClickListener(
                closeOnClickListener
            )
            view.findViewById<View>(R.id.scanCardCancelActionTxt)
                .setOnClickListener(closeOnClickListener)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // nothing
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // nothing
    }

    override fun onTerminate() {
        // Disposes pending WonderPush refresh subscriptions before the lifecycle listener is
        // removed.
        disposables.dispose()
        // Unregister to ActivityLifecycleCallbacks
        unregisterActivityLifecycleCallbacks(this)
        super.onTerminate()
    }
}
