/*
 * Defines the contract between the tournament detail screen and its presenter. The presenter is
 * attached with a tournament id, loads the data, then pushes a single display-ready Cell plus
 * loading, favorite, licence and error state to the view until it is detached.
 */
package com.beldalix.tenup.ui.activity.tournoi

import java.lang.ref.WeakReference

interface TournoiActivityContract {

    interface View {
        /**
         * onlineRegistration is computed separately from the Cell: the presenter passes true only
         * when possibleInscriptionEnLigne holds and either inscriptionEnLigne or paiementEnLigne
         * is set.
         */
        fun showCompetition(cell: Cell, onlineRegistration: Boolean)
        fun setFavorite(possible: Boolean)
        fun setLoading(isLoading: Boolean)
        fun showError(errorMessage: String)
        fun setHasLicence(hasLicence: Boolean)
    }

    interface Presenter {

        val slug: String

        fun attach(tournamentId: String?, activity: WeakReference<*>)

        fun toggleFavorite()

        fun detach()
    }

    /**
     * Holds preformatted values for display. dates is already one string, and paiementEnLigne
     * already requires an event with online registration open.
     */
    data class Cell(
        val id: String?,
        val title: String?,
        val clubName: String?,
        val nomLigue: String?,
        val clubLocation: String,
        val distance: String,
        val dates: String,
        val inscriptionEnLigne: Boolean,
        val paiementEnLigne: Boolean,
        val nameJuge: String,
        val surface: String,
        val lots: String,
        val resultats: Boolean?,
        val clubHouse: Boolean?,
        val vestiaires: Boolean?,
        val typeChampionat: String?,
        val phone: String?,
        val email: String?,
        val nomResponsable: String?,
        val address: String,
        val locationLat: Double?,
        val locationLng: Double?,
        val reductionSupplJeune: Double,
        val reductionSupplAdulte: Double,
        val possibleInscriptionEnLigne: Boolean
    )
}
