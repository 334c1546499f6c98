/*
 * Gson fills a structure from matching JSON keys; each property is read-only and stays null when
 * its key is absent.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class Structure (
    @SerializedName("libelle")
    val libelle: String? = null,

    @SerializedName("club")
    val club: Boolean? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("valide")
    val valide: Boolean? = null,
)
