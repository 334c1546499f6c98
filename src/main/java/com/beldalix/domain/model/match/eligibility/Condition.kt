/*
 * Describes one eligibility condition decoded from JSON by Gson. Every property is nullable and
 * defaults to null, so a partial object still parses.
 */
package com.beldalix.domain.model.match.eligibility

import com.google.gson.annotations.SerializedName

/**
 * Flags are Boolean? rather than Boolean, so an absent flag reads as null, not false. Callers
 * should compare them with true explicitly.
 */
data class Condition(
    @SerializedName("longueurCourt") val longueurCourt: Double? = null,
    @SerializedName("saisieClassementApresPivot") val saisieClassementApresPivot: Boolean? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("saisieNiveauApresPivot") val saisieNiveauApresPivot: Boolean? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("hauteurFilet") val hauteurFilet: Double? = null,
    @SerializedName("codeCouleur") val codeCouleur: String? = null,
    @SerializedName("saisieNiveauAvantPivot") val saisieNiveauAvantPivot: Boolean? = null,
    @SerializedName("saisieClassementAvantPivot") val saisieClassementAvantPivot: Boolean? = null,
    @SerializedName("valide") val valide: Boolean? = null,
    @SerializedName("millesimePivot") val millesimePivot: Int? = null,
    @SerializedName("typeBalle") val typeBalle: String? = null
)
