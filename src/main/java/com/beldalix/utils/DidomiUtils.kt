/*
 * Wraps the Didomi consent SDK. Each check waits for the SDK to be ready, reads the user's enabled
 * vendors or purposes, and hands the answer to a callback. The Facebook SDK's automatic event
 * logging and advertiser id collection follow the Facebook vendor consent. That consent is applied
 * once, and again on each consent change through a registered event listener. Notice show and hide
 * events are posted to the events LiveData for observers.
 */
package com.beldalix.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.facebook.FacebookSdk

import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.ShowNoticeEvent

import timber.log.Timber

class DidomiUtils {

    fun checkFacebookConsent(onReady: (Boolean) -> Unit) = Didomi.getInstance().onReady {
        onReady(
            Didomi.getInstance().userStatus.vendors.globalConsent.enabled
                .contains("c:facebook-pwbKYXWn")
        )
    }

    fun checkAtInterneConsent(onReady: (Boolean) -> Unit) = Didomi.getInstance().onReady {
        onReady(
            Didomi.getInstance().userStatus.vendors.globalConsent.enabled
                .contains("c:atinterne-MKirjRny")
        )
    }

    /**
     * Unlike the two checks above, this one reads purpose consent instead of vendor consent.
     */
    fun checkTraceurConsent(onReady: (Boolean) -> Unit) = Didomi.getInstance().onReady {
        onReady(
            Didomi.getInstance().userStatus.purposes.consent.enabled
                .contains("traceursf-dXPKebxA")
        )
    }

    fun manageSdksForConsent() = Didomi.getInstance().onReady {
        checkFacebookConsent {
            // Both settings receive the same flag, so they are always switched on or off together.
            FacebookSdk.setAutoLogAppEventsEnabled(it)
            FacebookSdk.setAdvertiserIDCollectionEnabled(it)
        }
    }

    /**
     * Adapts onReady to a callback that receives the Didomi instance itself.
     */
    fun Didomi.ready(ready: (Didomi) -> Unit) {
        onReady { ready(this) }
    }

    fun isAllowed(
        vendors: List<String>,
        purposes: List<String>,
        onReady: (Map<String, Boolean>) -> Unit,
    ) = Didomi.getInstance().ready {
        val sdks = vendors.associateWith {
            Didomi.getInstance().userStatus.vendors.globalConsent.enabled.contains(it)
        }
        val consentPurposes = purposes.associateWith {
            Didomi.getInstance().userStatus.purposes.consent.enabled.contains(it)
        }
        // Vendor and purpose results share one map. If an id appears in both lists, the purpose
        // value replaces the vendor value.
        onReady(sdks + consentPurposes)
    }

    sealed class EventType {
        object HideEvent : EventType()
        object ShowEvent : EventType()
    }

    /**
     * Values arrive through postValue. Observers get them on the main thread, and rapid successive
     * events may reach them only as the last one.
     */
    val events = MutableLiveData<EventType>()

    fun addConsentListener() {
        val instance = Didomi.getInstance()
        instance.onReady {
            // Each call adds a new listener once the SDK is ready. Calling it twice makes every
            // consent change reapply the SDK settings twice.
            instance.addEventListener(object : EventListener() {
                override fun consentChanged(event: ConsentChangedEvent) = manageSdksForConsent()

                override fun hideNotice(event: HideNoticeEvent) {
                    events.postValue(EventType.HideEvent)
                }

                override fun showNotice(event: ShowNoticeEvent) {
                    events.postValue(EventType.ShowEvent)
                }
            })
        }
    }

    /**
     * An exception thrown while getting the instance or scheduling the callback is logged, and the
     * call returns Unit.
     */
    fun showPreferences(activity: FragmentActivity) = try {
        val instance = Didomi.getInstance()
        instance.onReady { instance.showPreferences(activity) }
    } catch (e: Exception) {
        Timber.d(e)
    }

    /**
     * Applies the current consent to the SDKs and keeps them in step with later changes.
     */
    fun onConsentChanged() {
        manageSdksForConsent()
        addConsentListener()
    }

    companion object
}
