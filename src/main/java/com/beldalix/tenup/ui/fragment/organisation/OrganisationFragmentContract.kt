/*
 * Defines how the organisation screen and its presenter talk to each other. The presenter loads
 * one competition and passes a list of adapter cells and a Data snapshot to View.showCompetition.
 * The View's address, phone and email clicks then call back into the Presenter. The Presenter
 * answers through sendEmail, showPhone or showContactInfo, using values from the last loaded Data.
 */
package com.beldalix.tenup.ui.fragment.organisation

import com.beldalix.tenup.adapter.OrganisationAdapter

interface OrganisationFragmentContract {
    /**
     * Flat snapshot of one competition, built by the presenter after each successful load; the
     * address, phone and email actions read their values from it.
     */
    data class Data(
        val id: String?,
        val title: String?,
        val isFavorite: Boolean,
        val clubName: String?,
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
        val possibleInscriptionEnLigne: Boolean,
        val addressEngagment: String,
        val postalCodeEngagment: String,
        val villeEngagment: String
    )

    interface View {

        fun showLoading(show: Boolean)

        /**
         * complement, addFilterText and isFilterAvailable are worked out by the presenter from the
         * competition's registration and payment flags, so the View only displays them.
         */
        fun showCompetition(complements: List<OrganisationAdapter.Cell>, data: Data, complement: String, addFilterText: String, isFilterAvailable: Boolean)

        fun sendEmail(email: String?, title: String)

        fun showPhone(phone: String?)

        fun showContactInfo(clubName: String, contactName: String, addressEngagement: String, postalCodeEngagement: String)

        fun showResultsTable(competitionId: String)

    }

    interface Presenter {

        fun reload()

        fun detach()

        /**
         * The stored id is what reload uses, so this must be called before reload; a null id is
         * passed on unchanged.
         */
        fun setCompetitionId(competitionId: String?)

        fun onAddressClicked()

        fun onPhoneClicked()

        fun onEmailClicked()

    }
}
