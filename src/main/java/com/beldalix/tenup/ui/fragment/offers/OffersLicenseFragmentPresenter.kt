/*
 * Loads the current user, then the licence offers, and hands the results to the attached view as
 * separate lists. loadOffers starts the user request, and both its success and its error callbacks
 * start the offers request. The offers response is sorted by its order field and split by start
 * and end dates into available and not-yet-available offers, each mapped to a LicenseOffer whose
 * tap callback captures the offer id; one OfferParrainage card is always added. Both subscriptions
 * share one CompositeDisposable, and detachView nulls the view, so every view call goes through a
 * safe call.
 */
package com.beldalix.tenup.ui.fragment.offers

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.offers.OfferAdvantagesResponse
import com.beldalix.domain.model.offers.OfferAdvantagesResultResponse
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.offers.GetOffersLicenseUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.daysSinceToday
import com.beldalix.utils.isInFuture
import com.beldalix.utils.isInPast
import com.beldalix.utils.parseIsoGmt
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toParisCalendar
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class OffersLicenseFragmentPresenter @Inject constructor(
    var view: OffersLicenseFragmentContract.View?,
        private val context: Context,
        private val offersLicenseUseCase: GetOffersLicenseUseCase,
        private val trackingPlan: TrackingPlan,
        private val getUserUseCase: GetUserUseCase
) : OffersLicenseFragmentContract.Presenter {

    /**
     * Disposed in detachView, which cancels whichever of the two requests is still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * These lists keep their last values between loads, and onOffersFinished renders whatever is
     * stored, so after an offers error the previous or empty lists are rendered again.
     */
    private var newOffers: List<LicenseOffer.NewLicenseOffer> = emptyList()
    private var futureOffers: List<LicenseOffer.FutureLicenseOffer> = emptyList()
    private var parrainageOffers: List<LicenseOffer.OfferParrainage> = emptyList()
    
    override fun detachView() {
        Timber.i("Dettached")
        disposables.dispose()
        view = null
    }

    override fun loadOffers() {
        Timber.i("Attached")

        // The progress shown here is not hidden by either user callback; it stays on until
        // onOffersFinished runs.
        getUserUseCase.execute()
            .doOnSubscribe { onUserRequestStarted() }
            .subscribe(this::onUserLoaded, this::onUserError)
                .addTo(disposables)
    }

    private fun getData() {
        // doFinally runs after success, after error and also on disposal; detachView disposes
        // before setting view to null, so the render calls in onOffersFinished can run during
        // detach.
        offersLicenseUseCase.execute(GetOffersLicenseUseCase.Param(true))
            .doOnSubscribe { onOffersRequestStarted() }
            .doFinally(this::onOffersFinished)
            .subscribe(this::onOffersLoaded, this::onOffersError)
                .addTo(disposables)
    }

    private fun openLink(uri: String) {
        view?.showError(uri)
    }

    private fun showParrainage() {
        view?.showEmptyState()
    }

    private fun renderFutureOffers() {
        view?.showOfferHistory(futureOffers)
    }

    private fun renderNewOffers() {
        view?.showPrices(newOffers)
    }

    private fun renderParrainageOffers() {
        view?.showLicenceOffers(parrainageOffers)
    }

    private fun renderFutureOffersSummary() {
        view?.showOptions(futureOffers)
    }

    private fun mapToLicenseOffer(offer: OfferAdvantagesResponse, date: Date?): LicenseOffer {
        val title = offer.data?.nomDuPartenaire?.firstOrNull()?.text ?: ""
        val discountTitle = offer.data?.accroche?.firstOrNull()?.text ?: ""
        val url = offer.data?.photoSurLaPageListe?.url ?: ""
        // A null offer id makes the tap do nothing.
        val onTap: () -> Unit = { offer.id?.let { openLink(it) } }

        // A missing elligibleLicence becomes an empty string, keeping one entry per eligibility
        // item.
        val eligibility = offer.data?.eligibility?.map { it.elligibleLicence ?: "" }
                ?: emptyList()

        // A null date selects NewLicenseOffer; any non-null start date selects FutureLicenseOffer
        // with a time label.
        return if (date == null) {
            LicenseOffer.NewLicenseOffer(title, discountTitle, url, onTap, eligibility)
        } else {
            val days = date.toParisCalendar().daysSinceToday()
            // Values under 60 show a countdown unless datesVisibility is explicitly false; a null
            // datesVisibility counts as visible. For example, 1 uses the singular string, 12
            // formats the plural string with 12, and 75 falls to offers_end_soon.
            val absoluteText = if (days < 60) {
                if (offer.data?.datesVisibility == false) {
                    context.getString(R.string.offers_end_soon)
                } else {
                    val absoluteTextResId =
                        if (days == 1) R.string.offers_available_in_1_day else R.string.offers_available_in_n_days
                    context.getString(absoluteTextResId, days)
                }
            } else {
                context.getString(R.string.offers_end_soon)
            }

            LicenseOffer.FutureLicenseOffer(title, discountTitle, url, onTap, absoluteText, eligibility)
        }
    }

    private fun onUserRequestStarted() {
        view?.showProgress(true)
    }

    private fun onUserLoaded(user: User) {
        view?.showUserLicence(user)
        getData()
    }

    private fun onUserError(throwable: Throwable) {
        getData()
    }

    private fun onOffersRequestStarted() {
        view?.showProgress(true)
    }

    private fun onOffersFinished() {
        view?.showProgress(false)

        renderFutureOffers()
        renderNewOffers()
        renderFutureOffersSummary()
        renderParrainageOffers()
        view?.hideEmptyState()
    }

    private fun onOffersLoaded(result: OfferAdvantagesResultResponse) {
        // Offers without an order sort as 0, and sortedWith is stable, so ties keep the response
        // order. Both filtered lists inherit this order.
        val offerSortedByOrder = result.data.sortedWith(Comparator { a, b ->
            (a.data?.order ?: 0).compareTo(b.data?.order ?: 0)
        })

        // Récupérer celles qui sont disponibles
        newOffers = offerSortedByOrder.filter {
            val offerStart = it.data?.dateDeDebutDeLOffre?.parseIsoGmt()
            val offerEnd = it.data?.dateDeFinDeLOffre?.parseIsoGmt()

            // Both dates must be present and parse. An offer lacking an end date, or whose end is
            // already past, is left out of this list.
            offerStart != null && offerStart.isInPast()
                    && offerEnd != null && offerEnd.isInFuture()
        }.map { mapToLicenseOffer(it, null) as LicenseOffer.NewLicenseOffer }

        // Récupérer celles qui ne sont pas encore disponibles
        futureOffers = offerSortedByOrder.filter {
            val offerStart = it.data?.dateDeDebutDeLOffre?.parseIsoGmt()

            // Only the start date is checked here, so a future offer appears whatever its end date
            // is.
            offerStart != null && offerStart.isInFuture()
        }.map {
            // The cast holds because mapToLicenseOffer returns FutureLicenseOffer for every
            // non-null date, and this date was just checked to be non-null.
            mapToLicenseOffer(it, it.data?.dateDeDebutDeLOffre?.parseIsoGmt()) as LicenseOffer.FutureLicenseOffer
        }

        // Une seule carte de parrainage, qui ouvre l'écran de parrainage
        parrainageOffers = listOf(LicenseOffer.OfferParrainage(
                onTap = { showParrainage() }
        ))
    }

    private fun onOffersError(throwable: Throwable) {
        // A NoSuchElementException leads to the retry state; every other error is shown as a
        // message built from the context.
        when(throwable) {
            is NoSuchElementException -> view?.showRetry()
            else -> view?.showMessage(throwable.toErrorMessage(context))
        }

        Timber.e("offersLicenseUseCase error : $throwable")
    }

    companion object {
        /**
         * The shared abstract fields let the view handle all three kinds through one type.
         * FutureLicenseOffer adds timeLabel, and OfferParrainage gives defaults to everything
         * except onTap.
         */
        sealed class LicenseOffer {
            abstract val title: String
            abstract val discountTitle: String
            abstract val url: String
            abstract val onTap: () -> Unit
            abstract val eligibility: List<String>

            /**
             * Data class equality includes the onTap lambda, which compares by identity, so offers
             * from separate mapToLicenseOffer calls are never equal even with identical text.
             */
            data class NewLicenseOffer(override val title: String,
                                       override val discountTitle: String,
                                       override val url: String,
                                       override val onTap: () -> Unit,
                                       override val eligibility: List<String>) : LicenseOffer()

            data class FutureLicenseOffer(override val title: String,
                                          override val discountTitle: String,
                                          override val url: String,
                                          override val onTap: () -> Unit,
                                          val timeLabel: String,
                                          override val eligibility: List<String>) : LicenseOffer()

            data class OfferParrainage(override val title: String = "",
                                       override val discountTitle: String = "",
                                       val subTitle: String = "",
                                       val subDiscountTitle: String = "",
                                       override val url: String = "",
                                       override val onTap: () -> Unit,
                                       override val eligibility: List<String> = emptyList()) : LicenseOffer()
        }
    }
}
