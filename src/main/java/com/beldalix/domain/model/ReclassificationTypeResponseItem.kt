/*
 * Maps one reclassification type from JSON; both fields are mutable and non-null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ReclassificationTypeResponseItem(
    @SerializedName("autre")
    var autre: Boolean,
    @SerializedName("type")
    var type: String
)
