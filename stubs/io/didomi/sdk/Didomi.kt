// Stand-in for the Didomi consent SDK: keeps the enabled vendors and purposes (none until given) and runs ready callbacks once initialized (on the main thread, after initialize returns); no consent notice is shown.
package io.didomi.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.EventListener

class Didomi private constructor() {
    class Enabled(val enabled: MutableSet<String> = mutableSetOf())
    class Vendors(val globalConsent: Enabled = Enabled())
    class Purposes(val consent: Enabled = Enabled())
    class UserStatus(val vendors: Vendors = Vendors(), val purposes: Purposes = Purposes())

    val userStatus = UserStatus()
    private val listeners = mutableListOf<EventListener>()
    private var ready = false
    private val pending = mutableListOf<() -> Unit>()

    fun initialize(
        application: Application, apiKey: String, localConfigurationPath: String?,
        remoteConfigurationUrl: String?, providerId: String?, disableDidomiRemoteConfig: Boolean
    ) {
        // Like the SDK, which is ready only once its setup has loaded, after initialize returns.
        Handler(Looper.getMainLooper()).post {
            ready = true
            pending.toList().also { pending.clear() }.forEach { it() }
        }
    }

    fun onReady(callback: () -> Unit) { if (ready) callback() else pending += callback }

    fun addEventListener(listener: EventListener) { listeners += listener }

    /** The preferences screen is served by the consent platform; there is none here. */
    fun showPreferences(activity: FragmentActivity) {}

    companion object {
        private val instance = Didomi()
        @JvmStatic fun getInstance() = instance
    }
}
