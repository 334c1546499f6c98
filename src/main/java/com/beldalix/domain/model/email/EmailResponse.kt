/*
 * Reads the "Messages" result array; an absent key leaves it empty.
 */
package com.beldalix.domain.model.email

import com.google.gson.annotations.SerializedName

data class EmailResponse(
    @SerializedName("Messages")
    val messages: List<Message> = listOf()
)
