/*
 * Wraps one optional idCrm string, used for each player slot of CreateMatchFreeBody.
 */
package com.beldalix.domain.model.match

import com.google.gson.annotations.SerializedName

data class Jouer(
    @SerializedName("idCrm")
    val idCrm: String? = null
)
