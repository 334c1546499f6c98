/*
 * Holds a partner-search reply mapped by Gson, where every field is nullable and defaults to null,
 * so it can be built without arguments.
 */
package com.beldalix.domain.model.court.partner

import com.google.gson.annotations.SerializedName

data class SearchPartnerResponse(
    @SerializedName("recherchePartenaire") val recherchePartenaire: Boolean? = null,
    @SerializedName("personne") val personne: Personne? = null,
    @SerializedName("idMembre") val idMembre: String? = null,
    @SerializedName("derniereAnneeAdhesion") val derniereAnneeAdhesion: Int? = null
)
