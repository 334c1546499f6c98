/*
 * Gson request body holding one optional response string, null by default.
 */
package com.beldalix.domain.model.friends

import com.google.gson.annotations.SerializedName

data class AnswerFriendRequestBody(
    @SerializedName("response")
    val response: String? = null
)
