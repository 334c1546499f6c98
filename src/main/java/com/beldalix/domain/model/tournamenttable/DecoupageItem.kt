/*
 * Pairs a nom with a Long tableauId, the same type as Decoupage.Tableau.id.
 */
package com.beldalix.domain.model.tournamenttable

import com.google.gson.annotations.SerializedName

data class DecoupageItem(
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("tableauId") val tableauId: Long? = null
)
