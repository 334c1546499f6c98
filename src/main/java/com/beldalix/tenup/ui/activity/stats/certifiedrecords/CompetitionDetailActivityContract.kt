/*
 * Defines the contract between CompetitionDetailActivity and its presenter. CompetitionDetailData
 * carries the values read from the launching intent, Presenter.loadData receives them with a
 * weakly held View, and View lists the display calls available to the presenter.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import java.lang.ref.WeakReference

interface CompetitionDetailActivityContract {

    data class CompetitionDetailData(
        val pratique: String,
        val idHomologation: String,
        val libelleCompetitionName: String,
        val dateFin: String,
        val isValidPoints: Boolean,
        val categorie: String,
        val epreuve: String,
        val partenaire: String,
        val classementPaire: Int,
        val lastCalcule: String,
        val points: Int
    )

    interface View {
        fun showCompetitions(list: List<com.beldalix.tenup.adapter.SingleTwoLabelAdapterTransparent.Cell>)
        fun setNotCountedNoteHidden(hidden: Boolean)
        fun showDescription(str: String)
        fun showPratiqueIcon(pratique: String)
    }

    interface Presenter {
        /**
         * WeakReference.get can return null once the activity has been collected.
         */
        fun loadData(viewWeakReference: WeakReference<CompetitionDetailActivityContract.View>,competitionDetailData: CompetitionDetailData)
    }
}
