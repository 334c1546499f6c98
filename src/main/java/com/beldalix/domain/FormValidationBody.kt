/*
 * Gson request body grouping a comment, identifiers, a reclassification type and optional
 * assimilation or injured-player details. Each field is nullable with a null default.
 */
package com.beldalix.domain

import com.google.gson.annotations.SerializedName

data class FormValidationBody (

	@SerializedName("assimilation") val assimilation : Assimilation? = null,
	@SerializedName("commentaire") val commentaire : String? = null,
	@SerializedName("idClassementDemande") val idClassementDemande : Int? = null,
	@SerializedName("idCrm") val idCrm : String? = null,
	@SerializedName("joueurBlesse") val joueurBlesse : JoueurBlesse? = null,
	@SerializedName("typeReclassement") val typeReclassement : String? = null
)
