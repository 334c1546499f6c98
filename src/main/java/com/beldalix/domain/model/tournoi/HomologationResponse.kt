/*
 * Carries one homologation entry read by Gson, with hand-written value equality over its four
 * properties; the JSON key "nomCompetition" fills libelle.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

class HomologationResponse {
    @SerializedName("competitionLibre")
    var competitionLibre: Boolean? = null

    /**
     * Because id is lateinit, reading it before it is set throws, and equals, hashCode and
     * toString all read it.
     */
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("nomCompetition")
    var libelle: String? = null

    @SerializedName("type")
    var type: String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomologationResponse) return false

        if (this.competitionLibre != other.competitionLibre) return false
        if (this.id != other.id) return false
        if (this.libelle != other.libelle) return false
        if (this.type != other.type) return false

        return true
    }

    /**
     * Folds the properties in equals order as 31*result plus each hash, with null counting as 0;
     * with only id set to hash h the result is 961*h, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = 0

        result = 31 * result + (this.competitionLibre?.hashCode() ?: 0)
        result = 31 * result + (this.id?.hashCode() ?: 0)
        result = 31 * result + (this.libelle?.hashCode() ?: 0)
        result = 31 * result + (this.type?.hashCode() ?: 0)

        return result
    }


    override fun toString(): String {
        return "HomologationResponse(competitionLibre=$competitionLibre, id=$id, libelle=$libelle, type=$type)"
    }

}
