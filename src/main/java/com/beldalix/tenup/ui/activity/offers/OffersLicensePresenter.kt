/*
 * Loads one partner offer by id, combines it with whether the user is connected and with their
 * profile, and turns the result into display models for a contract view. loadLicense joins the two
 * streams, and mapViewInformations works out eligibility, the description, the dates, the button
 * state and the tap actions; those actions later call openCodePromo or openPartnerRedirect. The
 * presenter owns a CompositeDisposable and a nullable view. detach disposes the subscriptions and
 * drops the view, so later callbacks reach no view. The screen view is reported once per presenter
 * instance, and a click event is reported on every tap.
 */
package com.beldalix.tenup.ui.activity.offers

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.offers.OfferAdvantagesResponse
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.offers.GetOfferLicenseByIdUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.formatDateSlashes
import com.beldalix.utils.isInFuture
import com.beldalix.utils.isInPast
import com.beldalix.utils.orFalse
import com.beldalix.utils.parseDateWithOptionalMillis
import com.beldalix.utils.parseIsoGmt
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class OffersLicensePresenter @Inject constructor(
    private var view: OffersLicenseContract.View?,
    private val context: Context,
    private val getOfferLicenseByIdUseCase: GetOfferLicenseByIdUseCase,
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val trackingPlan: TrackingPlan
) : OffersLicenseContract.Presenter {

    private val disposables = CompositeDisposable()

    /**
     * Lets trackOfferDetailScreen report the screen only once, even if mapViewInformations runs
     * again for the same presenter.
     */
    private var screenTracked = false

    companion object {
        /**
         * Enablement and visibility are independent: mapViewInformations enables the button from
         * eligibility and shows it from the offer's date window and the connection state.
         */
        data class ButtonState(val isEnabled: Boolean, val isVisible: Boolean, val onTap: () -> Unit)
        data class DisconnectedState(val isVisible: Boolean, val onConnexionTap: () -> Unit)
        data class AdvantageOffer(
            val imgUrl: String,
            val title: String,
            val discountTitle: String,
            val description: String,
            val dates: String,
            val licenses: List<String>,
            val withCodePromo: Boolean,
            val dateVisibility: Boolean
        )

        data class ViewInformations(
            val advantageOffer: AdvantageOffer,
            val buttonState: ButtonState,
            val disconnectedState: DisconnectedState
        )
    }

    override fun detach() {
        Timber.i("Dettached")
        // A disposed CompositeDisposable also disposes anything added to it later, so calling
        // loadLicense after detach delivers nothing.
        disposables.dispose()
        view = null
    }

    override fun loadLicense(id: String?) {

        // A null id shows the error toast and starts no request.
        if (id == null) {
            view?.showToast(context.getString(R.string.mylicence_offres_erreur_affichage))
            return
        }

        // combineLatest emits only after both the offer source and the connection source have each
        // emitted once. take(1) then keeps only the first combined value. A failing connection
        // check becomes false, so the offer shows in its disconnected form. An offer loading error
        // only reaches the logging error handler.
        val offerDisposable =
            Observable.combineLatest(
                getOfferLicenseByIdUseCase.execute(
                    GetOfferLicenseByIdUseCase.Param(
                        invalidateCache = true,
                        id = id
                    )
                ).toObservable(),
                isUserConnectedUseCase.execute()
                    .onErrorReturnItem(false).flatMap { isConnected ->
                        if (isConnected) {
                            // A connected user's profile is paired with true. Typing the user as
                            // nullable gives both branches the same Pair type.
                            getUserUseCase.execute()
                                .map { it }.toObservable()
                                .map<Pair<Boolean, User?>> { isConnected to it }
                        } else {
                            // A disconnected user is paired with a null profile, so
                            // mapViewInformations treats the licence as empty.
                            Observable.just<Pair<Boolean, User?>>(Pair(isConnected, null))
                        }
                    },
                BiFunction<OfferAdvantagesResponse, Pair<Boolean, User?>, ViewInformations>
                { offerlicenseResponse: OfferAdvantagesResponse, (isConnected, user) ->
                    mapViewInformations(offerlicenseResponse, isConnected, user)
                }
                ).doAfterTerminate {
                // This runs only if the upstream terminates, which is why the success handler also
                // hides the progress itself.
                view?.showProgress(false)
            }.doOnSubscribe {
                view?.showProgress(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .subscribe({ informations: ViewInformations ->
                Timber.d("get offer.dateVisibility = ${informations.advantageOffer.dateVisibility}")
                // Despite its name, this holds the button label: offers flagged withCodePromo get
                // one string and all others get another.
                val dates = if (informations.advantageOffer.withCodePromo) {
                    context.getString(R.string.offre_loyaut_ffba)
                } else {
                    context.getString(R.string.licence_offer_action)
                }
                view?.showOffer(informations.advantageOffer)
                view?.showButton(
                    informations.buttonState,
                    dates
                )
                view?.showDisconnected(informations.disconnectedState)

                // If NONLICENCIE appears anywhere in the list, the whole display becomes that
                // single entry. Otherwise each code is mapped to a label, and unknown codes become
                // empty strings, so the list keeps its length.
                val listCompatibleLicences = if (informations.advantageOffer.licenses.contains("NONLICENCIE")) {
                    listOf(context.getString(R.string.nonlicencie))
                } else {
                    informations.advantageOffer.licenses.map {
                        return@map when (it) {
                            "BEA" -> context.getString(R.string.bea)
                            "CLU" -> context.getString(R.string.club)
                            "DEC" -> context.getString(R.string.dec)
                            "PAD" -> context.getString(R.string.padel)
                            "PER" -> context.getString(R.string.personnel)
                            "PIC" -> context.getString(R.string.picleball)
                            "W" -> context.getString(R.string.cours)
                            else -> ""
                        }
                    }
                }
                view?.showCompatibleLicenses(listCompatibleLicences)
                view?.showProgress(false)
            }, { e: Throwable? -> Timber.e(e, "Load offer error") },
                { Timber.d("Load offer complete") })
        offerDisposable.addTo(disposables)
    }

    private fun mapViewInformations(
        response: OfferAdvantagesResponse,
        isUserConnected: Boolean,
        user: User?
    ): ViewInformations {
        // Tracking is a side effect of the first mapping.
        trackOfferDetailScreen(response)
        // An expired licence is not taken into account
        val licence = if (user?.personne?.dateFinValidite != null
            && user?.personne?.dateFinValidite?.parseDateWithOptionalMillis()
                    ?.after(Date()) == true
        ) {
            // A licence whose end-of-validity date parses and lies after now counts with its type
            // code. If the date is present but in the past or unparseable, the licence becomes an
            // empty string, so only a NONLICENCIE entry can still make the user eligible.
            user?.personne?.typeLicence?.code ?: ""
        } else if (user?.personne?.dateFinValidite == null) {
            // A missing end-of-validity date is treated as a licence that never expires.
            user?.personne?.typeLicence?.code ?: ""
        } else {
            ""
        }

        // Disconnected users are never eligible, whatever the offer lists.
        var eligble = false
        if (isUserConnected) {
            // Eligible if any entry matches the valid licence code or is NONLICENCIE. Missing data
            // or an empty list gives false.
            eligble = response.data?.eligibility?.any {
                Timber.d("[fft] ***--" + it.elligibleLicence + "=?" + user?.personne?.typeLicence?.code + "//" + isUserConnected)
                it.elligibleLicence == licence || it.elligibleLicence == "NONLICENCIE"
            } ?: false
        }

        // The eligible or non-eligible paragraphs are joined with a blank line between them, and
        // missing text gives an empty string.
        val description = if (eligble) {
            response.data?.descriptionEligible?.map { it.text }?.joinToString(separator = "\n\n") ?: ""
        } else {
            response.data?.descriptionNonEligible?.map { it.text }?.joinToString(separator = "\n\n") ?: ""
        }

        // A missing or unparseable date is interpolated as the text null on its side of the range.
        val dates = "${response.data?.dateDeDebutDeLOffre?.parseIsoGmt()?.formatDateSlashes()} au ${response.data?.dateDeFinDeLOffre?.parseIsoGmt()?.formatDateSlashes()}"

        // The button is visible only when the start date is past, the end date is future and the
        // user is connected. A missing start date gives false.
        val buttonVisible = response.data?.dateDeDebutDeLOffre?.parseIsoGmt()?.let {
            it.isInPast() && response.data?.dateDeFinDeLOffre?.parseIsoGmt()?.isInFuture() ?: false && isUserConnected
        } ?: false

        // True when any of the user's promo codes names a partner that equals one of the offer's
        // partner name texts.
        var isApdp = if (user?.personne?.codesPromo != null) {
            user?.personne?.codesPromo!!.any { codePromo ->
                response.data?.nomDuPartenaire?.any { it.text == codePromo?.nomPartenaire } ?: false
            }
        } else {
            false
        }

        // The first promo code from a matching partner whose code is non-empty, or null if none
        // matches.
        val codePromo = user?.personne?.codesPromo?.find { codePromo ->
            (response.data?.nomDuPartenaire?.any { it.text == codePromo?.nomPartenaire } ?: false) && !codePromo?.code.isNullOrEmpty()
        }

        // A barcode offer needs both eligibility and the barcode reduction type, compared ignoring
        // case.
        val isCodeBarre = eligble && response.data?.reductionType.equals("code barre en magasin", true)
        // After this, either of the two later plain label comparisons sets isApdp to true on its
        // own, whether or not a partner matched.
        isApdp = (isApdp && response.data?.reductionType.equals("Code de r\\u00e9duction unique", true))
                || response.data?.reductionType.equals("Code de réduction unique", true)
                || response.data?.reductionType.equals("code barre en magasin", true)

        val offer = AdvantageOffer(
            imgUrl = response.data?.photoDetailDeOffre?.url ?: "",
            title = response.data?.nomDuPartenaire?.firstOrNull()?.text ?: "",
            discountTitle = response.data?.accroche?.firstOrNull()?.text ?: "",
            description = description,
            dates = dates,
            licenses = response.data?.eligibility?.mapNotNull { it.elligibleLicence } ?: emptyList(),
            withCodePromo = isApdp,
            dateVisibility = response.data?.datesVisibility.orFalse()
        )
        // The onTap lambda captures the values computed above and runs only when tapped. The promo
        // dialog opens for a code offer with a matching code, or for a barcode offer, where a
        // missing code is passed as an empty string. Every other case goes to the partner
        // redirect.
        val button = ButtonState(
            isEnabled = eligble,
            isVisible = buttonVisible,
            onTap = {
                if ((isApdp && codePromo != null) || isCodeBarre) {
                    openCodePromo(codePromo?.code ?: "", response)
                } else {
                    openPartnerRedirect(response)
                }
            }
        )
        // The connection prompt is shown exactly when the user is not connected.
        val logout = DisconnectedState(
            isVisible = !isUserConnected,
            onConnexionTap = {
                navigateToLogin()
            }
        )

        return ViewInformations(offer, button, logout)
    }

    private fun trackOfferDetailScreen(response: OfferAdvantagesResponse) {
        if (!screenTracked) {
            screenTracked = true
            val startDate = response.data?.dateDeDebutDeLOffre?.parseIsoGmt()
            // An offer counts as active only if its start is past and its end is future. Any other
            // case, including an offer that has already ended, is labelled A_venir.
            val active = startDate?.isInPast() ?: false
                    && response.data?.dateDeFinDeLOffre?.parseIsoGmt()?.isInFuture() == true

            // Spaces in the partner name become underscores for the tracking label.
            val label = response.data?.nomDuPartenaire?.firstOrNull()?.text?.replace(" ", "_") ?: ""
            val padding = if (active) "En_cours" else "A_venir"
            trackingPlan.trackScreen(
                mapOf(
                    TrackingPlan.Screen.Level2 to 14,
                    TrackingPlan.Screen.Chapter to "Hub",
                    TrackingPlan.Screen.SubChapter to label,
                    TrackingPlan.Screen.Page to "Detail_offre",
                    TrackingPlan.Screen.SubSubChapter to padding
                )
            )
        }
    }

    private fun openCodePromo(code: String, response: OfferAdvantagesResponse) {
        // The dialog receives the code, the redirection URL or an empty string, the list photo URL
        // or an empty string, and the logo URL, which may be null.
        view?.showLicenseDialog(
            code,
            response.data?.urlDeRedirection?.url ?: "",
            response.data?.photoSurLaPageListe?.url ?: "",
            response.data?.logo?.url
        )

        val label = response.data?.nomDuPartenaire?.firstOrNull()?.text ?: ""
        // The offer id, or an empty string, is sent as the sub-sub-chapter of the click event.
        val padding = response.id ?: ""
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch,
                TrackingPlan.Event.Level2 to 14,
                TrackingPlan.Event.Label to "code_promo",
                TrackingPlan.Event.Chapter to "hub",
                TrackingPlan.Event.SubChapter to label.replace(" ", "_"),
                TrackingPlan.Event.SubSubChapter to padding
            )
        )
    }

    private fun openPartnerRedirect(response: OfferAdvantagesResponse) {
        val label = response.data?.nomDuPartenaire?.firstOrNull()?.text ?: ""
        val padding = response.id ?: ""
        // The click is tracked before the URL is checked, so it is recorded even when no webview
        // opens.
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch,
                TrackingPlan.Event.Level2 to 14,
                TrackingPlan.Event.Label to "redirect_partenaire",
                TrackingPlan.Event.Chapter to "hub",
                TrackingPlan.Event.SubChapter to label.replace(" ", "_"),
                TrackingPlan.Event.SubSubChapter to padding
            )
        )

        val redirectionUrl = response.data?.urlDeRedirection?.url
        // A missing redirection URL shows the same error toast used for a null id.
        if (null != redirectionUrl) {
            view?.openWebview(redirectionUrl, label)
        } else {
            view?.showToast(context.getString(R.string.mylicence_offres_erreur_affichage))
        }
    }

    private fun navigateToLogin() {
        view?.openConnection()
    }
}
