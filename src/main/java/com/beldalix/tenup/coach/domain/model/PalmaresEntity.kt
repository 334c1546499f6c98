/*
 * Holds one match result as an immutable value with a required challenger, an optional second
 * challenger and partner, the outcome flags, the match format, score and competition label.
 * Equality, hashing and string output are written out by hand over the same 27 constructor
 * properties in the same order, so any property added later must be added to all three methods to
 * keep equal objects hashing alike.
 */
package com.beldalix.tenup.coach.domain.model

import java.util.Date

/**
 * Only the second-challenger and partner fields have defaults (null); every other argument,
 * including nullable ones such as idHomologation, score and gameConditions, must be passed
 * explicitly.
 */
class PalmaresEntity(
        // joueur "challenger"
        val date: Date, // date à laquelle le match a eu lieu
        val challengerId: Int,
        val challengerIdCrm: Long,
        val challengerName: String?,
        val challengerFirstName: String?,
        val challengerRanking: StudentsEntity.Ranking?,
        val challengerLevel: LevelEntity?,
        // joueur "challenger 2"
        val challengerId2: Int? = null,
        val challengerIdCrm2: Long? = null,
        val challengerName2: String? = null,
        val challengerFirstName2: String? = null,
        val challengerRanking2: StudentsEntity.Ranking? = null,
        val challengerLevel2: LevelEntity? = null,
        val partnerId: Int? = null,
        val partnerIdCrm: Long? = null,
        val partnerName: String? = null,
        val partnerFirstName: String? = null,
        val partnerRanking: StudentsEntity.Ranking? = null,
        val partnerLevel: LevelEntity? = null,

        val hasWon: Boolean,
        val isWo: Boolean,
        val isWoPec: Boolean,
        // format du match
        val formatMatch: String,
        val idHomologation: Int?,
        // score du match
        val score: String?,
        // label de la compétition
        val label: String,
        val gameConditions: String?
) {
        override fun equals(other: Any?): Boolean {
                // The same reference skips all 27 comparisons.
                if (this === other) return true
                // Also rejects null; the class is final, so no subclass can make this comparison
                // asymmetric.
                if (other !is PalmaresEntity) return false

                // Date equality compares the millisecond instant; the level comparisons below rely
                // on the data-class equals of LevelEntity, which also compares label, echelon and
                // valid, so two White levels with different labels make two results unequal.
                if (date != other.date) return false
                if (challengerId != other.challengerId) return false
                if (challengerIdCrm != other.challengerIdCrm) return false
                if (challengerName != other.challengerName) return false
                if (challengerFirstName != other.challengerFirstName) return false
                if (challengerRanking != other.challengerRanking) return false
                if (challengerLevel != other.challengerLevel) return false
                if (challengerId2 != other.challengerId2) return false
                if (challengerIdCrm2 != other.challengerIdCrm2) return false
                if (challengerName2 != other.challengerName2) return false
                if (challengerFirstName2 != other.challengerFirstName2) return false
                if (challengerRanking2 != other.challengerRanking2) return false
                if (challengerLevel2 != other.challengerLevel2) return false
                if (partnerId != other.partnerId) return false
                if (partnerIdCrm != other.partnerIdCrm) return false
                if (partnerName != other.partnerName) return false
                if (partnerFirstName != other.partnerFirstName) return false
                if (partnerRanking != other.partnerRanking) return false
                if (partnerLevel != other.partnerLevel) return false
                if (hasWon != other.hasWon) return false
                if (isWo != other.isWo) return false
                if (isWoPec != other.isWoPec) return false
                if (formatMatch != other.formatMatch) return false
                if (idHomologation != other.idHomologation) return false
                if (score != other.score) return false
                if (label != other.label) return false
                if (gameConditions != other.gameConditions) return false

                // Reached only when every property matches, which keeps equals consistent with
                // hashCode.
                return true
        }

        /**
         * Folds each property into the result in the same order as equals, multiplying by 31 each
         * time; a null property contributes 0, so a result without a partner still gets a stable
         * hash.
         */
        override fun hashCode(): Int {
                var result = date.hashCode()
                // The Int is added as its own value; challengerIdCrm, a Long, goes through
                // hashCode, which XORs its high and low 32 bits, so 5L contributes 5.
                result = 31 * result + challengerId
                result = 31 * result + challengerIdCrm.hashCode()
                result = 31 * result + (challengerName?.hashCode() ?: 0)
                result = 31 * result + (challengerFirstName?.hashCode() ?: 0)
                result = 31 * result + (challengerRanking?.hashCode() ?: 0)
                result = 31 * result + (challengerLevel?.hashCode() ?: 0)
                // A non-null boxed Int hashes to its value, the same as challengerId above.
                result = 31 * result + (challengerId2?.hashCode() ?: 0)
                result = 31 * result + (challengerIdCrm2?.hashCode() ?: 0)
                result = 31 * result + (challengerName2?.hashCode() ?: 0)
                result = 31 * result + (challengerFirstName2?.hashCode() ?: 0)
                result = 31 * result + (challengerRanking2?.hashCode() ?: 0)
                result = 31 * result + (challengerLevel2?.hashCode() ?: 0)
                result = 31 * result + (partnerId?.hashCode() ?: 0)
                result = 31 * result + (partnerIdCrm?.hashCode() ?: 0)
                result = 31 * result + (partnerName?.hashCode() ?: 0)
                result = 31 * result + (partnerFirstName?.hashCode() ?: 0)
                result = 31 * result + (partnerRanking?.hashCode() ?: 0)
                result = 31 * result + (partnerLevel?.hashCode() ?: 0)
                // Booleans map to 1 or 0 rather than Boolean.hashCode's 1231 or 1237; either works
                // because equals compares the same flags.
                result = 31 * result + (if (hasWon) 1 else 0)
                result = 31 * result + (if (isWo) 1 else 0)
                result = 31 * result + (if (isWoPec) 1 else 0)
                // formatMatch and label are non-null, so they are hashed directly, while nullable
                // strings such as score use the ?: 0 form.
                result = 31 * result + formatMatch.hashCode()
                result = 31 * result + (idHomologation?.hashCode() ?: 0)
                result = 31 * result + (score?.hashCode() ?: 0)
                result = 31 * result + label.hashCode()
                result = 31 * result + (gameConditions?.hashCode() ?: 0)
                return result
        }

        /**
         * Lists every property in declaration order; null values print as "null" through the
         * string templates, and the string is rebuilt on each call.
         */
        override fun toString(): String {
                return "PalmaresEntity(date=$date, " +
                        "challengerId=$challengerId, " +
                        "challengerIdCrm=$challengerIdCrm, " +
                        "challengerName=$challengerName, " +
                        "challengerFirstName=$challengerFirstName, " +
                        "challengerRanking=$challengerRanking, " +
                        "challengerLevel=$challengerLevel, " +
                        "challengerId2=$challengerId2, " +
                        "challengerIdCrm2=$challengerIdCrm2, " +
                        "challengerName2=$challengerName2, " +
                        "challengerFirstName2=$challengerFirstName2, " +
                        "challengerRanking2=$challengerRanking2, " +
                        "challengerLevel2=$challengerLevel2, " +
                        "partnerId=$partnerId, " +
                        "partnerIdCrm=$partnerIdCrm, " +
                        "partnerName=$partnerName, " +
                        "partnerFirstName=$partnerFirstName, " +
                        "partnerRanking=$partnerRanking, " +
                        "partnerLevel=$partnerLevel, " +
                        "hasWon=$hasWon, " +
                        "isWo=$isWo, " +
                        "isWoPec=$isWoPec, " +
                        "formatMatch=$formatMatch, " +
                        "idHomologation=$idHomologation, " +
                        "score=$score, " +
                        "label=$label, " +
                        "gameConditions=$gameConditions)"
        }
}
