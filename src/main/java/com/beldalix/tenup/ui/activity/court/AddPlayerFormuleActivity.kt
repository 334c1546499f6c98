/*
 * Screen where the user picks a player (by typing, from a dropdown of name suggestions or from a
 * list of recent players) and a formule for that player, then returns the choice to the caller.
 * buildIntent packs the reservation context into extras and parseData reads them back into a Data
 * object. onCreate attaches the presenter with that data, creates the three list adapters and
 * routes every click, touch and text edit to the presenter. The presenter drives the screen back
 * through the View methods, and holds the selection state that onValidateClicked reads before
 * finishWithResult returns a PlayerResult under "EXTRA_RESULT".
 */
package com.beldalix.tenup.ui.activity.court

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.data.model.ReservationFormule
import com.beldalix.di.Injectable
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SimpleFormuleAdapter
import com.beldalix.tenup.adapter.SimpleFormuleReservationAdapter
import com.beldalix.tenup.adapter.SimpleRecentPlayerAdapter
import com.beldalix.tenup.adapter.SimpleRecentPlayerAdapter.PlayerCell
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerMode.PlayerExternal
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerResult
import com.beldalix.tenup.ui.activity.court.AddPlayerFormuleActivityContract.PlayerType
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_player_formule.*
import timber.log.Timber

/**
 * Passive MVP view: it makes no selection decisions itself and mostly forwards input to the
 * presenter or displays what the presenter pushes.
 */
