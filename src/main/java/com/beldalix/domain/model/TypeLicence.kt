/*
 * Gson-mapped code, libelle and valide flag, all nullable and left null when their keys are
 * missing.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class TypeLicence(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("valide")
    val valide: Boolean? = null
)
