/*
 * Holds a student's passport record as Gson reads it, mapping French JSON keys onto English
 * property names.
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle any missing field; licence arrives as a
 * number.
 */
data class StudentPassportNetworkModel(
    @SerializedName("codeClub")
    val clubCode: String?,
    @SerializedName("dateNaissance")
    val birthDate: String?,
    @SerializedName("dateOuverturePasseport")
    val passportOpeningDate: String?,
    @SerializedName("lettre")
    val letter: String?,
    @SerializedName("licence")
    val licence: Int?,
    @SerializedName("nom")
    val name: String?,
    @SerializedName("nomClub")
    val clubName: String?,
    @SerializedName("prenom")
    val firstName: String?
)
