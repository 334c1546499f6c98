/*
 * Mutable Gson-mapped profile with identity, birth, nationality and address fields, all nullable
 * and null by default.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

/**
 * Fields are var, so they can be edited after parsing; mineurFra and mineurEtranger are separate
 * nullable flags, so null means no value was received.
 */
data class Profil(
    @SerializedName("idAdresse") var idAdresse: Int?=null,
    @SerializedName("adresse1") var adresse1: String?=null,
    @SerializedName("adresse2") var adresse2: String?=null,
    @SerializedName("civilite") var civilite: String?=null,
    @SerializedName("codePostal") var codePostal: String?=null,
    @SerializedName("dateNaissance") var dateNaissance: String?=null,
    @SerializedName("mineurFra") var mineurFra:Boolean?=null,
    @SerializedName("mineurEtranger") var mineurEtranger:Boolean?=null,
    @SerializedName("nationalite") var nationalite:String?=null,
    @SerializedName("nom") var nom:String?=null,
    @SerializedName("pays") var pays:String?=null,
    @SerializedName("prenom") var prenom:String?=null,
    @SerializedName("ville") var ville:String?=null,
    )
