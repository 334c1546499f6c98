/*
 * Holds debut, jour and fin as raw strings, with no time or day parsing here.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class Creneau(
    @SerializedName("debut") val debut: String? = null,
    @SerializedName("jour") val jour: String? = null,
    @SerializedName("fin") val fin: String? = null
)
