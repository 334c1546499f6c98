/*
 * Gson model of a ConditionJeu record read from JSON: each property takes the key named in its
 * SerializedName annotation and stays null when that key is missing.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class ConditionJeu (
        @SerializedName("longueurCourt") val longueurCourt : Double? = null,
        @SerializedName("saisieClassementApresPivot") val saisieClassementApresPivot : Boolean? = null,
        @SerializedName("code") val code : String? = null,
        @SerializedName("saisieNiveauApresPivot") val saisieNiveauApresPivot : Boolean? = null,
        @SerializedName("libelle") val libelle : String? = null,
        @SerializedName("hauteurFilet") val hauteurFilet : Float? = null,
        @SerializedName("codeCouleur") val codeCouleur : String? = null,
        @SerializedName("saisieNiveauAvantPivot") val saisieNiveauAvantPivot : Boolean? = null,
        @SerializedName("saisieClassementAvantPivot") val saisieClassementAvantPivot : Boolean? = null,
        @SerializedName("valide") val valide : Boolean? = null,
        @SerializedName("millesimePivot") val millesimePivot : Int? = null,
        @SerializedName("typeBalle") val typeBalle : String? = null
)
