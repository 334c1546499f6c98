/*
 * Gson fills code, libelle and valide from matching JSON keys; each is read-only and null when its
 * key is absent.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class TypePratique (
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("libelle")
    val libelle: String? = null,

    @SerializedName("valide")
    val valide: Boolean? = null
)
