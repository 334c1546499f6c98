/*
 * Drives the tournament detail screen. attach stores the id and activity, then starts a load that
 * pairs the competition with the current user, keeps only the first result, and maps it into a
 * Cell for the view. The loaded result is kept so that toggleFavorite can send the opposite
 * favorite state and update the star. Every subscription lives in one CompositeDisposable that
 * detach disposes before dropping the view, so later view calls do nothing.
 */
package com.beldalix.tenup.ui.activity.tournoi

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.competition.GetCompetitionUseCase
import com.beldalix.domain.usecase.competition.ToggleCompetitionFavoriteUseCase
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.formatDayMonthNameDefaultZone
import com.beldalix.utils.toErrorMessage
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Class used as a Presenter for the dedicated activity.
 * The Presenter part of MVP. Injects the [TournoiActivityContract.View] part of MVP.
 */
class TournoiActivityPresenter @Inject constructor(
        private var view: TournoiActivityContract.View?,
        private val context: Context,
        private var getUserUseCase: GetUserUseCase,
        private var getCompetitionUseCase: GetCompetitionUseCase,
        private val toggleCompetitionFavoriteUseCase: ToggleCompetitionFavoriteUseCase,
        private val trackingPlan: TrackingPlan,
        private val fftErrorManager: NetModule.FftErrorManager
) : TournoiActivityContract.Presenter {

    /**
     * Completed in detach, so any subscriber receives completion when the screen goes away.
     */
    var subject = ReplaySubject.create<String>()

    /**
     * Once dispose is called in detach, anything added later is disposed immediately, so this
     * instance does not load again after detach.
     */
    private val disposables = CompositeDisposable()

    private var tournamentId: String? = null
    /**
     * Set in attach and read by both error handlers; those only run from subscriptions started
     * after attach.
     */
    private lateinit var activity: WeakReference<*>

    /**
     * Empty until a competition loads, then built from the title, for example "Open De Paris"
     * becomes "open_de_paris".
     */
    override var slug = ""
    var hasLicence = false
    /**
     * Ensures at most one screen event per presenter instance, even if loadCompetition is called
     * again.
     */
    private var screenTracked = false
    /**
     * Stays null until the first load succeeds; toggleFavorite does nothing while it is null.
     */
    private var currentResult: GetCompetitionUseCase.CompetitionItemResult? = null

    /**
     * Subscriptions are disposed before the view is cleared, so no callback can reach a view that
     * is going away.
     */
    override fun detach() {
        subject.onComplete()
        disposables.dispose()
        view = null
    }

    /**
     * activity must be stored before loading starts, because onCompetitionError passes it to the
     * error manager.
     */
    override fun attach(tournamentId: String?, activity: WeakReference<*>) {
        this.tournamentId = tournamentId
        this.activity = activity
        loadCompetition(tournamentId)
    }

    override fun toggleFavorite() {
        currentResult?.let {
            // A null favorite flag counts as not favorite, so the click is tracked as
            // "ajout_favoris".
            val isFavorite = it.isFavorite ?: false
            trackingPlan.trackEvent(mapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "recherche_tournois",
                    TrackingPlan.Event.Label to if (isFavorite) "retrait_favoris" else "ajout_favoris",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            ))
            // Loading is shown on subscribe and hidden in doFinally, which runs after success,
            // error or disposal.
            val disposable = toggleCompetitionFavoriteUseCase.execute(it.competition.id)
                    .doOnSubscribe { onToggleStarted(it) }
                    .doFinally { onToggleFinished() }
                    .subscribe({ applyFavoriteToggle(it, isFavorite) }, ::onToggleError)
            disposable.addTo(disposables)
        }
    }

    /**
     * With a null id nothing is requested, so the view receives no data or error.
     */
    fun loadCompetition(tournamentId: String?) {
        if (tournamentId != null) {
            // take(1) keeps only the first competition emission, so later emissions from the use
            // case do not render the screen again.
            val disposable = getCompetitionUseCase.execute(tournamentId)
                    .flatMapSingle { zipWithUser(it) }
                    .take(1)
                    .subscribe(::onCompetitionLoaded, ::onCompetitionError)
            disposable.addTo(disposables)
        }
    }

    fun trackScreen(slug: String) {
        if (!screenTracked) {
            trackingPlan.trackScreen(mapOf(
                    TrackingPlan.Screen.Level2 to 5,
                    TrackingPlan.Screen.Chapter to "fiche_tournoi_organisation",
                    TrackingPlan.Screen.Page to slug
            ))
            screenTracked = true
        }
    }

    /**
     * A failed user load is replaced by an empty User, so the competition is still shown.
     */
    private fun zipWithUser(competitionResult: GetCompetitionUseCase.CompetitionItemResult) =
            getUserUseCase.execute()
                    .onErrorReturn { User() }
                    .map { competitionResult to it }

    private fun onCompetitionLoaded(pair: Pair<GetCompetitionUseCase.CompetitionItemResult, User>) {
        val (competitionResult, user) = pair
        Timber.d("getCompetitionselected onNext: $competitionResult")
        // The licence flag is true only when the user's profilGdi has a non-null idCRM.
        hasLicence = user.profilGdi?.idCRM != null
        currentResult = competitionResult
        competitionResult.competition.let { item ->
            slug = item.title.orEmpty().toLowerCase(Locale.ROOT).replace(" ", "_")
            trackScreen(slug)
            view?.setHasLicence(hasLicence)
            view?.setFavorite(competitionResult.isFavorite ?: false)

            // A missing date leaves its side blank, for example a null start gives " - " followed
            // by the formatted end date.
            val dates = "${item.startDate?.formatDayMonthNameDefaultZone() ?: ""} - ${item.endDate?.formatDayMonthNameDefaultZone() ?: ""}"
            // Online payment only counts when one of the events currently accepts online registration
            val paymentOnline = item.paiementEnLigne && item.epreuves.any { it.inscriptionEnLigneEnCours }

            // A null clubLocation is shown as "ERROR". The onlineRegistration flag uses the raw
            // paiementEnLigne, not paymentOnline: possible=true, inscription=false, paiement=true
            // gives true.
            view?.showCompetition(TournoiActivityContract.Cell(
                    item.id,
                    item.title ?: "",
                    item.clubName,
                    item.nomLigue,
                    item.clubLocation ?: "ERROR",
                    item.distance,
                    dates,
                    item.inscriptionEnLigne,
                    paymentOnline,
                    item.nameJuge,
                    item.surface,
                    item.lots,
                    item.resultats,
                    item.clubHouse,
                    item.vestiaires,
                    item.typeChampionat,
                    item.phone,
                    item.email,
                    item.nomResponsable,
                    item.address,
                    item.latitude,
                    item.longitude,
                    item.tarifJeune,
                    item.tarifAdulte,
                    item.possibleInscriptionEnLigne
            ), item.possibleInscriptionEnLigne && (item.inscriptionEnLigne || item.paiementEnLigne))
        }
    }

    private fun onCompetitionError(e: Throwable) {
        Timber.e(e, "getCompetition onError: ")
        // The message is shown only when the error manager returns false; "attach" is the label
        // passed to it.
        if (!fftErrorManager.handleError(e, activity, "attach")) {
            view?.showError(e.toErrorMessage(context))
        }
    }

    private fun onToggleError(e: Throwable) {
        Timber.w(e, "toggleCompetitionFavorite")
        if (!fftErrorManager.handleError(e, activity, "toggleCompetitionFavorite")) {
            view?.showError(e.toErrorMessage(context))
        }
    }

    private fun onToggleStarted(d: Disposable) {
        view?.setLoading(true)
    }

    private fun onToggleFinished() {
        view?.setLoading(false)
    }

    /**
     * The new state is the inverse of the one captured before the request, so a star that was off
     * (false) becomes on (true).
     */
    private fun applyFavoriteToggle(item: GetCompetitionUseCase.CompetitionItemResult, initialState: Boolean) {
        item.isFavorite = !initialState
        view?.setFavorite(!initialState)
    }
}
