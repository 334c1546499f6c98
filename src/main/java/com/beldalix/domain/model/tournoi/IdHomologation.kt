/*
 * Carries one homologation identifier read by Gson, with hand-written equality over its four
 * properties, keyed like HomologationResponse but with an Int id and non-null fields.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

class IdHomologation{
    @SerializedName("competitionLibre")
    var competitionLibre: Boolean = false

    @SerializedName("id")
    var id: Int = 0

    /**
     * Both nomCompetition and typeCompetition are lateinit, so equals, hashCode and toString throw
     * if either is read before it is set.
     */
    @SerializedName("nomCompetition")
    lateinit var nomCompetition: String

    @SerializedName("typeCompetition")
    lateinit var typeCompetition: String



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdHomologation) return false

        if (this.competitionLibre != other.competitionLibre) return false
        if (this.id != other.id) return false
        if (this.nomCompetition != other.nomCompetition) return false
        if (this.typeCompetition != other.typeCompetition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0

        // A true flag contributes 1, which the three following steps scale to 29791 before the
        // other hashes are added.
        result = 31 * result + (if (this.competitionLibre) 1 else 0)
        result = 31 * result + (this.id?.hashCode() ?: 0)
        result = 31 * result + (this.nomCompetition?.hashCode() ?: 0)
        result = 31 * result + (this.typeCompetition?.hashCode() ?: 0)

        return result
    }


    override fun toString(): String {
        return "IdHomologation(competitionLibre=$competitionLibre, id=$id, nomCompetition=$nomCompetition, typeCompetition=$typeCompetition)"
    }

}
