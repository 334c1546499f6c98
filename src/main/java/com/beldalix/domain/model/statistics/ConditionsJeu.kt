/*
 * Describes one set of play conditions as Gson reads it from JSON, each property bound to its JSON
 * key by @SerializedName and left null when that key is absent.
 */
package com.beldalix.domain.model.statistics

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor that Gson can
 * call; only libelle is public, while the private fields still count in the generated equals,
 * hashCode, toString and copy.
 */
data class ConditionsJeu(
    @SerializedName("code") private val code: String? = null,
    @SerializedName("codeClubProprietaire") private val codeClubProprietaire: String? = null,
    @SerializedName("codeCouleur") private val codeCouleur: String? = null,
    @SerializedName("createTime") private val createTime: String? = null,
    @SerializedName("createUser") private val createUser: Int? = null,
    @SerializedName("hauteurFilet") private val hauteurFilet: Double? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("longueurCourt") private val longueurCourt: Double? = null,
    @SerializedName("millesimePivot") private val millesimePivot: Int? = null,
    @SerializedName("saisieClassementApresPivot") private val saisieClassementApresPivot: Boolean? = null,
    @SerializedName("saisieClassementAvantPivot") private val saisieClassementAvantPivot: Boolean? = null,
    @SerializedName("saisieNiveauApresPivot") private val saisieNiveauApresPivot: Boolean? = null,
    @SerializedName("saisieNiveauAvantPivot") private val saisieNiveauAvantPivot: Boolean? = null,
    @SerializedName("typeBalle") private val typeBalle: String? = null,
    @SerializedName("updateTime") private val updateTime: String? = null,
    @SerializedName("updateUser") private val updateUser: Int? = null,
    @SerializedName("valide") private val valide: Boolean? = null
)
