/*
 * Request body carrying one required response string, serialized under the key response.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

data class RespondLeisureMatchBody(
    @SerializedName("response")
    val response: String
)
