/*
 * Holds an age category record that Gson decodes with the same keys as CategorieAgeHomol. The
 * difference is that its categoriesAgeTypePratique elements are CategoriesAgeTypePratiqueItem,
 * whose id is an Int, and not the Stats variant. equals, hashCode and toString are hand-written
 * over all eleven properties in one fixed order.
 */
package com.beldalix.domain.model.filter

import com.google.gson.annotations.SerializedName

class CategorieAgeHomolFilterPratique (
    @SerializedName("ageJoueurMin")
    val ageJoueurMin: Int? = null,
    @SerializedName("ageMin")
    val ageMin: Int? = null,
    @SerializedName("ageJoueurMax")
    val ageJoueurMax: Int? = null,
    @SerializedName("categoriesAgeTypePratique")
    val categoriesAgeTypePratique: List<CategoriesAgeTypePratiqueItem>? = null,
    @SerializedName("ageMax")
    val ageMax: Int? = null,
    @SerializedName("ageReelPossible")
    val ageReelPossible: Boolean? = null,
    @SerializedName("libelle")
    val libelle: String? = null,
    @SerializedName("id")
    val id: String,
    @SerializedName("valide")
    val valide: Boolean? = null,
    @SerializedName("ageReel")
    val ageReel: Boolean? = null,
    @SerializedName("homologable")
    val homologable: Boolean? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A CategorieAgeHomol with the same values is never equal to this class, since the
        // is-check fails.
        if (other !is CategorieAgeHomolFilterPratique) return false

        if (ageJoueurMin != other.ageJoueurMin) return false
        if (ageMin != other.ageMin) return false
        if (ageJoueurMax != other.ageJoueurMax) return false
        // List equality applies CategoriesAgeTypePratiqueItem.equals to each pair of elements in
        // order, so the same items in a different order make two records unequal.
        if (categoriesAgeTypePratique != other.categoriesAgeTypePratique) return false
        if (ageMax != other.ageMax) return false
        if (ageReelPossible != other.ageReelPossible) return false
        if (libelle != other.libelle) return false
        if (id != other.id) return false
        if (valide != other.valide) return false
        if (ageReel != other.ageReel) return false
        if (homologable != other.homologable) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next property's hash, using 0 for null. For
        // example, ageJoueurMin 10 with everything else null except id gives 10 times 31^10 plus
        // 31^3 times id.hashCode(), with Int overflow wrapping.
        var result = ageJoueurMin?.hashCode() ?: 0
        result = 31 * result + (ageMin?.hashCode() ?: 0)
        result = 31 * result + (ageJoueurMax?.hashCode() ?: 0)
        result = 31 * result + (categoriesAgeTypePratique?.hashCode() ?: 0)
        result = 31 * result + (ageMax?.hashCode() ?: 0)
        result = 31 * result + (ageReelPossible?.hashCode() ?: 0)
        result = 31 * result + (libelle?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + (valide?.hashCode() ?: 0)
        result = 31 * result + (ageReel?.hashCode() ?: 0)
        result = 31 * result + (homologable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CategorieAgeHomolFilterPratique(ageJoueurMin=$ageJoueurMin, ageMin=$ageMin, " +
                "ageJoueurMax=$ageJoueurMax, categoriesAgeTypePratique=$categoriesAgeTypePratique, " +
                "ageMax=$ageMax, ageReelPossible=$ageReelPossible, libelle=$libelle, id=$id, " +
                "valide=$valide, ageReel=$ageReel, homologable=$homologable)"
    }
}
