/*
 * Wraps outgoing email messages in a "Messages" JSON array, empty by default.
 */
package com.beldalix.domain.model.email

import com.google.gson.annotations.SerializedName

data class EmailBody(
    @SerializedName("Messages")
    val messages: List<Message> = emptyList()
)
