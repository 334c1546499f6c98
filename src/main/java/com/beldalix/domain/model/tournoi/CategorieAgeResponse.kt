/*
 * Reads an age category label; unlike CategorieAge, libelle may be null.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class CategorieAgeResponse(
    @SerializedName(value = "libelle") var libelle: String?
)
