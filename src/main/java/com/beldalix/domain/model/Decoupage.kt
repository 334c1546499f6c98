/*
 * Gson model of a Decoupage entry with its upper and lower classements, statut and flags; every
 * field is nullable and defaults to null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Decoupage(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("classementHaut") val classementHaut: ClassementHaut? = null,
        @SerializedName("classementBas") val classementBas: ClassementBas? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("rangProgression") val rangProgression: Int? = null,
        @SerializedName("statut") val statut: Statut? = null,
        @SerializedName("libelle") val libelle: String? = null,
        @SerializedName("publicationResultat") val publicationResultat: Boolean? = null
)
