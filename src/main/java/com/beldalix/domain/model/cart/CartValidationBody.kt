/*
 * Holds the request body for validating a cart: nested achats, member, CRM and club ids, amount,
 * payment options, return URL and buyer details, each written under its annotated JSON key.
 */
package com.beldalix.domain.model.cart

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null except commentaire, which defaults to an empty string. JSON key
 * nom fills name and prenom fills familyName.
 */
data class CartValidationBody(
	@field:SerializedName("achats") val achats: com.beldalix.domain.model.cart.Achats? = null,
	@field:SerializedName("idMembre") val idMembre: String? = null,
	@field:SerializedName("idCrm") val idCrm: String? = null,
	@field:SerializedName("commentaire") val commentaire: String? = "",
	@field:SerializedName("codeClub") val codeClub: String? = null,
	@field:SerializedName("montant") val montant: Double? = null,
	@field:SerializedName("comptant") val comptant: Boolean? = null,
	@field:SerializedName("urlRetour") val urlRetour: String? = null,
	@field:SerializedName("typeCarte") val typeCarte: String? = null,
	@field:SerializedName("email") val email: String? = null,
	@field:SerializedName("nom") val name: String? = null,
	@field:SerializedName("prenom") val familyName: String? = null,
	@field:SerializedName("adresse1") val address: String? = null,
	@field:SerializedName("ville") val city: String? = null,
	@field:SerializedName("codePays") val countryCode: String? = null,
	@field:SerializedName("dateNaissance") val dateNaissance: String? = null,
	@field:SerializedName("codePostal") val codePostal: String? = null,
)
