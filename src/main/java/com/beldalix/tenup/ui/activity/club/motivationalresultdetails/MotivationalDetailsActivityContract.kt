/*
 * MVP contract for the formula screen: the presenter gets the view as a WeakReference with club
 * and meta-offer values in attachView, answers user actions through handleButtonClick and
 * selectFormula, and pushes display state back through the View methods until detachView.
 */
package com.beldalix.tenup.ui.activity.club.motivationalresultdetails

import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase
import java.lang.ref.WeakReference

interface MotivationalDetailsActivityContract {
    interface View {
        fun showTitles(title: String, subtitle: String?)
        fun showProgress(show: Boolean)
        fun showFormulas(cells: List<com.beldalix.tenup.adapter.MotivationalFormulasAdapter.Cell>)
        fun showMessage(message: String)
        fun openConnection(formulaId: Int)
        fun showMetaOffer(
            codeClub: String, metaOffre: GetClubMetaOffersUseCase.MetaOffre,
            formuleId: String, formuleName: String?
        )
        fun finishWithClubCode(clubCode: String)
    }

    interface Presenter {
        /**
         * Club code, name, category id and offer id are required; distance, tint color and photo
         * may be null.
         */
        fun attachView(
            view: WeakReference<View>,
            clubCode: String,
            clubName: String,
            clubDistance: String?,
            metaOfferTintColor: String?,
            metaOfferPhoto: String?,
            metaOfferCategoryId: String,
            metaOfferId: String
        )

        fun detachView()
        fun handleButtonClick()
        fun selectFormula(position: Int)
    }
}
