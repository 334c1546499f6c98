/*
 * One recipient entry: address and name, plus a message link and identifiers read from
 * "MessageHref", "MessageUUID" and "MessageID".
 */
package com.beldalix.domain.model.email

import com.google.gson.annotations.SerializedName

data class To(
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("MessageHref")
    val messageHref: String? = null,
    @SerializedName("MessageUUID")
    val messageUUID: String? = null,
    @SerializedName("MessageID")
    val messageID: Long? = null
)
