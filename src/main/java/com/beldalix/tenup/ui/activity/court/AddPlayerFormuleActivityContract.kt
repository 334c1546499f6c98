/*
 * Declares the contract for a screen that adds a player and picks a formule. The View interface
 * lists what the screen can display, and the Presenter interface lists the state it exposes and
 * the user events it handles. A presenter is attached with the view and a Data object describing
 * the reservation. The sealed classes classify the player being added, and PlayerResult carries
 * the chosen player and formule back out. Data and PlayerResult are Parcelable, so both can be
 * placed in an Intent or Bundle.
 */
package com.beldalix.tenup.ui.activity.court

import android.os.Parcelable
import com.beldalix.data.model.ReservationFormule
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.tenup.adapter.SimpleFormuleAdapter
import com.beldalix.tenup.adapter.SimpleFormuleReservationAdapter
import com.beldalix.tenup.adapter.SimpleRecentPlayerAdapter
import java.lang.ref.WeakReference
import kotlinx.android.parcel.Parcelize

/**
 * Groups the contract types under one name and has no members of its own.
 */
class AddPlayerFormuleActivityContract {
    interface View {
        fun setProgressVisible(visible: Boolean)
        fun setSubmitEnabled(enabled: Boolean)
        fun setSectionTitle(title: String)
        fun showReservationFormules(formules: List<SimpleFormuleReservationAdapter.Cell>)
        fun setPlayerName(label: String)
        fun updateListVisibility(showFormuleReservation: Boolean, showFormuleInscription: Boolean)
        fun showSelectedPlayer(playerName: String, label: String)
        fun showAdhesionTypes(formules: List<SimpleFormuleAdapter.Cell>)
        fun showSuggestions(suggestions: List<String>)
        fun hideSuggestions()
        fun setTitleText(title: String)
        fun showSuggestedPlayers(players: List<SimpleRecentPlayerAdapter.PlayerCell>)
    }

    interface Presenter {
        val cotisationSelectedFormule: CourtRepository.ReservationFormule?
        val formulesReservation: List<CourtRepository.ReservationFormule>
        val formulesCotisation: List<CourtRepository.ReservationFormule>
        val formulePosition: Int
        val selectedFormuleId: String?
        val playerName: String?
        val playerId: String?
        val playerMode: PlayerMode
        val lastPlayer: SimpleRecentPlayerAdapter.PlayerCell?
        fun attach(view: WeakReference<View>, data: Data)
        fun onNameTextChanged(text: String)
        fun onAdhesionTypeClicked(id: String)
        fun onFormuleReservationClicked(id: String)
        fun onRecentPlayerClicked(player: SimpleRecentPlayerAdapter.PlayerCell)
        fun onSuggestionSelected(position: Int)
    }

    // Sub Classes
    sealed class PlayerMode : Parcelable {
        @Parcelize
        object PlayerAdherent : PlayerMode()
        @Parcelize
        object PlayerExternal : PlayerMode()
        @Parcelize
        object PlayerReservation : PlayerMode()
    }

    /**
     * Holds eight singleton cases, and being sealed lets a when over PlayerType be exhaustive
     * without an else branch. Empty is its own case rather than a null.
     */
    sealed class PlayerType : Parcelable {
        @Parcelize
        object PlayerReservation : PlayerType()
        @Parcelize
        object Player1Adherent : PlayerType()
        @Parcelize
        object Player2Adherent : PlayerType()
        @Parcelize
        object Player3Adherent : PlayerType()
        @Parcelize
        object Player1Invite : PlayerType()
        @Parcelize
        object Player2Invite : PlayerType()
        @Parcelize
        object Player3Invite : PlayerType()
        @Parcelize
        object Empty : PlayerType()
    }

    /**
     * Unlike the two sealed classes, this is a plain interface and not Parcelable, so its objects
     * cannot be stored in Data or PlayerResult.
     */
    interface PlayerMandatory {
        object IsMandatory : PlayerMandatory
        object IsNotMandatory : PlayerMandatory
    }

    /**
     * Each list defaults to a new empty ArrayList and holds elements typed Any, so readers must
     * cast them.
     */
    data class PersonneData(
        val listPersonn2: List<Any> = arrayListOf(),
        val listPersonn3: List<Any> = arrayListOf(),
        val listPersonn4: List<Any> = arrayListOf()
    )

    /**
     * Input passed to attach. selectedFormuleId and selectedPlayerList are var, so changing them
     * after construction also changes equals and hashCode. allSelectedFormuleIds and
     * selectedPlayerList are single strings, not lists.
     */
    @Parcelize
    data class Data(
        val idCourt: String,
        val idCrm: String,
        val userIdCrm: String,
        val reservationUserName: String,
        val isPlayerMandatory: Boolean,
        val playerType: PlayerType,
        val codeClub: String,
        val date: String,
        val start: String,
        val end: String,
        val lastPlayerSelected: SimpleRecentPlayerAdapter.PlayerCell?,
        val formuleMainPlayerLabel: String,
        val formuleMainPlayerId: String,
        val isTicketEligible: Boolean,
        val isCarnetEligible: Boolean,
        val isPaymentEligible: Boolean,
        var selectedFormuleId: String,
        val allSelectedFormuleIds: String,
        var selectedPlayerList: String
    ) : Parcelable

    /**
     * selectedFormuleId is non-null here although the presenter exposes it as nullable. formule
     * uses the data.model ReservationFormule, not the CourtRepository type.
     */
    @Parcelize
    data class PlayerResult(
        val playerType: PlayerType,
        val playerName: String?,
        val formulePosition: Int,
        val selectedFormuleId: String,
        val playerId: String?,
        val invite: Boolean?,
        val formule: List<ReservationFormule>,
        val lastPlayerSelected: SimpleRecentPlayerAdapter.PlayerCell?
    ) : Parcelable
}
