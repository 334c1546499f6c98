/*
 * Gson reads the "received", "sent" and "validated" keys into three match item lists, each empty
 * when unset.
 */
package com.beldalix.domain.model.notification

import com.google.gson.annotations.SerializedName

data class Match(
    @SerializedName("received")
    val received: List<ReceivedMatchItem> = emptyList(),
    @SerializedName("sent")
    val sent: List<SentMatchItem> = emptyList(),
    @SerializedName("validated")
    val validated: List<ValidatedMatchItem> = emptyList()
)