class AddPlayerFormuleActivity : BaseAppCompatActivity(), AddPlayerFormuleActivityContract.View,
    Injectable {

    /**
     * Injected presenter, which owns player name, id, mode and both formule lists;
     * onValidateClicked reads all of them directly.
     */
    @Inject
    lateinit var presenter: AddPlayerFormuleActivityContract.Presenter
    /**
     * Replaced by a new ArrayAdapter on each non-empty showSuggestions call rather than updated in
     * place.
     */
    lateinit var suggestAdapter: ArrayAdapter<String>
    /**
     * The adapters are lateinit and assigned in onCreate, so touching them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adhesionTypeAdapter: SimpleFormuleAdapter
    lateinit var formuleReservationAdapter: SimpleFormuleReservationAdapter
    lateinit var sugestionPlayerAdater: SimpleRecentPlayerAdapter


    companion object {
        /**
         * Every extra key written here must match the key parseData reads. For example,
         * selectedPlayerList ["a","b"] is stored as the single string "a, b" by joinToString's
         * default separator and is returned unsplit by parseData.
         */
        fun buildIntent(
            context: Context,
            codeClub: String,
            start: String,
            end: String,
            idCourt: String,
            date: String,
            playerType: PlayerType,
            idCrm: String?,
            mandatory: Boolean? = true,
            reservationUserName: String,
            lastPlayer: PlayerCell?,
            formuleMainPlayer: CourtRepository.ReservationFormule,
            isTicketEligible: Boolean,
            isCarnetEligible: Boolean,
            selectedFormuleId: String,
            allSelectedFormuleIds: String,
            isPaymentEligible: Boolean,
            selectedPlayerList: List<String>,
            idCrmReservation: String?
        ): Intent {
            return Intent(context, AddPlayerFormuleActivity::class.java).apply {
                // REORDER_TO_FRONT brings an existing instance of this activity in the task to the
                // front instead of stacking a second one.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                // Only the main player's formule label (formuleSub.intitule) and id travel in the
                // intent, not the whole formule object.
                putExtra("EXTRA_Main_player_form_intitule", formuleMainPlayer.formuleSub.intitule)
                putExtra("EXTRA_Main_player_form_id", formuleMainPlayer.id)
                putExtra("EXTRA_CODE_CLUB", codeClub)
                putExtra("EXTRA_START", start)
                putExtra("EXTRA_END", end)
                putExtra("EXTRA_SECTED_FORMULE", selectedFormuleId)
                putExtra("EXTRA_ALL_SECTED_FORMULE", allSelectedFormuleIds)
                putExtra("EXTRA_ID_COURT", idCourt)
                putExtra("EXTRA_DATE", date)
                putExtra("EXTRA_PLAYER", playerType)
                putExtra("EXTRA_IDCRM", idCrm)
                putExtra("EXTRA_USER_IDCRM", idCrmReservation)
                // When mandatory is null, a null extra is stored, so getBooleanExtra in parseData
                // falls back to its default of true.
                putExtra("EXTRA_MANDATORY", mandatory)
                putExtra("EXTRA_USER_NAME", reservationUserName)
                putExtra("EXTRA_PLAYER_LAST", lastPlayer)
                putExtra("EXTRA_TICKET_ELIGIBLE", isTicketEligible)
                putExtra("EXTRA_CARNET_ELIGIBLE", isCarnetEligible)
                putExtra("EXTRA_PAYMENT_ELIGIBLE", isPaymentEligible)
                putExtra("EXTRA_PLAYER_LIST", selectedPlayerList.joinToString())
            }.apply {
                // The second apply only logs; the chain still returns the same Intent.
                Timber.i("isPaymentEligible intent put extra $isPaymentEligible ")
            }
        }

        /**
         * Absent string extras become "", a missing playerType becomes PlayerType.Empty, the
         * eligibility flags default to false and mandatory to true; lastPlayerSelected alone may
         * stay null. Both onCreate and finishWithResult call this, each reading the intent as it
         * is at that moment.
         */
        fun parseData(intent: Intent): AddPlayerFormuleActivityContract.Data {
            intent.apply {
                Timber.i("count::: allSelectedFormuleIds => " + intent.getStringExtra(
                    "EXTRA_ALL_SECTED_FORMULE"
                ))
            }

            val isTicketEligible =
                intent.getBooleanExtra("EXTRA_TICKET_ELIGIBLE", false)
            val isCarnetEligible =
                intent.getBooleanExtra("EXTRA_CARNET_ELIGIBLE", false)
            val isPaymentEligible =
                intent.getBooleanExtra("EXTRA_PAYMENT_ELIGIBLE", false)
            return AddPlayerFormuleActivityContract.Data(
                idCourt = intent.getStringExtra("EXTRA_ID_COURT") ?: "",
                idCrm = intent.getStringExtra("EXTRA_IDCRM") ?: "",
                userIdCrm = intent.getStringExtra("EXTRA_USER_IDCRM") ?: "",
                reservationUserName = intent.getStringExtra("EXTRA_USER_NAME") ?: "",
                isPlayerMandatory = intent.getBooleanExtra("EXTRA_MANDATORY", true),
                playerType = intent.getParcelableExtra<PlayerType>("EXTRA_PLAYER") ?: PlayerType.Empty,
                codeClub = intent.getStringExtra("EXTRA_CODE_CLUB") ?: "",
                date = intent.getStringExtra("EXTRA_DATE") ?: "",
                start = intent.getStringExtra("EXTRA_START") ?: "",
                end = intent.getStringExtra("EXTRA_END") ?: "",
                lastPlayerSelected = intent.getParcelableExtra("EXTRA_PLAYER_LAST"),
                formuleMainPlayerLabel = intent.getStringExtra("EXTRA_Main_player_form_intitule") ?: "",
                formuleMainPlayerId = intent.getStringExtra("EXTRA_Main_player_form_id") ?: "",
                isTicketEligible = isTicketEligible,
                isCarnetEligible = isCarnetEligible,
                isPaymentEligible = isPaymentEligible,
                selectedFormuleId = intent.getStringExtra("EXTRA_SECTED_FORMULE") ?: "",
                allSelectedFormuleIds = intent.getStringExtra("EXTRA_ALL_SECTED_FORMULE") ?: "",
                selectedPlayerList = intent.getStringExtra("EXTRA_PLAYER_LIST") ?: ""
            )
        }
    }

    /**
     * Left empty, so the presenter's progress requests have no visible effect.
     */
    override fun setProgressVisible(visible: Boolean) {
    }

    /**
     * The presenter decides when validation is allowed; this only mirrors that state on the
     * button.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        validateButtonFormule.isEnabled = enabled
    }

    override fun setSectionTitle(title: String) {
        titleTextView.text = title
    }


    override fun showReservationFormules(formules: List<SimpleFormuleReservationAdapter.Cell>) {
        formuleReservationAdapter.updateItems(formules)
    }


    /**
     * setText is posted so it runs after the current UI message. Because it changes the text, the
     * watcher fires and calls presenter.onNameTextChanged again with the new label. Focus then
     * moves to the container so the keyboard stays closed.
     */
    override fun setPlayerName(label: String) {
        Timber.i(":::set Player name :::")
        playerNameTextView.post {
            setNameText(label)
        }
        hideSoftKeyboard()
        playerNameTextView.clearFocus()
        containerLayout.requestFocus()
    }

    /**
     * For example, (false,false) hides the whole formule section and the divider; (true,false)
     * shows only the reservation list; only (true,true) shows the divider between the two lists.
     */
    override fun updateListVisibility(showFormuleReservation: Boolean, showFormuleInscription: Boolean) {
        Timber.i("set visibility =>  set view :$showFormuleInscription,$showFormuleReservation")
        Timber.i("set visibility => formuleReservationRecyclerView=${formuleReservationRecyclerView.adapter?.itemCount},formulaRecyclerView=${formulaRecyclerView.adapter?.itemCount}")
        titleAndSelectorOfTypeAdhesion.visibility =
            if (!showFormuleReservation && !showFormuleInscription) View.GONE else View.VISIBLE
        formuleReservationRecyclerView.visibility =
            if (showFormuleReservation) View.VISIBLE else View.GONE
        formulaRecyclerView.visibility =
            if (showFormuleInscription) View.VISIBLE else View.GONE
        if (showFormuleReservation && showFormuleInscription){
            horizontalDivider.visibility =
                View.VISIBLE
        } else {
            horizontalDivider.visibility =
                View.GONE
        }
    }

    /**
     * afterTextChanged sends the full text to the presenter after every change, including
     * programmatic setText calls from setNameText and setNameTextOnly, not only user typing.
     */
    fun addNameTextWatcher() {
        playerNameTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Timber.i("b+++")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                presenter.onNameTextChanged(s.toString())
            }
        })
    }

    /**
     * Disabling the field blocks further typing, but setNameTextOnly still triggers the text
     * watcher once.
     */
    override fun showSelectedPlayer(playerName: String, label: String) {
        playerTypeLabelTextView.text = label
        setNameTextOnly(playerName)
        playerNameTextView.isEnabled = false
        suggestionsHeaderTextView.visibility = View.GONE
    }

    private fun setNameText(name: String) {
        playerNameTextView.setText(name)
    }

    /**
     * HIDE_NOT_ALWAYS only closes a keyboard that was not forced open explicitly; any failure is
     * logged and swallowed so callers carry on.
     */
    fun hideSoftKeyboard() {
        try {
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(playerNameTextView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            Timber.e(e, "hide keyboard error")
        }
    }

    override fun showAdhesionTypes(formules: List<SimpleFormuleAdapter.Cell>) {
        adhesionTypeAdapter.updateItems(formules)
    }

    fun setNameTextOnly(name: String) {
        playerNameTextView.setText(name)
    }

    /**
     * Converts repository formules to the data model used in the result. The first three fields
     * are passed by position, so their order must match the ReservationFormule constructor; fields
     * not listed here are dropped.
     */
    fun toReservationFormules(list: List<CourtRepository.ReservationFormule>): List<ReservationFormule> {
        return list.map {
            ReservationFormule(
                it.id,
                it.userName,
                it.userId,
                priceTicket = it.priceUnitTicket,
                ticketLeft = it.ticketsRestants,
                label = it.label,
                isEligible = it.isEligible,
                nbPlayers = it.nbPlayers,
                bonusNextSlot = it.bonusNextSlot,
            )
        }
    }

    // ------------------------------------------------------------------------
    // MVP ViewContract
    // ------------------------------------------------------------------------

    override fun showSuggestions(suggestions: List<String>) {
        // An empty list leaves the previous dropdown adapter in place instead of clearing it.
        if (suggestions.isNotEmpty()) {
            suggestAdapter = ArrayAdapter(
                this,
                R.layout.simple_dropdown_item_1line,
                suggestions.toTypedArray()
            )
            playerNameTextView.setAdapter(suggestAdapter)
            suggestAdapter.notifyDataSetChanged()
        }
    }

    /**
     * This also hides the recent-player list, not just the dropdown header.
     */
    override fun hideSuggestions() {
        suggestionsHeaderTextView.visibility = View.GONE
        suggestions.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_player_formule)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        hideSoftKeyboard()

        // The parsed Data is handed to the presenter once here; finishWithResult parses the intent
        // again for playerType.
        val data = parseData(this.intent)

        toolbar.setNavigationOnClickListener { onNavigateBackClicked(it) }

        Timber.i("isPaymentEligible call attach ${data.isPaymentEligible}")

        // Presenter initialization
        presenter.attach(WeakReference(this), data)

        // Recycler view for adhesion types
        adhesionTypeAdapter = SimpleFormuleAdapter {
            Timber.i("on adhesionTypeClick $it")
            presenter.onAdhesionTypeClicked(it)
            playerNameTextView.clearFocus()
            containerLayout.requestFocus()
            closeKeyboard()
        }
        formuleReservationAdapter = SimpleFormuleReservationAdapter {
            Timber.i("onFormuleReservationClicked $it")
            presenter.onFormuleReservationClicked(it)
            playerNameTextView.clearFocus()
            containerLayout.requestFocus()
            closeKeyboard()
        }
        // Touching empty container space gives it focus, which removes focus from the name field,
        // and returning true consumes the event.
        containerLayout.setOnTouchListener { v, event ->
            onFieldTouched(v, event)
        }

        // Recycler view for suggestions
        sugestionPlayerAdater = SimpleRecentPlayerAdapter {
            Timber.i("recent onPlayer selected $it")
            presenter.onRecentPlayerClicked(it)
        }

        // Update views
        formulaRecyclerView.adapter = adhesionTypeAdapter
        // The RecyclerView named suggestions shows recent players; typed-name suggestions go to
        // the name field's dropdown instead.
        suggestions.adapter = sugestionPlayerAdater
        formuleReservationRecyclerView.adapter = formuleReservationAdapter

        // Losing focus hides the keyboard; gaining focus does nothing here.
        playerNameTextView.setOnFocusChangeListener { v, hasFocus ->
            onNameFocusChanged(v, hasFocus)
        }
        addNameTextWatcher()
        playerNameTextView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onSuggestionItemClicked(parent, view, position, id)
            }
        validateButtonFormule.setOnClickListener { onValidateClicked(it) }
    }

    private fun onNavigateBackClicked(v: View) {
        onBackPressed()
    }

    override fun setTitleText(title: String) {
        titleTextView.text = title
    }

    /**
     * The header and list are shown or hidden together; an empty list hides both without clearing
     * the adapter.
     */
    override fun showSuggestedPlayers(players: List<PlayerCell>) {
        if (players.isEmpty()) {
            suggestions.visibility = View.GONE
            suggestionsHeaderTextView.visibility = View.GONE
        } else {
            sugestionPlayerAdater.updateItems(players)
            suggestions.visibility = View.VISIBLE
            suggestionsHeaderTextView.visibility = View.VISIBLE
        }
    }

    private fun onNameFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            hideSoftKeyboard()
        }
    }

    /**
     * position indexes the dropdown adapter, which holds the list last passed to showSuggestions,
     * so the presenter resolves it against that same list.
     */
    private fun onSuggestionItemClicked(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        hideSoftKeyboard()
        presenter.onSuggestionSelected(position)
        // Dropdown, list selection and focus are cleared after the presenter call so the popup
        // does not reopen when the presenter sets the name.
        playerNameTextView.dismissDropDown()
        playerNameTextView.clearListSelection()
        playerNameTextView.clearFocus()
        containerLayout.requestFocus()
    }

    /**
     * The cotisation list is returned when a cotisation formule is selected, otherwise the
     * reservation list. When the presenter has no last player, a placeholder PlayerCell with an
     * empty id and the current name is used, and a null playerId becomes "".
     */
    private fun onValidateClicked(v: View) {
        Timber.i("** player Formule validateButtonFormule => ")
        Timber.i("**  validateButtonFormule => presenter.cotisationSelectedFormule != null = ${presenter.cotisationSelectedFormule != null}")
        Timber.i("**  validateButtonFormule => presenter.formulesReservation ${presenter.formulesReservation.size}//${presenter.formulesCotisation.size}")
        Timber.i("**  validateButtonFormule => formulePosition ${presenter.formulePosition}//selectedFormuleId${presenter.selectedFormuleId}")
        finishWithResult(
            playerName = presenter.playerName,
            playerId = presenter.playerId ?: "",
            isExternal = presenter.playerMode is PlayerExternal,
            position = presenter.formulePosition,
            selectedFormuleId = presenter.selectedFormuleId ?: "",
            formule = toReservationFormules(if (presenter.cotisationSelectedFormule != null) presenter.formulesCotisation else presenter.formulesReservation),
            lastPlayer = presenter.lastPlayer
                ?: PlayerCell(id = "", isSelected = false, name = presenter.playerName.orEmpty())
        )
    }

    /**
     * Consumes every touch on the container; performClick keeps the click semantics of a touch
     * listener.
     */
    private fun onFieldTouched(v: View, event: MotionEvent): Boolean {
        v.performClick()
        v.requestFocus()
        return true
    }

    private fun closeKeyboard() {
        hideSoftKeyboard()
    }

    /**
     * If no formule id was chosen, position is 0 and the list is non-empty, the first formule's id
     * is used. For example, ("", 0, [f1,f2]) gives f1.id, while ("", 1, [f1,f2]) keeps "".
     */
    fun finishWithResult(
        playerName: String?,
        playerId: String,
        isExternal: Boolean,
        position: Int,
        selectedFormuleId: String,
        formule: List<ReservationFormule>,
        lastPlayer: PlayerCell

    ) {
        var selectedFormuleIdWithDefualtFormula = selectedFormuleId
        if (selectedFormuleId.isEmpty() && position == 0 && formule.isNotEmpty()) {
            selectedFormuleIdWithDefualtFormula = formule[0]?.id ?: ""
        }
        val data = parseData(this.intent)


        Timber.i("player type ==> ${data.playerType}")


        // This PlayerResult is built only for the log line; the one returned to the caller is
        // built again below.
        Timber.i("resu    => ${
            PlayerResult(
                playerType = data.playerType,
                playerName = playerName,
                formulePosition = position,
                selectedFormuleId = selectedFormuleIdWithDefualtFormula,
                playerId = playerId,
                invite = isExternal,
                formule = formule,
                lastPlayerSelected = lastPlayer
            )
        }")


        // A fresh Intent carries only EXTRA_RESULT, so the caller sees none of the extras this
        // screen was started with.
        val intent = Intent()
        intent.putExtra(
            "EXTRA_RESULT", PlayerResult(
                playerType = data.playerType,
                playerName = playerName,
                formulePosition = position,
                selectedFormuleId = selectedFormuleIdWithDefualtFormula,
                playerId = playerId,
                invite = isExternal,
                formule = formule,
                lastPlayerSelected = lastPlayer
            )
        )
        // The result must be set before finish() for the caller to receive RESULT_OK with this
        // data.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
