/*
 * Template values nested under a Message's "Variables" key, held as fifteen nullable strings that
 * Gson binds to the capitalised keys in their annotations. Any field left unset stays null. With
 * Gson's default settings, null fields are dropped from the written JSON.
 */
package com.beldalix.domain.model.email

import com.google.gson.annotations.SerializedName

data class Variables(

    @SerializedName("Adresse")
    val adresse: String? = null,
    @SerializedName("Prenom")
    val prenom: String? = null,
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("Civilite")
    val civilite: String? = null,
    @SerializedName("DoB")
    val doB: String? = null,
    @SerializedName("Commentaire")
    val commentaire: String? = null,
    @SerializedName("Nationalite")
    val nationalite: String? = null,
    @SerializedName("CP")
    val cP: String? = null,
    @SerializedName("Formule")
    val formule: String? = null,
    @SerializedName("Mobile")
    val mobile: String? = null,
    @SerializedName("Nom")
    val nom: String? = null,
    @SerializedName("Ville")
    val ville: String? = null,
    @SerializedName("NomRP")
    val nomRP: String? = null,
    @SerializedName("PrenomRP")
    val prenomRP: String? = null,
    @SerializedName("EmailRP")
    val emailRP: String? = null

)
