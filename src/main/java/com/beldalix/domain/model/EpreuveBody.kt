/*
 * Holds one nullable id that Gson maps to and from JSON key "id".
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class EpreuveBody(
    @SerializedName("id") var id: Int? = null,
)
