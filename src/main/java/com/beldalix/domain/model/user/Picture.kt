/*
 * Pairs an idCrm with a photo link; both are nullable and default to null.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Picture(
    @SerializedName("idCrm") val idCrm: String? = null,
    @SerializedName("photoLink") val photoLink: String? = null
)
