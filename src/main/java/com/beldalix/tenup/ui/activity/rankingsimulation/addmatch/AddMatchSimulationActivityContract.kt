/*
 * Declares the values the add-match simulation screen passes around. Goto cases name a picker step
 * or the final result, and each case carries an ArrayList of Parcelable items. AddedMatch subtypes
 * describe one simulated match and are Parcelable, so they can be bundled into that result list. A
 * singles match is an AddedSimpleMatch and a doubles match is an AddedDoubleMatch, and
 * ClassementData pairs a ranking id with its label.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.addmatch

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

interface AddMatchSimulationActivityContract {

    sealed class Goto {
        class SinglePickerClassement : Goto() {
            /**
             * Set after construction; reading it before assignment, including through equals,
             * hashCode or toString below, throws UninitializedPropertyAccessException.
             */
            lateinit var list : ArrayList<Parcelable>

            /**
             * Equality and hash depend on the list alone, matching the generated behaviour of the
             * data-class siblings.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SinglePickerClassement) return false
                return list == other.list
            }

            override fun hashCode(): Int = list.hashCode()

            override fun toString(): String = "SinglePickerClassement(list=$list)"
        }
        data class SinglePickerCategorieAge(
            val list : ArrayList<Parcelable>
        ) : Goto()
        data class SinglePickerFormatMatch(
            val list : ArrayList<Parcelable>
        ) : Goto()
        data class SinglePickerRankingVS(
            val list : ArrayList<Parcelable>
        ) : Goto()
        data class SinglePickerRankingVS1(
            val list : ArrayList<Parcelable>
        ) : Goto()
        data class SinglePickerRankingVS2(
            val list : ArrayList<Parcelable>
        ) : Goto()
        data class SinglePickerPartnerRanking(
            val list : ArrayList<Parcelable>
        ) : Goto()
        data class SinglePickerConditionJeu(
            val list : ArrayList<Parcelable>
        ) : Goto()
        data class SinglePickerTypeCompetition(
            val list : ArrayList<Parcelable>
        ) : Goto()
        /**
         * Holds the matches built on this screen as Parcelable so the whole list can be put into
         * an Intent or Bundle.
         */
        data class ReturnResult(
            val matches : ArrayList<Parcelable>
        ) : Goto()
    }

    /**
     * Each subclass constructor fixes isSimple, true for AddedSimpleMatch and false for
     * AddedDoubleMatch, so readers can branch on it without a type check.
     */
    @Parcelize
    open class AddedMatch(
        open val id : Int,
        open val hasWon : Boolean,
        val isSimple :Boolean) : Parcelable

    /**
     * Keeps the player's and one opponent's rankings with homologation, round, series and walkover
     * details; nullable fields may be absent.
     */
    @Parcelize
    data class AddedSimpleMatch(
        override val id : Int,
        override val hasWon: Boolean,
        val adversaireClassement: ClassementData,
        val joueurClassement: ClassementData,
        val bonusTourAtteint: Boolean,
        val categorieAge: Int,
        val coefficient: Double?,
        val dateDernierCalcul: Int?,
        val dateMatch: String,
        val formatMatch: String,
        val homologationOfficiel: Boolean,
        val idHomologation: String?,
        val matchLibre: Boolean,
        val natureMatch: String,
        val niveauHierarchique: String,
        val numeroRegroupementWo: String?,
        val sens: String,
        val conditionJeu: String,
        val serie: String,
        val sexeAdversaire: String,
        val tourAtteint: String?,
        val homologationLabel: String,
        val typeHomologation: String,
        val wo: Boolean
    ) : AddedMatch(id, hasWon, true)

    /**
     * Keeps four rankings (player, partner, both opponents) and fewer match details than the
     * singles form.
     */
    @Parcelize
    data class AddedDoubleMatch(
        override val id : Int,
        override val hasWon: Boolean,
        val homologationLabel: String,
        val joueurClassement: ClassementData,
        val partenaireClassement: ClassementData,
        val adversaireClassement: ClassementData,
        val adversaire2Classement: ClassementData,
        val categorieAge: Int,
        val dateDernierCalcul: Int?,
        val dateMatch: String,
        val matchLibre: Boolean,
        val sens: String,
        val wo: Boolean,
        val conditionJeu: String,
        val formatMatch: String
    ) : AddedMatch(id, hasWon, false)

    @Parcelize
    data class ClassementData(
        val id: String,
        val label : String
    ) : Parcelable
}
