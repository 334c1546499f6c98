/*
 * Carries one optional integer that Gson reads from the JSON key optinCNIL1.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

data class ProfileGdi(
    @SerializedName("optinCNIL1") val optinCNIL1: Int? = null,
)
