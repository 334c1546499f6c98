/*
 * Lets the user pick who plays in a court booking and which of that player's formules pays for it.
 * attach must come first: it stores the Data that searches and loads read, derives the player mode
 * and starts the first lookup. Picking a player (a suggestion, a recent-player cell, or the holder
 * in reservation mode) loads that player's formules into two lists. Clicking a formule records its
 * id, and both lists are redrawn with that id marked. selectedFormuleId, the two formule lists and
 * the suggestions are shared by the handlers, and every subscription goes into one
 * CompositeDisposable.
 */
package com.beldalix.tenup.ui.activity.court

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.GetAllReservationsUseCase
import com.beldalix.domain.usecase.GetPartnerFormuleUseCase
import com.beldalix.domain.usecase.club.SearchPartnerUseCase
import com.beldalix.domain.usecase.club.SearchRecentPartnerUseCase
import com.beldalix.tenup.adapter.SimpleFormuleAdapter
import com.beldalix.tenup.adapter.SimpleFormuleReservationAdapter
import com.beldalix.tenup.adapter.SimpleRecentPlayerAdapter.PlayerCell
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerMode
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerType
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class AddPlayerFormuleActivityPresenter @Inject constructor(
    private val context: Context,
    private val partnerFormuleUseCase: GetPartnerFormuleUseCase,
    private val allReservationsUseCase: GetAllReservationsUseCase,
    view: AddPlayerFormuleActivityContract.View,
    private val searchPartnerUseCase: SearchPartnerUseCase,
    private val searchRecentPartnerUseCase: SearchRecentPartnerUseCase
) : AddPlayerFormuleActivityContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * Starts with the constructor's view and is replaced by attach; every call goes through get(),
     * so nothing is shown once the view has been collected.
     */
    private var view: WeakReference<AddPlayerFormuleActivityContract.View> = WeakReference(view)
    /**
     * Unset until attach; a handler that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: AddPlayerFormuleActivityContract.Data
    /**
     * The partners from the latest name search; onSuggestionSelected indexes into this list.
     */
    private var suggestions: List<ClubRepository.Partner> = emptyList()

    override var cotisationSelectedFormule: CourtRepository.ReservationFormule? = null
    override var formulesReservation: List<CourtRepository.ReservationFormule> = emptyList()
    override var formulesCotisation: List<CourtRepository.ReservationFormule> = emptyList()
    override var formulePosition: Int = 0
    override var selectedFormuleId: String? = null
    override var playerName: String? = null
    override var playerId: String? = null
    override var playerMode: PlayerMode = PlayerMode.PlayerAdherent
    override var lastPlayer: PlayerCell? = null

    override fun attach(view: WeakReference<AddPlayerFormuleActivityContract.View>, data: AddPlayerFormuleActivityContract.Data) {
        this.view = view
        this.data = data
        // An empty preselected id counts as none: "" becomes null, and any other value is kept.
        selectedFormuleId = data.selectedFormuleId.ifEmpty { null }
        // Reservation maps to the reservation mode, the three invite types to external, and every
        // other type to adherent.
        playerMode = when (data.playerType) {
            PlayerType.PlayerReservation -> PlayerMode.PlayerReservation
            PlayerType.Player1Invite, PlayerType.Player2Invite, PlayerType.Player3Invite -> PlayerMode.PlayerExternal
            else -> PlayerMode.PlayerAdherent
        }
        // Submit stays off until a player or formule choice turns it on.
        view.get()?.setSubmitEnabled(false)
        when (playerMode) {
            // The holder books with his own formules
            PlayerMode.PlayerReservation -> selectPlayer(data.idCrm, data.reservationUserName)
            PlayerMode.PlayerExternal -> view.get()?.hideSuggestions()
            PlayerMode.PlayerAdherent -> {
                // Selecting the remembered player first sets lastPlayer, so the recent-partner
                // list built below marks that partner's cell as selected.
                data.lastPlayerSelected?.let { onRecentPlayerClicked(it) }
                searchRecentPartnerUseCase.execute(SearchRecentPartnerUseCase.Param(data.codeClub, data.userIdCrm))
                    .subscribe({ partners ->
                        view.get()?.showSuggestedPlayers(partners.map { PlayerCell(it.id, it.id == lastPlayer?.id, "${it.firstName} ${it.name}") })
                    }, { Timber.e(it, "searchRecentPartnerUseCase") })
                    .addTo(disposables)
            }
        }
    }

    override fun onNameTextChanged(text: String) {
        // External players are typed freely: the text becomes the name, submit is enabled for any
        // non-blank text, and no search runs.
        if (playerMode is PlayerMode.PlayerExternal) {
            playerName = text
            view.get()?.setSubmitEnabled(text.isNotBlank())
        } else if (playerMode is PlayerMode.PlayerAdherent && text.length >= 3 && text != playerName) {
            searchPartnerUseCase.execute(SearchPartnerUseCase.Param(data.codeClub, text))
                .subscribe({ partners ->
                    suggestions = partners
                    view.get()?.showSuggestions(partners.map { "${it.firstName} ${it.name}" })
                }, { Timber.e(it, "searchPartnerUseCase") })
                .addTo(disposables)
        }
    }

    override fun onSuggestionSelected(position: Int) {
        // A position outside the latest suggestions is ignored.
        suggestions.getOrNull(position)?.let { selectPlayer(it.id, "${it.firstName} ${it.name}") }
    }

    override fun onRecentPlayerClicked(player: PlayerCell) {
        lastPlayer = player
        selectPlayer(player.id, player.name)
    }

    override fun onAdhesionTypeClicked(id: String) {
        // Null when the id is not among the cotisation formules.
        cotisationSelectedFormule = formulesCotisation.firstOrNull { it.id == id }
        selectFormule(id, formulesCotisation)
    }

    override fun onFormuleReservationClicked(id: String) {
        // Picking a reservation formule clears the cotisation choice, so at most one of the two
        // kinds is held.
        cotisationSelectedFormule = null
        selectFormule(id, formulesReservation)
    }

    private fun selectFormule(id: String, formules: List<CourtRepository.ReservationFormule>) {
        selectedFormuleId = id
        // Index within the list the id came from, or -1 when it is absent.
        formulePosition = formules.indexOfFirst { it.id == id }
        showFormules()
        view.get()?.setSubmitEnabled(true)
    }

    // The partner's formules are split: CA are the club formules (cotisation), the others are
    // bought for the reservation.
    private fun selectPlayer(id: String, name: String) {
        playerId = id
        playerName = name
        view.get()?.setPlayerName(name)
        // Progress is shown for the whole load and hidden on success or error alike.
        partnerFormuleUseCase.execute(GetPartnerFormuleUseCase.Param(data.codeClub, data.idCourt, data.date, id, name, data.start, data.end))
            .doOnSubscribe { view.get()?.setProgressVisible(true) }
            .doFinally { view.get()?.setProgressVisible(false) }
            .subscribe({ formules ->
                formulesCotisation = formules.filter { it.formuleSub.type == "CA" }
                formulesReservation = formules.filter { it.formuleSub.type != "CA" }
                // Recomputed for the new player: it stays set only if the current
                // selectedFormuleId is one of this player's cotisation formules.
                cotisationSelectedFormule = formulesCotisation.firstOrNull { it.id == selectedFormuleId }
                showFormules()
                view.get()?.updateListVisibility(formulesReservation.isNotEmpty(), formulesCotisation.isNotEmpty())
                // Submit is allowed when the player has no formules at all or some formule id is
                // already chosen: zero formules gives true, while three formules with nothing
                // chosen gives false.
                view.get()?.setSubmitEnabled(formules.isEmpty() || selectedFormuleId != null)
            }, { Timber.e(it, "partnerFormuleUseCase") })
            .addTo(disposables)
    }

    private fun showFormules() {
        // Both lists mark the cell whose id equals selectedFormuleId, and a missing userName shows
        // as an empty string.
        view.get()?.showAdhesionTypes(formulesCotisation.map {
            SimpleFormuleAdapter.Cell(it.id, it.label, it.formuleSub.type, it.ticketsRestants, it.priceUnitTicket, it.userName.orEmpty(), it.isEligible, it.id == selectedFormuleId)
        })
        view.get()?.showReservationFormules(formulesReservation.map {
            SimpleFormuleReservationAdapter.Cell(it.id, it.label, it.formuleSub.type, it.ticketsRestants, it.priceUnitTicket, it.userName.orEmpty(), it.isEligible, it.id == selectedFormuleId)
        })
    }
}
