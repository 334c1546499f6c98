/*
 * Gson-mapped entry with id, libelle and justificatif, listed by ReclassementListResult alongside
 * Classement entries.
 */
package com.beldalix.domain.model.licenceWeb

import com.google.gson.annotations.SerializedName

data class OrigineClassement(
    @SerializedName("id")
    var id: Int,
    @SerializedName("libelle")
    var libelle: String,
    @SerializedName("justificatif")
    var justificatif: String
)
