/*
 * Wraps a single optional TypeEcole value for Gson parsing.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class Ecole(
    @SerializedName("typeEcole") val typeEcole: TypeEcole? = null
)
