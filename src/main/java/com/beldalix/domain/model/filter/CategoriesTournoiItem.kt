/*
 * Holds a record of five optional values that Gson decodes from JSON, each key matching its
 * property name, with value-based equals, hashCode and toString over all five.
 */
package com.beldalix.domain.model.filter

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor on the JVM,
 * and Gson can build instances through it.
 */
class CategoriesTournoiItem (
    @SerializedName("code") val code: String? = null,
    @SerializedName("codeTaxe") val codeTaxe: String? = null,
    @SerializedName("libelle") val libelle: String? = null,
    @SerializedName("niveauHierarchique") val niveauHierarchique: String? = null,
    @SerializedName("valide") val valide: Boolean? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoriesTournoiItem) return false

        if (code != other.code) return false
        if (codeTaxe != other.codeTaxe) return false
        if (libelle != other.libelle) return false
        if (niveauHierarchique != other.niveauHierarchique) return false
        if (valide != other.valide) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (codeTaxe?.hashCode() ?: 0)
        result = 31 * result + (libelle?.hashCode() ?: 0)
        result = 31 * result + (niveauHierarchique?.hashCode() ?: 0)
        result = 31 * result + (valide?.hashCode() ?: 0)
        // If only valide is set, to true, the hash is 1231, the value of Boolean.hashCode(true),
        // because the four null properties before it add 0 at each step.
        return result
    }

    override fun toString(): String {
        return "CategoriesTournoiItem(code=$code, codeTaxe=$codeTaxe, libelle=$libelle, " +
                "niveauHierarchique=$niveauHierarchique, valide=$valide)"
    }

}
