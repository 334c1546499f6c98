/*
 * Wraps one nullable Boolean read from the "notificationOptions" JSON key; it is null when the key
 * is absent.
 */
package com.beldalix.domain.model.notification

import com.google.gson.annotations.SerializedName

data class NotificationOptions(
    @SerializedName("notificationOptions")
    val notificationOptions: Boolean? = null
)
