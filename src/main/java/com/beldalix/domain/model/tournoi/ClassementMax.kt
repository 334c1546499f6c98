/*
 * Holds one ranking entry of seven nullable private fields filled from JSON by Gson, each key
 * matching its field name; because every parameter has a default, a missing key leaves its field
 * null.
 */
package com.beldalix.domain.model.tournoi

import com.beldalix.domain.model.Serie
import com.google.gson.annotations.SerializedName

data class ClassementMax(
        @SerializedName("nature")
        private val nature: String? = null,
        @SerializedName("libelle")
        private val libelle: String? = null,
        @SerializedName("serie")
        private val serie: Serie? = null,
        @SerializedName("sexe")
        private val sexe: String? = null,
        @SerializedName("id")
        private val id: String? = null,
        @SerializedName("valide")
        private val valide: Boolean? = null,
        @SerializedName("echelon")
        private val echelon: Int? = null
)
