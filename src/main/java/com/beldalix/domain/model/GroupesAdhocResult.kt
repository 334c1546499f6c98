/*
 * Gson-mapped group entry with an id, a label and two boolean flags, all null when absent.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class GroupesAdhocResult(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("obligatoire") val obligatoire: Boolean? = null,
    @SerializedName("beach") val beach: Boolean? = null
)
