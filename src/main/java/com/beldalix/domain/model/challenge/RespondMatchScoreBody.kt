/*
 * Request body carrying one required status string, serialized under the key statusValue.
 */
package com.beldalix.domain.model.challenge

import com.google.gson.annotations.SerializedName

data class RespondMatchScoreBody(
    @SerializedName("statusValue")
    val statusValue: String
)
