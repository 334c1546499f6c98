/*
 * Gson model that pairs a libelle with optional ClassementMax and ClassementMin values; each field
 * stays null when its JSON key is absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class CompteurGda(
        @SerializedName("classementMax") val classementMax : ClassementMax? = null,
        @SerializedName("libelle") val libelle : String? = null,
        @SerializedName("classementMin") val classementMin : ClassementMin? = null
)
