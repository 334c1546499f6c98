/*
 * Holds a user profile mapped to and from JSON by Gson, with each property tied to the key in its
 * SerializedName annotation. Every property is nullable and defaults to null, so a missing key
 * leaves that property null and an instance can be built with no arguments.
 */
package com.beldalix.domain.model

import com.beldalix.domain.model.user.Attributes
import com.google.gson.annotations.SerializedName

/**
 * Names, birth date, civility, sexe, ppino, idCRM and attributes are read-only, so changing them
 * needs copy(). Contact, address, login, personal question, answer and picture are var and can be
 * edited in place.
 */
data class ProfilGdi(
    @SerializedName("dateNaissance") val dateNaissance: String? = null,
    @SerializedName("civility") val civility: String? = null,
    @SerializedName("sexe") val sexe: String? = null,
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("prenom") val prenom: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("ville") var ville: String? = null,
    @SerializedName("telephoneDomicle") var telephoneDomicle: String? = null,
    @SerializedName("telephonePortable") var telephonePortable: String? = null,
    @SerializedName("ppino") val ppino: String? = null,
    @SerializedName("idCRM") val idCRM: String? = null,
    @SerializedName("attributes") val attributes: Attributes? = null,
    @SerializedName("addressLine1") var addressLine1: String? = null,
    @SerializedName("addressLine2") var addressLine2: String? = null,
    @SerializedName("postalCode") var postalCode: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("nationality") var nationality: String? = null,
    @SerializedName("login") var login: String? = null,
    @SerializedName("personalQuestionId") var personalQuestionId : String? = null,
    @SerializedName("personalQuestionAnswer") var personalQuestionAnswer : String? = null,
    @SerializedName("picture") var picture: String? = null
)
