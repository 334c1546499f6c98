/*
 * Gson maps a surface entry; every field defaults to null, so Kotlin also allows building it with
 * no arguments.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class SurfacesItem(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("eclaire")
    val eclaire: Boolean? = null,
    @SerializedName("nombre")
    val nombre: Int? = null
)
