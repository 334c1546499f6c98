/*
 * Gson maps one entry of a grid's interruptions list; debut and fin are var and can be reassigned
 * after parsing, unlike idCourt and id.
 */
package com.beldalix.domain.model.clubs.grille

import com.google.gson.annotations.SerializedName

data class Interruption (
    @SerializedName("debut")
    var debut: String? = null,

    @SerializedName("idCourt")
    val idCourt: String? = null,

    @SerializedName("fin")
    var fin: String? = null,

    @SerializedName("id")
    val id: String? = null
)
