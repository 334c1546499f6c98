/*
 * Holds one age category record that Gson decodes from JSON, where each @SerializedName key
 * matches its property name; equals, hashCode and toString are written by hand over all eleven
 * properties. Every property except id is nullable and defaults to null, so a Kotlin caller must
 * pass id and may leave out the rest. equals and hashCode walk the properties in the same order
 * and must stay in step, so a property added to one needs adding to the other.
 */
package com.beldalix.domain.model.filter

import com.google.gson.annotations.SerializedName

class CategorieAgeHomol (
    @SerializedName("ageJoueurMin")
    val ageJoueurMin: Int? = null,
    @SerializedName("ageMin")
    val ageMin: Int? = null,
    @SerializedName("ageJoueurMax")
    val ageJoueurMax: Int? = null,
    @SerializedName("categoriesAgeTypePratique")
    val categoriesAgeTypePratique: List<CategoriesAgeTypePratiqueItemStats>? = null,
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
        // This check rejects a CategorieAgeHomolFilterPratique holding identical values, because
        // the two classes share no supertype beyond Any, and that keeps equals symmetric.
        if (other !is CategorieAgeHomol) return false

        if (ageJoueurMin != other.ageJoueurMin) return false
        if (ageMin != other.ageMin) return false
        if (ageJoueurMax != other.ageJoueurMax) return false
        // The nested list is compared element by element in order, through
        // CategoriesAgeTypePratiqueItemStats.equals, so a null list and an empty list count as
        // different.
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
        var result = ageJoueurMin?.hashCode() ?: 0
        result = 31 * result + (ageMin?.hashCode() ?: 0)
        result = 31 * result + (ageJoueurMax?.hashCode() ?: 0)
        result = 31 * result + (categoriesAgeTypePratique?.hashCode() ?: 0)
        result = 31 * result + (ageMax?.hashCode() ?: 0)
        result = 31 * result + (ageReelPossible?.hashCode() ?: 0)
        result = 31 * result + (libelle?.hashCode() ?: 0)
        // id is non-nullable, so it is hashed directly. If every other property is null, the
        // result is 31^3, that is 29791, times id.hashCode(), wrapping on Int overflow.
        result = 31 * result + id.hashCode()
        result = 31 * result + (valide?.hashCode() ?: 0)
        result = 31 * result + (ageReel?.hashCode() ?: 0)
        result = 31 * result + (homologable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CategorieAgeHomol(ageJoueurMin=$ageJoueurMin, ageMin=$ageMin, ageJoueurMax=$ageJoueurMax, " +
                "categoriesAgeTypePratique=$categoriesAgeTypePratique, ageMax=$ageMax, " +
                "ageReelPossible=$ageReelPossible, libelle=$libelle, id=$id, valide=$valide, " +
                "ageReel=$ageReel, homologable=$homologable)"
    }

}
