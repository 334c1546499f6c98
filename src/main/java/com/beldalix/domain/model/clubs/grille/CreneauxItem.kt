/*
 * Gson maps one entry of a grid's creneaux list; debut and fin are kept as raw strings, jour and
 * increment as Int, and each is null when absent.
 */
package com.beldalix.domain.model.clubs.grille

import com.google.gson.annotations.SerializedName

data class CreneauxItem (
    @SerializedName("debut")
    val debut: String? = null,

    @SerializedName("jour")
    val jour: Int? = null,

    @SerializedName("idCourt")
    val idCourt: String? = null,

    @SerializedName("increment")
    val increment: Int? = null,

    @SerializedName("fin")
    val fin: String? = null,

    @SerializedName("id")
    val id: String? = null,
)
