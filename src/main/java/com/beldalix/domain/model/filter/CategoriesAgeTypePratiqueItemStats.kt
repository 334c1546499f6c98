/*
 * Holds one element of the categoriesAgeTypePratique list in CategorieAgeHomol, decoded by Gson.
 * It mirrors CategoriesAgeTypePratiqueItem except that id uses the Id type from the statistics
 * package.
 */
package com.beldalix.domain.model.filter

import com.beldalix.domain.model.statistics.Id
import com.google.gson.annotations.SerializedName

class CategoriesAgeTypePratiqueItemStats(
    @SerializedName("typePratique")
    val typePratique: String? = null,
    @SerializedName("id")
    val id: Id? = null,
    val createTime: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoriesAgeTypePratiqueItemStats) return false

        if (typePratique != other.typePratique) return false
        // id is compared with Id's equals and later hashed with Id's hashCode, so this class keeps
        // value equality only as far as Id does.
        if (id != other.id) return false
        if (createTime != other.createTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typePratique?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CategoriesAgeTypePratiqueItemStats(typePratique=$typePratique, id=$id, createTime=$createTime)"
    }
}
