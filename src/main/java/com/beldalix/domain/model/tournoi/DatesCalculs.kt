/*
 * Holds one calculation period read from JSON: an id, a label, the calculation date and the start
 * and end of the match window, all nullable strings, with hand-written equality, hashing and text
 * form over those five fields.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

class DatesCalculs {

    @SerializedName("id")
    private val id: String? = null

    @SerializedName("libelle")
    val libelle: String? = null

    @SerializedName("dateCalcul")
    private val dateCalcul: String? = null

    @SerializedName("dateDebutPECMatches")
    val dateDebutPECMatches: String? = null

    @SerializedName("dateFinPECMatches")
    val dateFinPECMatches: String? = null


    /**
     * Two instances that differ only in the private id or dateCalcul still compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatesCalculs) return false

        if (id != other.id) return false
        if (libelle != other.libelle) return false
        if (dateCalcul != other.dateCalcul) return false
        if (dateDebutPECMatches != other.dateDebutPECMatches) return false
        if (dateFinPECMatches != other.dateFinPECMatches) return false

        return true

    }

    /**
     * Null counts as 0; with only libelle set (hash h), the result is h times 31 cubed, which is
     * 29791h.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (libelle?.hashCode() ?: 0)
        result = 31 * result + (dateCalcul?.hashCode() ?: 0)
        result = 31 * result + (dateDebutPECMatches?.hashCode() ?: 0)
        result = 31 * result + (dateFinPECMatches?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DatesCalculs(id=$id, libelle=$libelle, dateCalcul=$dateCalcul, dateDebutPECMatches=$dateDebutPECMatches, dateFinPECMatches=$dateFinPECMatches)"
    }
}
