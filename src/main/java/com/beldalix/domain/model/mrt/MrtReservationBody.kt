/*
 * Builds the JSON request body for a court reservation, written by Gson under the shown keys; all
 * properties are var, so payer details can be filled in after construction.
 */
package com.beldalix.domain.model.mrt

import com.google.gson.annotations.SerializedName

/**
 * Only date, courtId, heureDebut and heureFin lack defaults, so they must be passed to the
 * constructor; the other fields may stay null.
 */
data class MrtReservationBody(

	@SerializedName("idPersonne1")
	var idPersonne1: String? = null,

	@SerializedName("email")
	var email: String? = null,

	@SerializedName("parametrageId")
	var parametrageId: String? = null,

	@SerializedName("date")
	var date: String,

	@SerializedName("courtId")
	var courtId: String,

	@SerializedName("heureDebut")
	var heureDebut: String,

	@SerializedName("heureFin")
	var heureFin: String,

	@SerializedName("prix")
	var prix: Double? = null,

	@SerializedName("typeCarte")
	var typeCarte: String? = null,

	@SerializedName("retourUrl")
	var retourUrl: String? = null,

	@SerializedName("dateNaissance")
	var dateNaissance: String? = null,

	@SerializedName("codePostal")
	var codePostal: String? = null,

	@SerializedName("nom")
	var nom: String? = null,

	@SerializedName("prenom")
	var prenom: String? = null,

	@SerializedName("adresse1")
	var adresse1: String? = null,

	@SerializedName("ville")
	var ville: String? = null,

	@SerializedName("codePays")
	var codePays: String? = null
)
