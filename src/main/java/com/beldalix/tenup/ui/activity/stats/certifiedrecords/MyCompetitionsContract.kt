/*
 * Defines the contract between a screen listing certified competitions and its presenter. The
 * presenter takes a weak activity reference plus optional search, date, category and type filters,
 * and answers through the View callbacks with competitions, months, loading state, an empty state,
 * a date label and a point total. The nested data classes are the shapes those callbacks carry.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Contract pour les compétitions certifiées
 */
interface MyCompetitionsContract {

    interface View {
        fun showCompetitions(competitions: List<CompetitionViewObject>)
        fun showMonths(dates: List<String>, defaultIndex: Int)
        fun showLoading(show: Boolean)
        fun showEmpty()
        fun showDateLabel(label: String)
        fun showTotalPoints(total: Int)
    }

    interface Presenter {
        /**
         * The activity is held through a WeakReference, so an implementation has to handle get()
         * returning null once the activity has been collected.
         */
        fun loadCompetitions(
            activity: WeakReference<Activity>,
            searchText: String?,
            selectedCalendarDate: String?,
            category: String?,
            type: String?
        )
        fun onMonthSelected(position: Int)
        fun detach()
    }

    /**
     * Every field may be null except day and month, which are required strings.
     */
    data class CompetitionViewObject(
        val idHomologation: Int?,
        val nombrePoints: Int?,
        val day: String,
        val month: String,
        val nomPartenaire: String?,
        val dateFinHomologation: String?,
        val dateDernierClassement: String?,
        val meilleurResultat: Boolean?,
        val prenomPartenaire: String?,
        val classementEquipe: Int?,
        val libelleHomologation: String?,
        val natureEpreuve: NatureEpreuveViewObject?,
        val typeEpreuve: TypeEpreuveViewObject?
    )

    data class TypeEpreuveViewObject(
        val code: String?,
        val libelle: String?,
        val meilleurResultat: Boolean?,
        val coefficient: Long?,
        val typeHomologation: String?,
        val montantMin: Long?,
        val montantMax: Long?,
        val delai: Long?,
        val valide: Boolean?,
        val echelon: Long?
    )

    /**
     * All four fields may be null.
     */
    data class NatureEpreuveViewObject(
        val code: String?,
        val libelle: String?,
        val sexe: String?,
        val valide: Boolean?
    )

    /**
     * Data class pour les paramètres de compétition
     */
    data class CompetitionData(
        val typePratice: String?,
        val idCrm: String?,
        val categorieAge: String?,
        val dateClassement: String?,
        val isAnotherPlayer: Boolean
    )
}
