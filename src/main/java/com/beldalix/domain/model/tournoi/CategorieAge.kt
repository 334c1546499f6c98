/*
 * Wraps an age category label read from the "libelle" key.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class CategorieAge(
    @SerializedName(value = "libelle") var libelle: String
)
