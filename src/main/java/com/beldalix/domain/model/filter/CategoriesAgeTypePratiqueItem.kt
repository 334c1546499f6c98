/*
 * Holds one element of the categoriesAgeTypePratique list in CategorieAgeHomolFilterPratique,
 * decoded by Gson, with equals, hashCode and toString over its three properties.
 */
package com.beldalix.domain.model.filter

import com.google.gson.annotations.SerializedName

class CategoriesAgeTypePratiqueItem(
    @SerializedName("typePratique")
    val typePratique: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    val createTime: String? = null

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoriesAgeTypePratiqueItem) return false

        if (typePratique != other.typePratique) return false
        if (id != other.id) return false
        if (createTime != other.createTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typePratique?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        // With typePratique and createTime null and id 5, the hash goes 0, then 5, then 31 times 5
        // plus 0, which is 155.
        result = 31 * result + (createTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CategoriesAgeTypePratiqueItem(typePratique=$typePratique, id=$id, createTime=$createTime)"
    }
}
