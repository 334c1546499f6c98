/*
 * Loads one competition through GetCompetitionUseCase and turns it into the organisation screen: a
 * list of numbered adapter cells, a Data snapshot and three registration values, all passed to
 * View.showCompetition. Callers set the id with setCompetitionId and then call reload. The load
 * shows a loading state while it runs and stores the snapshot in cellSelected when it succeeds.
 * The email, phone and address handlers read only cellSelected, so they do nothing until a load
 * has succeeded. After detach, pending loads are cancelled and every view call becomes a no-op
 * through the nullable view.
 */
package com.beldalix.tenup.ui.fragment.organisation

import android.content.Context
import com.beldalix.addToComposite
import com.beldalix.domain.usecase.competition.GetCompetitionUseCase
import com.beldalix.formatText
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.OrganisationAdapter
import com.beldalix.utils.formatDayMonthNameDefaultZone
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class OrganisationFragmentPresenter @Inject constructor(
    private val context: Context,
    private var view: OrganisationFragmentContract.View?,
    private val competitionUseCase: GetCompetitionUseCase
) : OrganisationFragmentContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * Stays null until setCompetitionId is called; reload passes whatever is stored here, null
     * included, to the use case.
     */
    private var competitionId: String? = null
    /**
     * Assigned only in onCompetitionLoaded, and each new load replaces it; a click can arrive
     * before the first load or after a failed one, hence the isInitialized checks below.
     */
    lateinit var cellSelected: OrganisationFragmentContract.Data

    override fun detach() {
        // Disposing first means doFinally in loadCompetition still runs while view is set, so the
        // loading indicator is switched off before the view is dropped.
        disposables.dispose()

        // The view is only set through the constructor, so after this every view?.call in the
        // presenter does nothing.
        view = null
    }

    override fun reload() {
        loadCompetition(competitionId)
    }

    override fun onEmailClicked() {
        if (!::cellSelected.isInitialized) {
            Timber.d("cellSelected not initialized !")
            return
        }

        // A null title becomes an empty string, while the email goes through as-is, possibly null,
        // for the View to handle.
        view?.sendEmail(cellSelected.email, cellSelected.title ?: "")
    }

    override fun setCompetitionId(competitionId: String?) {
        this.competitionId = competitionId
    }

    override fun onPhoneClicked() {
        if (!::cellSelected.isInitialized) {
            Timber.d("cellSelected not initialized !")
            return
        }

        view?.showPhone(cellSelected.phone)
    }

    override fun onAddressClicked() {
        if (!::cellSelected.isInitialized) {
            Timber.d("cellSelected not initialized !")
            return
        }

        // The city is joined to the postal code with a space, e.g. "75016" and "Paris" give "75016
        // Paris"; a null club or contact name becomes "".
        view?.showContactInfo(cellSelected.clubName ?: "", cellSelected.nomResponsable ?: "", cellSelected.addressEngagment, cellSelected.postalCodeEngagment + " " + cellSelected.villeEngagment)
    }

    /**
     * Only the first emission of the use case stream is used: firstOrError turns an empty stream
     * into the error path. doOnSubscribe switches loading on before the request, and doFinally
     * switches it off after success, error or disposal. The subscription is added to disposables
     * so that detach can cancel it.
     */
    private fun loadCompetition(competitionId: String?) =
        competitionUseCase.execute(competitionId)
            .firstOrError()
            .doOnSubscribe { dis -> onRequestStarted(dis) }
            .doFinally { onRequestFinished() }
            .subscribe(
                { result -> onCompetitionLoaded(competitionId, result) },
                { error -> onCompetitionError(error) }
            ).addToComposite(disposables)

    private fun onRequestStarted(disposable: Disposable) {
        view?.showLoading(true)
    }

    private fun onRequestFinished() {
        view?.showLoading(false)
    }

    /**
     * The id used for this load is passed in, rather than read from the field, so the results
     * button opens the table of the competition that was actually loaded.
     */
    private fun onCompetitionLoaded(competitionId: String?, result: GetCompetitionUseCase.CompetitionItemResult) {
        Timber.d("getCompetitionselected onNext: $result")

        val complements = mutableListOf<OrganisationAdapter.Cell>()

        // When isCompetition is false, the courts, ball type, judge and competition type cells are
        // always added, and the fee cell only when a fee is non-zero.
        if (!result.competition.isCompetition) {
            // put Courts used cell
            val titleCourtsUsed = context.getString(R.string.tournament_detail_courts_used)
            // Singular or plural text is chosen per count: courtCount 1 and secondaryCourtCount 3
            // give the single court string with "1", then ", ", then the multiple string with "3";
            // a count of 0 takes the multiple form.
            val descriptionCourtsUsed = buildString {
                val courtCount = result.competition.courtCount
                if (courtCount == 1) {
                    append(context.getString(R.string.fragment_organisation_cell_string_date_length_single, courtCount.toString()))
                } else {
                    append(context.getString(R.string.fragment_organisation_cell_string_date_length_multiple, courtCount.toString()))
                }

                append(", ")

                val secondaryCourtCount = result.competition.secondaryCourtCount

                if (secondaryCourtCount == 1) {
                    append(context.getString(R.string.fragment_organisation_cell_string_date_footing_or_synthetic_racket_single, secondaryCourtCount.toString()))
                } else {
                    append(context.getString(R.string.fragment_organisation_cell_string_date_footing_or_synthetic_racket_multiple, secondaryCourtCount.toString()))
                }
            }

            complements.add(OrganisationAdapter.CellOrganisation(1, "ic_surface", titleCourtsUsed, descriptionCourtsUsed))

            // put Ball types cell
            val titleBallTypes = context.getString(R.string.tournament_detail_ball_types)
            // Ball type and its complement are joined with one space, whatever either contains.
            val descriptionBallTypes = result.competition.ballType + " " + result.competition.ballTypeComplement

            complements.add(OrganisationAdapter.CellOrganisation(2, "ic_type_ball", titleBallTypes, descriptionBallTypes))


            // put Engagement Fee cell
            val titleEngagementFee = context.getString(R.string.tournament_detail_entry_fees)
            // The entry fee takes priority over the alternate fee: entryFee 0.0 and
            // alternateEntryFee 15.0 give "15.0€ " followed by the simple fee text, since
            // Double.toString keeps the ".0". "???" is never shown, because the check below skips
            // the cell when both fees are 0.0.
            val descriptionEngagementFee: String = when {
                result.competition.entryFee != 0.0 -> result.competition.entryFee.toString() + "€ " + context.getString(R.string.fragment_organisation_cell_engagement_fee_infirmary)
                result.competition.alternateEntryFee != 0.0 -> result.competition.alternateEntryFee.toString() + "€ " + context.getString(R.string.fragment_organisation_cell_engagement_fee_simple)
                else -> "???"
            }

            // Repeats the when conditions so that the cell appears only when one of the fees was
            // used.
            if (result.competition.entryFee != 0.0 || result.competition.alternateEntryFee != 0.0) {
                complements.add(OrganisationAdapter.CellOrganisation(3, "ic_engagement_fee", titleEngagementFee, descriptionEngagementFee))
            }

            // put Judge cell
            val titleJudge = context.getString(R.string.tournament_detail_arbiter)
            val descriptionJudge = result.competition.nameJuge

            complements.add(OrganisationAdapter.CellOrganisation(4, "ic_juge", titleJudge, descriptionJudge))

            // put competition type cell
            val titleCompetitionType = context.getString(R.string.tournament_detail_competition_type)
            val descriptionCompetitionType = result.competition.competitionType

            complements.add(OrganisationAdapter.CellOrganisation(5, "ic_type_comp", titleCompetitionType, descriptionCompetitionType))
        }
        else {
            // put Surface cell
            val titleSurface = context.getString(R.string.tournament_detail_surface)
            val descriptionSurface = result.competition.surface.formatText()

            // In this branch, surface, judge and lots cells are added only when their text is not
            // blank, so the numbers passed to the adapter can have gaps.
            if (result.competition.surface.isNotBlank()){
                complements.add(OrganisationAdapter.CellOrganisation(1, "ic_surface", titleSurface, descriptionSurface))
            }

            // put jugde cell
            val titleJudge = context.getString(R.string.tournament_detail_arbiter)
            val descriptionJudge = result.competition.nameJuge

            if (result.competition.nameJuge.isNotBlank()){
                complements.add(OrganisationAdapter.CellOrganisation(2, "ic_juge", titleJudge, descriptionJudge))
            }

            // put lots cell
            val titleLots = context.getString(R.string.tournament_detail_lots)
            val descriptionLots = result.competition.lots

            if (result.competition.lots.isNotBlank()){
                complements.add(OrganisationAdapter.CellOrganisation(3, "ic_lots", titleLots, descriptionLots))
            }

            // Both results variants show yes only when resultats is true; a null and a false both
            // give no. Only when hasResultsTable is true does the cell get a button.
            if (result.competition.hasResultsTable) {
                // put Results cell WITH RESULTS BUTTON
                val titleResults = context.getString(R.string.tournament_detail_results_online)
                val descriptionResult = when {
                    result.competition.resultats == true -> context.getString(R.string.common_yes)
                    else -> context.getString(R.string.common_no)
                }

                val buttonTitle = context.getString(R.string.tournament_detail_see_table)

                // Evaluated when the button is clicked: it does nothing if the loaded id was null
                // or the presenter has been detached since.
                val buttonClicked: () -> Unit = {
                    competitionId?.let { view?.showResultsTable(it) }
                }

                complements.add(OrganisationAdapter.CellOrganisationWithButton(4, "ic_results_online", titleResults, descriptionResult, buttonTitle, buttonClicked))
            } else {
                // put Results cell
                val titleResults = context.getString(R.string.tournament_detail_results_online)
                val descriptionResults = when {
                    result.competition.resultats == true -> context.getString(R.string.common_yes)
                    else -> context.getString(R.string.common_no)
                }

                complements.add(OrganisationAdapter.CellOrganisation(4, "ic_results_online", titleResults, descriptionResults))
            }

            // put clubhouse cell
            if (result.competition.clubHouse != null) {
                val titleClubhouse = context.getString(R.string.tournament_detail_club_house)
                val descriptionClubhouse = when {
                    result.competition.clubHouse == true -> context.getString(R.string.common_yes)
                    else -> context.getString(R.string.common_no)
                }

                complements.add(OrganisationAdapter.CellOrganisation(5, "ic_club_home", titleClubhouse, descriptionClubhouse))
            }

            // put changing room cell
            if (result.competition.vestiaires != null) {
                val titleChangingRoom = context.getString(R.string.tournament_detail_dressing_rooms)
                val descriptionChangingRoom = when {
                    result.competition.vestiaires == true -> context.getString(R.string.common_yes)
                    else -> context.getString(R.string.common_no)
                }

                complements.add(OrganisationAdapter.CellOrganisation(6, "ic_vestiaires", titleChangingRoom, descriptionChangingRoom))
            }

            // put competition type cell
            val titleChampionshipType = context.getString(R.string.tournament_detail_competition_type)
            val descriptionChampionshipType = result.competition.competitionType

            complements.add(OrganisationAdapter.CellOrganisation(7, "ic_type_comp", titleChampionshipType, descriptionChampionshipType))
        }

        // put Complement information cell
        if (result.competition.additionalInfo.isNotEmpty()) {
            val titleComplementInformation = context.getString(R.string.tournament_detail_additional_info)
            val descriptionComplementInformation = result.competition.additionalInfo

            complements.add(OrganisationAdapter.CellComplement(6, "ic_info_blue", titleComplementInformation, descriptionComplementInformation))
        }

        // gather data
        cellSelected = OrganisationFragmentContract.Data(
            id = result.competition.id,
            title = result.competition.title,
            isFavorite = result.isFavorite ?: false,
            clubName = result.competition.clubName,
            clubLocation = result.competition.clubLocation?: "ERROR",
            distance = "?",
            dates = buildString {
                append(result.competition.startDate?.formatDayMonthNameDefaultZone())
                append(" - ")
                append(result.competition.endDate?.formatDayMonthNameDefaultZone())
            },
            inscriptionEnLigne = result.competition.inscriptionEnLigne,
            paiementEnLigne = result.competition.paiementEnLigne,
            nameJuge = result.competition.nameJuge,
            surface = result.competition.surface,
            lots = result.competition.lots,
            resultats = result.competition.resultats,
            clubHouse = result.competition.clubHouse,
            vestiaires = result.competition.vestiaires,
            typeChampionat = result.competition.typeChampionat,
            phone = result.competition.phone,
            email = result.competition.email,
            nomResponsable = result.competition.nomResponsable.formatText(),
            possibleInscriptionEnLigne = result.competition.possibleInscriptionEnLigne,
            addressEngagment = result.competition.addressEngagment,
            postalCodeEngagment = result.competition.postalCodeEngagment,
            villeEngagment = result.competition.villeEngagment,
        )

        // complement and addFilterText both depend on inscriptionEnLigne (read once from the
        // result, once from the identical copy in cellSelected). isFilterAvailable needs
        // possibleInscriptionEnLigne plus either online flag: possible true, inscription false and
        // payment true gives true, while possible false always gives false.
        view?.showCompetition(
            complements = complements,
            data = cellSelected,
            complement = if (result.competition.inscriptionEnLigne) context.getString(R.string.fragment_organisation_complement_registration) else context.getString(R.string.fragment_organisation_complement_registration_near_competition),
            addFilterText = if (cellSelected.inscriptionEnLigne) context.getString(R.string.fragment_organisation_button_registration_title) else context.getString(R.string.fragment_organisation_button_registration_list_title),
            isFilterAvailable = result.competition.possibleInscriptionEnLigne && (result.competition.inscriptionEnLigne || result.competition.paiementEnLigne)
        )
    }

    /**
     * Errors are only logged: the loading state is cleared by doFinally, the view is not told, and
     * cellSelected keeps the data from any earlier successful load.
     */
    private fun onCompetitionError(error: Throwable) {
        Timber.e(error, "getCompetition onError: ")
    }
}
