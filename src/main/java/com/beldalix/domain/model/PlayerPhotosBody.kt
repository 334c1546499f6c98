/*
 * Serialises a non-null list of id strings under the key listIdCrm.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class PlayerPhotosBody(
    @SerializedName("listIdCrm")
    val listIdCrm: List<String>
)
