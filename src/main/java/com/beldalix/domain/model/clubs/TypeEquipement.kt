/*
 * Gson fills identifiant, libelle and valide from matching JSON keys; each is read-only and null
 * when absent.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class TypeEquipement (
    @SerializedName("identifiant")
    val identifiant: Int? = null,

    @SerializedName("libelle")
    val libelle: String? = null,

    @SerializedName("valide")
    val valide: Boolean? = null
)
