/*
 * Gson fills the received and sent lists from their JSON keys; each is empty when unset.
 */
package com.beldalix.domain.model.notification

import com.google.gson.annotations.SerializedName

data class Community(
    @SerializedName("received")
    val received: List<ReceivedCommunityItem> = emptyList(),
    @SerializedName("sent")
    val sent: List<SentCommunityItem> = emptyList()
)
