/*
 * Defines the two-way contract between the detail activity and its presenter. The presenter takes
 * a load request and a detach call. The View exposes loading, error, title and category display,
 * plus four mutually exclusive pricing layouts; the presenter picks one of these per loaded
 * competition.
 */
package com.beldalix.tenup.ui.activity.singlecompetitiondetail

import com.beldalix.domain.usecase.competition.GetTournamentRegistrationUseCase.IndividualCompetition
import com.beldalix.tenup.adapter.TournamentCategoryWithPriceAdapter

/** Contract to communicates with [SingleCompetitionDetailActivity, SingleCompetitionDetailActivityPresenter] */
interface SingleCompetitionDetailActivityContract {

    interface Presenter {
        fun loadCompetition(idCompetition: String)
        fun detach()
    }

    interface View {
        fun showMessage(toText: String?)
        fun showLoading(show: Boolean)
        fun showCompetitionDetails(competitionDetails: IndividualCompetition)
        fun showCategories(categoryList: List<TournamentCategoryWithPriceAdapter.Cell>)
        fun showAdditionalCategoriesPrice(amountTotal: String, discountNbCategories: String, nbAdditionalCategories: String)
        fun showClubMemberPrice(amountTotal: String, discountClubMember: String, nbCategories: String)
        /**
         * Count and discount arguments arrive already formatted as display strings, so the view
         * only places them into its labels.
         */
        fun showClubAndCategoryDiscount(amountTotal: String, discountClubMember: String, nbCategories: String, discountNbCategories: String, nbAdditionalCategories: String)
        fun showFreeAmount(amount: String)
        fun showSingleAmount(amount: String)
    }
}
