/*
 * Loads one individual competition through the registration use case and turns the result into
 * display strings for the view. The loader is shown on subscribe and hidden on termination. A
 * success pushes the title, a category list whose prices appear only for registrationState "C",
 * and one pricing layout picked from the two discount amounts. Errors are logged and shown as a
 * message. Any call made after detach does nothing, because the view is nulled.
 */
package com.beldalix.tenup.ui.activity.singlecompetitiondetail

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.usecase.competition.GetTournamentRegistrationUseCase
import com.beldalix.domain.usecase.competition.GetTournamentRegistrationUseCase.IndividualCompetition
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.tenup.adapter.TournamentCategoryWithPriceAdapter
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject

/**
 * Presenter for [SingleCompetitionDetailActivity].
 *
 * @param view View
 * @param getTournamentRegistrationUseCase GetTournamentRegistrationUseCase
 * @param context Context
 */
class SingleCompetitionDetailActivityPresenter @Inject constructor(
        var view: SingleCompetitionDetailActivityContract.View?,
        private val getTournamentRegistrationUseCase: GetTournamentRegistrationUseCase,
        private val context: Context
) : SingleCompetitionDetailActivityContract.Presenter {

    /**
     * This holds every load subscription so that detach can cancel them all together.
     */
    private val disposables = CompositeDisposable()

    override fun loadCompetition(idCompetition: String) {
        getTournamentRegistrationUseCase
                .execute(GetTournamentRegistrationUseCase.Param(idCompetition))
                .doOnSubscribe(::onSubscribe)
                .doFinally(::onTerminate)
                .subscribe(::onCompetitionLoaded, ::onLoadError)
                .addTo(disposables)
    }

    /**
     * Disposal comes before view is cleared, so the doFinally of a pending load can still reach
     * the view to hide the loader. Every later callback hits a null view and does nothing.
     */
    override fun detach() {
        disposables.dispose()
        view = null
    }

    private fun onSubscribe(d: Disposable) {
        view?.showLoading(true)
    }

    private fun onTerminate() {
        view?.showLoading(false)
    }

    private fun onCompetitionLoaded(competition: IndividualCompetition) {
        Timber.d("getTournamentRegistrationUseCase onSuccess $competition")

        view?.showCompetitionDetails(competition)

        // A category that is not in state "C" gets an empty price string, so its cell shows no
        // amount.
        val cells = competition.categories.map { TournamentCategoryWithPriceAdapter.Cell(it.code, it.eventName, if (it.registrationState == "C") "${it.eventPrice.formatAmountTwoDecimals()} €" else "") }
        view?.showCategories(cells)

        // Layout choice: with a club discount, the single amount is shown plus the club line,
        // adding the category line if that discount is also above zero. With only a category
        // discount, the single amount and category line are shown. With neither, the free-amount
        // layout is used.
        if (competition.discountClubMember > 0) {
            view?.showSingleAmount("${competition.amountToPay.formatAmountTwoDecimals()} €")

            if (competition.discountNbCategories > 0) {
                // With 3 categories, this passes "3" for the club line and "2" as the number of
                // additional categories. Discounts are prefixed with a minus sign.
                view?.showClubAndCategoryDiscount(
                        "${competition.amountTotal.formatAmountTwoDecimals()} €",
                        "-${competition.discountClubMember.formatAmountTwoDecimals()} €",
                        "${competition.categories.size}",
                        "-${competition.discountNbCategories.formatAmountTwoDecimals()} €",
                        "${competition.categories.size - 1}")
            } else {
                view?.showClubMemberPrice(
                        "${competition.amountTotal.formatAmountTwoDecimals()} €",
                        "-${competition.discountClubMember.formatAmountTwoDecimals()} €",
                        "${competition.categories.size}")
            }
        } else if (competition.discountNbCategories > 0) {
            view?.showSingleAmount("${competition.amountToPay.formatAmountTwoDecimals()} €")
            view?.showAdditionalCategoriesPrice(
                    "${competition.amountTotal.formatAmountTwoDecimals()} €",
                    "-${competition.discountNbCategories.formatAmountTwoDecimals()} €",
                    "${competition.categories.size - 1}")
        } else {
            // This branch is reached only when both discounts are zero or negative, so amountToPay
            // is shown without a breakdown.
            view?.showFreeAmount("${competition.amountToPay.formatAmountTwoDecimals()} €")
        }
    }

    private fun onLoadError(error: Throwable) {
        Timber.e(error, "getTournamentRegistrationUseCase onError ")
        view?.showMessage(error.toErrorMessage(context))
    }
}
