// Stand-in for the WonderPush push SDK: keeps user id, consent, subscription and custom properties in memory; no push is delivered.
package com.wonderpush.sdk

import org.json.JSONObject

object WonderPush {
    private var userId: String? = null
    private var consent = false
    private var subscribed = false
    private val properties = JSONObject()

    @JvmStatic fun setLogging(enabled: Boolean) {}
    @JvmStatic @Synchronized fun setUserId(id: String?) { userId = id }
    @JvmStatic @Synchronized fun getUserConsent() = consent
    @JvmStatic @Synchronized fun setUserConsent(value: Boolean) { consent = value }
    @JvmStatic @Synchronized fun isSubscribedToNotifications() = subscribed
    @JvmStatic @Synchronized fun subscribeToNotifications() { subscribed = true }
    @JvmStatic @Synchronized fun unsubscribeFromNotifications() { subscribed = false }
    @JvmStatic fun trackEvent(type: String) {}

    /** A copy, so callers can't change the kept values by hand. */
    @JvmStatic @Synchronized fun getProperties() = JSONObject(properties.toString())

    /** Merges: each key given replaces the kept one; a null value removes it. */
    @JvmStatic @Synchronized fun putProperties(values: JSONObject) {
        values.keys().forEach { key -> if (values.isNull(key)) properties.remove(key) else properties.put(key, values.get(key)) }
    }
}
