/*
 * Holds a postal address, country code and mobile number, each read from its same-named JSON key;
 * any missing key leaves that field null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class PreInscriptionEpreuve(
    @SerializedName("adresse1")
    val adresse1: String? = null,
    @SerializedName("adresse2")
    val adresse2: String? = null,
    @SerializedName("codePays")
    val codePays: String? = null,
    @SerializedName("codePostal")
    val codePostal: String? = null,
    @SerializedName("telPortable")
    val telPortable: String? = null,
    @SerializedName("ville")
    val ville: String? = null
)
