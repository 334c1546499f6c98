/*
 * Gson maps a JSON object onto these nullable fields. The nested tableau keeps only its id, and
 * Gson ignores any other keys inside it.
 */
package com.beldalix.domain.model.tournamenttable

import com.google.gson.annotations.SerializedName

data class Decoupage(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("epreuveId") val epreuveId: Int? = null,
    @SerializedName("typeDecoupage") val typeDecoupage: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("tableau") val tableau: Tableau? = null,
) {
    /**
     * Its Long id has the same type as DecoupageItem.tableauId.
     */
    data class Tableau(
        @SerializedName("id") val id: Long? = null
    )
}
