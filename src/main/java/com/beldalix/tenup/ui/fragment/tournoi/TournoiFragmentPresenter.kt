/*
 * Drives the tournament screen: it stores a competition id, loads the competition and the user
 * when the view attaches, and turns each event into a row model with its price text and
 * registration message. A tap on a row runs an eligibility check that adds the event to, or
 * removes it from, the local selection; a register tap sends the selected ids with their status
 * codes to the view. The loaded rows, the selection and the pending event id are shared between
 * these flows. The rows must be loaded before taps have any effect. A tap that fails because the
 * user is not connected is replayed after login through onConnectionSucceeded.
 */
package com.beldalix.tenup.ui.fragment.tournoi

import android.content.Context
import android.text.format.DateFormat
import com.beldalix.addTo
import com.beldalix.data.datasource.UserDataSourceImpl
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.EpreuveRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.IsEligibilityUseCase
import com.beldalix.domain.usecase.competition.GetCompetitionUseCase
import com.beldalix.domain.usecase.licence.GetLicenceFormulateUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.daysUntilExpiry
import com.beldalix.utils.formatIsoMidnightDefault
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class TournoiFragmentPresenter @Inject constructor(
    private val context: Context,
    override var view: TournoiFragmentContract.View?,
    var isEligibilityUseCase: IsEligibilityUseCase,
    var getCompetitionUseCase: GetCompetitionUseCase,
    var getUserUseCase: GetUserUseCase,
    private val getLicenceFormulateUseCase: GetLicenceFormulateUseCase,
) : TournoiFragmentContract.Presenter {

    /**
     * Null until loadCompetition stores an id; read by the load and by each eligibility check.
     */
    private var tournoiId: String? = null
    /**
     * Set after each load: true when the competition allows online registration and offers either
     * online registration or online payment.
     */
    var competitionSubscribable: Boolean = false

    private val disposables = CompositeDisposable()
    /**
     * Replaced as a whole after each load; positions in this list are the indices passed to the
     * view's updateEpreuve and selectEpreuve.
     */
    private var epreuves: List<TournoiFragmentContract.Epreuve> = arrayListOf()
    /**
     * Events chosen for registration, in tap order; onRegisterClicked keeps that order in the
     * lists it sends.
     */
    private val selectedEpreuves: MutableList<TournoiFragmentContract.Epreuve> = mutableListOf()
    /**
     * -1 means no tap is waiting; otherwise it holds the event id whose eligibility check failed
     * because no user was connected.
     */
    private var pendingEpreuveId = -1

    /**
     * Disposing cancels running loads and checks; nulling the view turns the remaining view?.
     * calls into no-ops.
     */
    override fun onViewDetached() {
        disposables.dispose()

        view = null
    }

    override fun onViewAttached() {
        // The competition is reloaded on every attach, so the rows and prices reflect the current
        // user.
        loadCompetition2(tournoiId)
    }

    override fun onConnectionSucceeded() {
        // Replays the remembered tap with isSubscriptionAccepted true, which stops an invalid
        // licence from opening the licence form again; with -1 the lookup finds no row (unless an
        // event has id -1) and nothing happens.
        onEpreuveClicked(pendingEpreuveId, true)
        pendingEpreuveId = -1
    }

    /**
     * Only stores the id; the request itself runs on the next onViewAttached.
     */
    override fun loadCompetition(id: String) {
        Timber.d("setTournoiId=$id")

        tournoiId = id
    }

    override fun getCompetitionId(): String? = tournoiId

    override fun onEpreuveClicked(idEpreuve: Int, isSubscriptionAccepted: Boolean) {
        Timber.d("onEpreuveClicked idEpreuve=$idEpreuve")

        // The row index is needed because the view is updated by position, not by id.
        val index = epreuves.indexOfFirst { it.id == idEpreuve }

        if (index == -1) {
            return
        }

        val epreuve = epreuves[index]

        // Tapping an already selected event deselects it locally, with no eligibility request.
        if (!selectedEpreuves.isEmpty()) {
            if (selectedEpreuves.contains(epreuve)) {
                selectedEpreuves.remove(epreuve)

                view?.updateEpreuve(index)
                return
            }
        }

        // Unselected events go through the eligibility use case with the tournament id, the event
        // id and whether online registration is running.
        isEligibilityUseCase
            .execute(
                IsEligibilityUseCase.Param(
                    idTournoi = tournoiId.toString(),
                    idEpreuve = epreuve.id.toString(),
                    inscriptionEnCours = epreuve.inscriptionEnLigneEnCours
                )
            )
            .doOnSubscribe {
                // The loading indicator covers the whole request and is cleared on success, error
                // or disposal.
                view?.setLoading(true)
            }
            .doFinally { view?.setLoading(false) }
            .doOnSuccess {
                // doOnSuccess runs before the success callback below, so the selection is already
                // updated when selectEpreuve is called; only Available and InWaitingList change
                // it, toggling the event if it is somehow already present.
                if (it is IsEligibilityUseCase.EligibilityStatus.Available || it is IsEligibilityUseCase.EligibilityStatus.InWaitingList) {
                    when {
                        selectedEpreuves.contains(epreuve) -> {
                            Timber.d("remove epreuve :" + epreuve.id)
                            selectedEpreuves.remove(epreuve)
                        }
                        else -> {
                            Timber.d("add epreuve :" + epreuve.id)
                            selectedEpreuves.add(epreuve)
                        }
                    }
                }
            }
            .subscribe(
                { result ->
                    Timber.d("IsEligibility success: $result")
                    // The status is kept on the row model because onRegisterClicked later derives
                    // each status code from it.
                    epreuve.statut = result
                    when (result) {
                        is IsEligibilityUseCase.EligibilityStatus.Unavailable -> {
                            // An empty message from the use case is replaced in place by a local
                            // string before the toast.
                            if (result.msg.isEmpty()) {
                                result.msg = context.getString(R.string.tournoi_message)
                            }
                            view?.showToast(result.msg)
                        }
                        is IsEligibilityUseCase.EligibilityStatus.AlreadyRegistered -> {
                            if (result.msg.isEmpty()) {
                                result.msg = context.getString(R.string.tournoi_message_2)
                            }
                            view?.showToast(result.msg)
                        }
                        is IsEligibilityUseCase.EligibilityStatus.AlreadyInWaitingList -> {
                            if (result.msg.isEmpty()) {
                                result.msg = context.getString(R.string.tournoi_message_3)
                            }
                            view?.showToast(result.msg)
                        }
                        is IsEligibilityUseCase.EligibilityStatus.Available,
                        is IsEligibilityUseCase.EligibilityStatus.InWaitingList,
                        -> {
                            // Only eligible results mark the row as selected in the view.
                            view?.selectEpreuve(index)
                        }
                    }
                },
                { error ->
                    Timber.e(error, "onEpreuveClicked - isEligibilityUseCase")
                    // Each known failure type gets its own reaction; anything else becomes a
                    // generic error toast.
                    when (error) {
                        is UserDataSourceImpl.UserNotConnected -> {
                            // Remembered so onConnectionSucceeded can retry this tap after the
                            // login screen.
                            pendingEpreuveId = idEpreuve
                            view?.openConnection()
                        }
                        is IsEligibilityUseCase.NotSelectable -> {
                            Timber.d("IsEligibility NotSelectable")
                        }
                        is IsEligibilityUseCase.InvalidLicenseException -> {
                            Timber.d("IsEligibility InvalidLicenseException")
                            // On a first tap the licence form is fetched and shown; on a replay
                            // after login nothing more is shown.
                            if (!isSubscriptionAccepted) {
                                requestLicenceFormulate()
                            }
                        }
                        is IsEligibilityUseCase.ImpossibleToSubscribe -> {
                            Timber.d("IsEligibility ImpossibleToSubscribe")
                            view?.showToast(
                                context.getString(R.string.tournoi_fragment_error_message_because_radie)
                            )
                        }
                        else -> {
                            Timber.e(error, "IsEligibility failed: $error")
                            // toErrorMessage turns the throwable into a displayable text using the
                            // context.
                            view?.showToast(error.toErrorMessage(context))
                        }
                    }
                }
            )
            .addTo(disposables)
    }

    /**
     * Does nothing when nothing is selected or the view is detached.
     */
    override fun onRegisterClicked() {
        if (!selectedEpreuves.isEmpty()) {
            view?.let {
                val epreuveIds = selectedEpreuves.map { epreuve -> epreuve.id }
                // Builds a list parallel to epreuveIds: Available gives "C", InWaitingList gives
                // "A", and any other status gives an empty string.
                val epreuveStatuses = selectedEpreuves.map { epreuve ->
                    when (epreuve.statut) {
                        is IsEligibilityUseCase.EligibilityStatus.Available -> "C"
                        is IsEligibilityUseCase.EligibilityStatus.InWaitingList -> "A"
                        else -> ""
                    }
                }
                it.openRegistration(epreuveIds, epreuveStatuses)
            }
        }
    }

    /**
     * Chooses the row text from the days left before closing, where the closing date is the
     * event's date for the user's series code, or else the competition end date. With no date the
     * value is -1. Examples: -1 or 0 days gives the generic text, 20 gives the formatted closing
     * date, 5 gives the plural message with "5", and exactly 1 gives the singular message.
     */
    private fun getRegistrationMessage(
        epreuve: EpreuveRepository.Epreuve,
        competition: CompetitionRepository.Competition,
        categorieCode: String?,
    ): String {

        if (epreuve.inscriptionEnLigneEnCours) {
            val dateClotureInscription = epreuve.getClotureInscriptionForFormat(
                format = categorieCode
            )
                ?: competition.endDate?.formatIsoMidnightDefault()
                ?: null
            val timeLeftForRegistration = dateClotureInscription?.daysUntilExpiry() ?: -1

            return if (timeLeftForRegistration < 1) {
                context.getString(R.string.tournoi_text)
            } else if (timeLeftForRegistration > 15) {
                // The date is shown as dd/MM/yyyy inside the resource string; if it cannot be
                // parsed the message is empty.
                context.formatDateMessage(
                        dateClotureInscription ?: epreuve.dateFin,
                        R.string.subscription_closing_date
                    )
            } else if (timeLeftForRegistration >= 2) {
                context.getString(
                    R.string.remaining_days_for_registration_error,
                    "$timeLeftForRegistration"
                )
            } else {
                context.getString(R.string.remaining_day_for_registration_error)
            }

        } else {
            Timber.d("*dateOuvertureInscriptionEnLigne = ${epreuve.dateOuvertureInscriptionEnLigne}")
            // When online registration is not running, the opening date is shown only if one
            // exists and the closing date is at least one day away; otherwise the generic text is
            // shown.
            if (epreuve.dateOuvertureInscriptionEnLigne != null && isOnlineRegistrationOpen(
                    epreuve = epreuve,
                    competition = competition,
                    categorieCode = categorieCode
                )
            ) {
                return context.formatDateMessage(
                    epreuve.dateOuvertureInscriptionEnLigne!!,
                    R.string.subscription_opening_date
                )
            } else return context.getString(R.string.tournoi_text)
        }

    }

    /**
     * Uses the same closing date resolution as getRegistrationMessage; true only when online
     * registration is running and at least one day is left. For example, 0 days left gives false
     * even while registration is running. The result feeds the row's isWithWarning flag.
     */
    fun canSubscribeOnline(
        epreuve: EpreuveRepository.Epreuve,
        competition: CompetitionRepository.Competition,
        categorieCode: String?,
    ): Boolean {
        val dateClotureInscription = epreuve.getClotureInscriptionForFormat(
            format = categorieCode
        )
            ?: competition.endDate?.formatIsoMidnightDefault()
            ?: null
        val timeLeftForRegistration = dateClotureInscription?.daysUntilExpiry() ?: -1
        val isSubscribable =
            epreuve.inscriptionEnLigneEnCours && (timeLeftForRegistration >= 1)
        return isSubscribable
    }


    /**
     * Unlike canSubscribeOnline, this ignores whether online registration is running and checks
     * only that the closing date is at least one day away.
     */
    private fun isOnlineRegistrationOpen(
        epreuve: EpreuveRepository.Epreuve,
        competition: CompetitionRepository.Competition,
        categorieCode: String?,
    ): Boolean {
        val dateClotureInscription = epreuve.getClotureInscriptionForFormat(
            format = categorieCode
        )
            ?: competition.endDate?.formatIsoMidnightDefault()
            ?: null
        return (dateClotureInscription?.daysUntilExpiry() ?: -1) >= 1
    }


    /**
     * Shows the licence form if it is fetched; a failure is only logged, so the user sees nothing.
     */
    private fun requestLicenceFormulate() {
        getLicenceFormulateUseCase.execute()
            .subscribe({ result ->
                view?.showLicenceForm(result)
            }, {
                Timber.e(it, "getFormulateLicence onError")
            })
            .addTo(disposables)
    }

    /**
     * Parses with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS in the default locale. A string whose
     * start does not match, for example one without milliseconds, throws ParseException and
     * returns an empty message; text after the matched part is not read.
     */
    private fun Context.formatDateMessage(dateISO8601: String, resId: Int): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())

        val date: Date = try {
            format.parse(dateISO8601)
        } catch (e: ParseException) {
            return ""
        }
        // DateFormat.format returns a CharSequence, so the cast yields the String for the resource
        // argument.
        val dateFormat = DateFormat.format("dd/MM/yyyy", date) as String

        return resources.getString(resId, dateFormat)
    }

    /**
     * Takes only the first competition emission, then loads the user. A failed user load is
     * replaced by an empty User, so the rows are still built, as for a user who is not connected.
     */
    private fun loadCompetition2(competitionId: String?): Disposable {
        return getCompetitionUseCase.execute(competitionId)
            .firstOrError()
            .flatMap { competitionResult ->
                getUserUseCase.execute()
                    .onErrorReturnItem(User())
                    .map { it to competitionResult.competition }
            }
            .doOnSubscribe { view?.setLoading(true) }
            .doFinally { view?.setLoading(false) }
            .subscribe({ result ->
                val user = result.first
                // Despite its name, this holds the competition whose events are mapped below.
                val selectedEpreuve = result.second
                Timber.d("getCompetitionselected onNext: $selectedEpreuve")
                competitionSubscribable = selectedEpreuve.possibleInscriptionEnLigne
                        && (selectedEpreuve.inscriptionEnLigne || selectedEpreuve.paiementEnLigne);
                epreuves = selectedEpreuve.epreuves
                    .map {
                        // A user without a ranking gets echelon 0 for the price band lookup.
                        val echelon = user.personne?.classement?.echelon ?: 0
                        // Picks the first price band whose echelon range contains the user's
                        // echelon, and a missing bound leaves that side open. For example, echelon
                        // 5 and a band with no minimum and a maximum of 10 give the range
                        // Int.MIN_VALUE..10, which matches.
                        val tarifSpecifique = it.tarifsSpecifiques
                            .find { tarifsSpecifiques ->
                                echelon in (tarifsSpecifiques.classementMin?.echelon
                                    ?: Int.MIN_VALUE)..(tarifsSpecifiques.classementMax?.echelon ?: Int.MAX_VALUE)
                            }
                        // Null when no band matches, so a connected user may see a ranking label
                        // without a price.
                        val tarif = tarifSpecifique?.tarif

                        val tarifsSpecifiques = it.tarifsSpecifiques

                        var showCombos = false
                        var comboLabel: String? = null
                        var comboPrice: Double? = null
                        var classementText: String? = null

                        // A connected user gets his own ranking and its price,
                        // otherwise the whole price grid is listed.
                        if (tarifsSpecifiques.isNotEmpty()) {
                            showCombos = true
                            // A connected user (personne present) sees only the ranking label and
                            // the matched price. Otherwise every band is listed, one per line, as
                            // "min - max : price €".
                            if (user.personne != null) {
                                classementText = user.personne?.classement?.libelle
                                comboPrice = tarif
                            } else {

                                comboLabel = buildString {
                                    tarifsSpecifiques.forEach { tarifsSpecifique ->
                                        append(tarifsSpecifique.classementMin?.libelle)
                                        append(" - ")
                                        append(tarifsSpecifique.classementMax?.libelle)
                                        append(" : ")
                                        append(tarifsSpecifique.tarif)
                                        append(" €\n")
                                    }
                                }
                            }
                        }

                        Timber.d("**dateOuvertureInscriptionEnLigne = ${it.dateOuvertureInscriptionEnLigne}")

                        // Builds the row model that the view shows; pickText and isWithWarning
                        // both use the user's series code for the closing date lookup.
                        TournoiFragmentContract.Epreuve(
                            id = it.id,
                            code = it.code,
                            name = it.libelle,
                            isValid = it.valid,
                            tarifAdulte = it.tarifAdulte,
                            tarifJeune = it.tarifJeune,
                            ageJoueurMin = it.ageJoueurMin,
                            ageJoueurMax = it.ageJoueurMax,
                            categorieAgeJoueur = it.categorieAgeJoueur,
                            classementMin = it.classementMin,
                            classementMax = it.classementMax,
                            inscriptionEnLigneEnCours = it.inscriptionEnLigneEnCours,
                            state = it.state,
                            isInscriptionEnLigne = it.inscriptionEnLigne,
                            dateDebut = it.dateDebut,
                            dateFin = it.dateFin,
                            dateClotureInscription = it.dateClotureInscription,
                            typeDefinition = it.typeEpreuveLibelle,
                            pickText = getRegistrationMessage(
                                epreuve = it,
                                competition = selectedEpreuve,
                                categorieCode = user.personne?.classement?.serie?.code
                            ),
                            classementSpecifique = classementText,
                            tarifEpreuveSpecifique = comboPrice,
                            tarifsAdulteCombos = comboLabel,
                            isUserConnected = user.personne != null,
                            autorisationComboCustom = showCombos,
                            formatMatch = it.formatMatch,
                            isWithWarning = canSubscribeOnline(
                                epreuve = it,
                                competition = selectedEpreuve,
                                categorieCode = user.personne?.classement?.serie?.code
                            ),
                            dateOuvertureInscriptionCombos = selectedEpreuve.dateOuvertureInscriptionEnLigne,
                        )
                    }
                // The view receives the same list that later taps search by id.
                view?.showEpreuves(epreuves)
            }, {
                Timber.e(it, "getCompetition onError: ")
                // A failed load of the competition shows an error toast, and the previous rows are
                // kept.
                view?.showToast(it.toErrorMessage(context))
            })
            .addTo(disposables)
    }
}
