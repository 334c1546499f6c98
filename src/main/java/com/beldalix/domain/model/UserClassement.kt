/*
 * Groups Classements for padel, beach and tennis; beach is read from the JSON key beatch.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class UserClassement(
    @SerializedName("padel") val padel: Classements? = null,
    @SerializedName("beatch") val beach: Classements? = null,
    @SerializedName("tennis") val tennis: Classements? = null,
)
