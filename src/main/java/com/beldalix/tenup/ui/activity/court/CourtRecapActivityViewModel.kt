/*
 * Holds the state of a court-booking recap screen: the chosen slot and installation, the club's
 * reservation formules, up to three partners with their own formules, and the LiveData the screen
 * observes. loadTerrain starts the flow by storing the slot and, outside MRT mode, fetching
 * formules, which mapFormuleBaseOnEligibility orders before the first eligible one is selected.
 * onFormuleSelected then drives player-row visibility, formule type and the next-slot check.
 * Partner choices arrive through onPlayerNSelected and setPlayerNFormule, which keep per-player
 * ids, ticket eligibility and ticket prices summed into totalPrice, while updateCanValidate
 * combines date, court and player-count checks into canValidate. validateClicked (club) or
 * createMrtReservation (MRT) sends the booking and routes the result to confirmGoto or paymentGoto
 * depending on whether a payment URL came back.
 */
package com.beldalix.tenup.ui.activity.court

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.ErrorBody
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.CreateMrtReservationUseCase
import com.beldalix.domain.usecase.CreateSlotReservationUseCase
import com.beldalix.domain.usecase.GetFormuleUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.club.SearchPartnerUseCase
import com.beldalix.domain.usecase.terrain.CheckNextSlotUseCase
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.adapter.SimpleRecentPlayerAdapter
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivityViewModel
import com.beldalix.utils.isHelloAsso
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.toApiDate
import com.beldalix.utils.toApiHour
import com.beldalix.utils.toDisplayHour
import com.beldalix.utils.toHourLabel
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Each Rx subscription is added to disposables, which onCleared disposes. Callbacks write LiveData
 * with setValue, except canValidate and the remote-config values, which are posted. The lateinit
 * fields below are set by loadTerrain and by the formule load, so calls that read them must come
 * after those steps.
 */
class CourtRecapActivityViewModel @Inject constructor(
    private val getFormuleUseCase: GetFormuleUseCase,
    private val searchPartnerUseCase: SearchPartnerUseCase,
    private val createSlotReservationUseCase: CreateSlotReservationUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val checkNextSlotUseCase: CheckNextSlotUseCase,
    private val trackingPlan: TrackingPlan,
    private val createMrtReservationUseCase: CreateMrtReservationUseCase,
    private val context: Context
) : ViewModel() {

    /**
     * True in MRT mode: formules are not fetched, isFormValid always passes and the tracking event
     * uses the MRT chapter and label.
     */
    private var mrt = false
    /**
     * Copy of the flag passed to loadTerrain; the visibility rules read ticketPermissionStatus
     * instead.
     */
    private var ticketAutorised = false
    /**
     * Filled by loadUser or loadUserForReady; validateClicked sends its personne id, which is null
     * until one of them succeeds.
     */
    var currentUser: User? = null
        private set
    /**
     * Set only when loadTerrain receives a non-null terrain; the reservation callbacks and
     * checkNextSlotAsync read it and fail if it was never set.
     */
    lateinit var terrain: Terrain
    private lateinit var installation: Installation

    /**
     * Both flags must be true, together with isFormValid, for canValidate to become true.
     */
    private var dateSelected = false
    private var courtSelected = false

    /**
     * Per-player ticket prices; setPlayerNFormule zeroes one and refills it only for an eligible
     * "Ticket à …" formule. updateTotalPrice sums all three.
     */
    private var player1TicketPrice = 0.0
    private var player2TicketPrice = 0.0
    private var player3TicketPrice = 0.0

    /**
     * The partner picked for each of the three partner rows. Player 1 here is the booker's first
     * partner, so Goto.ConfirmReservation receives it as player2Id.
     */
    private var player1Result: AddPlayerFormuleActivityContract.PlayerResult? = null
    private var player2Result: AddPlayerFormuleActivityContract.PlayerResult? = null
    private var player3Result: AddPlayerFormuleActivityContract.PlayerResult? = null
    /**
     * Formule id sent for each partner, or null when the partner uses a single ticket or, for
     * players 2 and 3, when their row is not mandatory.
     */
    private var player1FormuleId: String? = null
    private var player2FormuleId: String? = null
    private var player3FormuleId: String? = null
    var player1Cell: SimpleRecentPlayerAdapter.PlayerCell? = null
        private set
    var player2Cell: SimpleRecentPlayerAdapter.PlayerCell? = null
        private set
    var player3Cell: SimpleRecentPlayerAdapter.PlayerCell? = null
        private set
    /**
     * Null until setPlayerNFormule runs, then true only for an eligible ticket formule; any true
     * value makes validateClicked send "CB" as the payment method.
     */
    private var player1Eligible: Boolean? = null
    private var player2Eligible: Boolean? = null
    private var player3Eligible: Boolean? = null

    /**
     * Ordered by mapFormuleBaseOnEligibility (eligible, then non-eligible, then CA formules);
     * every lookup by selectedFormuleId searches this list.
     */
    private lateinit var formules: List<CourtRepository.ReservationFormule>
    private lateinit var selectedFormuleId: String
    lateinit var selectedFormuleLabel: String
    /**
     * Formule last chosen through onFormuleSelected; its nbPlayers drives formulePlayerCount and
     * row visibility.
     */
    private lateinit var cotisationSelectedFormule: CourtRepository.ReservationFormule
    lateinit var codeClub: String
    lateinit var idCourt: String
    lateinit var date: Date
    lateinit var slotId: String
    lateinit var start: Calendar
    lateinit var end: Calendar

    /**
     * Forwarded unchanged as the last parameter of the slot reservation request.
     */
    var reserveNextSlot = false
    var isMandatoryPartner = false

    /**
     * One entry per player row; resetFormules replaces the list with a new one, so a reference
     * taken before the reset keeps the old names.
     */
    var playerNames: MutableList<String> = mutableListOf("", "", "", "")
        private set
    var playerSlots: MutableList<String> = mutableListOf("", "", "", "")
        private set
    /**
     * Read-only view over the same list that playerSlots points to at the moment of the read.
     */
    val playerSlots2: List<String>
        get() = playerSlots

    /**
     * Created on first access; listenRemoteConfig and onRemoteConfigFetched use it.
     */
    val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    private val formuleType = MutableLiveData<FormuleType>()
    /**
     * Starts as NotInit and only becomes Initialized through resetFormules.
     */
    private val formuleInitState = MutableLiveData<FormuleInitState>(FormuleInitState.NotInit)
    private val searchedPartners = MutableLiveData<Any>()
    /**
     * Rows 1 to 4 of the player list; visibility3 and visibility4 also decide whether partners 2
     * and 3 keep their formule id.
     */
    val visibility1 = MutableLiveData<PlayerVisibility>()
    val visibility2 = MutableLiveData<PlayerVisibility>()
    val visibility3 = MutableLiveData<PlayerVisibility>()
    val visibility4 = MutableLiveData<PlayerVisibility>()
    /**
     * Set to true on every updateTicketVisibility call.
     */
    val cotisationFlag = MutableLiveData<Boolean>()
    private val myPartnerId = "MY_PARTNER_ID"
    private val partnerSearchLoading = MutableLiveData<Any>()
    val formulePlayerCount = MutableLiveData<Int>()
    val cotisationFormule = MutableLiveData<CourtRepository.ReservationFormule>()
    /**
     * Shows the error body message from a failed request, or a fixed text when no formule matches;
     * a failed error-body parse writes null.
     */
    val errorMessage = MutableLiveData<String?>()
    val reservationPlayerName = MutableLiveData<String?>()
    val loading = MutableLiveData<Boolean>()
    /**
     * True when the user has a phone number, a birth date and a nationality, as computed in
     * onUserReadyLoaded.
     */
    val readyState = MutableLiveData<Boolean>()
    val partnerSearchEmpty = MutableLiveData<Any>()
    private val partnerSearchError = MutableLiveData<Any>()
    /**
     * Filled from remote config only when the fetch task succeeded.
     */
    var passUrl = MutableLiveData<String>()
    /**
     * Posted by updateCanValidate, so the value reaches observers asynchronously on the main
     * thread.
     */
    val canValidate = MutableLiveData<Boolean>()
    /**
     * The three flags given to loadTerrain; the third carries isPaymentEligible.
     */
    val mandatoryFlag1 = MutableLiveData<Boolean?>()
    val mandatoryFlag2 = MutableLiveData<Boolean?>()
    val mandatoryFlag3 = MutableLiveData<Boolean?>()
    val passVisible = MutableLiveData<Boolean>()
    val selectedPartner = MutableLiveData<Any>()
    /**
     * One badge per formule, in the order of formules, with the selected id marked.
     */
    val formuleBadges = MutableLiveData<List<SimpleBadgeAdapter.Cell>>()
    val terrainData = MutableLiveData<ReservationData>()
    val partnerState = MutableLiveData<PartnerState>()
    val recentPartners = MutableLiveData<Any>()
    val formuleChanged = MutableLiveData<Boolean>()
    val partnerCount = MutableLiveData<Any>()
    /**
     * Start and end hour labels of the following slot, or null when the formule gives no next-slot
     * bonus or no slot exists.
     */
    val nextSlot = MutableLiveData<Pair<String, String>?>()
    /**
     * Set when a reservation needs no payment; paymentGoto is set instead when a payment URL is
     * returned.
     */
    val confirmGoto = MutableLiveData<Goto>()
    val paymentGoto = MutableLiveData<Goto>()
    /**
     * Mirrors totalPrice after each setPlayerNFormule call.
     */
    val totalPriceLive = MutableLiveData<Double?>()
    /**
     * Sum of the three ticket prices; validateClicked sends null instead of 0.0.
     */
    var totalPrice: Double? = 0.0
        private set
    private var partners: List<Any> = ArrayList()
    private var selectedPlayers: List<String> = ArrayList()
    /**
     * Set by loadTerrain; null until then, which updateTicketVisibility treats as showing only the
     * first row.
     */
    private var ticketPermissionStatus = MutableLiveData<TicketPermissionStatus>()

    private val disposables = CompositeDisposable()
    private val secondaryDisposables = CompositeDisposable()

    private fun showLoadingOnSlotCheck(disposable: Disposable) {
        loading.value = true
    }

    private fun hideLoadingOnSlotCheck() {
        loading.value = false
    }

    /**
     * Exposes the next slot only when the formule has bonusNextSlot; otherwise it writes null even
     * if a slot was found.
     */
    private fun onNextSlotSuccess(
        formule: CourtRepository.ReservationFormule,
        result: CheckNextSlotUseCase.Result
    ) {
        Timber.d("nextSlot onSuccess $result")
        val upcomingSlot = if (formule.bonusNextSlot) {
            result.start.time.toHourLabel() to result.end.time.toHourLabel()
        } else {
            null
        }
        nextSlot.value = upcomingSlot
    }

    /**
     * checkNextSlotAsync converts the use case result with toSingle, so an empty result arrives
     * here as NoSuchElementException and clears nextSlot. Other errors leave the previous value in
     * place.
     */
    private fun onNextSlotError(error: Throwable?) {
        Timber.e(error, "nextSlot onError")
        if (error is NoSuchElementException) {
            nextSlot.value = null
        }
    }

    private fun showLoadingOnBook(disposable: Disposable) {
        loading.value = true
    }

    /**
     * No doFinally is attached to this request, so loading is switched off here and in
     * onBookSlotError. A null or empty URL means the booking is complete; any other URL leads to
     * the payment screen.
     */
    private fun onBookSlotSuccess(result: CreateSlotReservationUseCase.Result) {
        Timber.d("bookSlot onComplete")
        loading.value = false
        val paymentUrl = result.url
        if (paymentUrl.isNullOrEmpty()) {
            confirmGoto.value = Goto.ConfirmReservation(
                terrain,
                installation,
                player1Result?.playerId,
                player2Result?.playerId,
                player3Result?.playerId
            )
        } else {
            paymentGoto.value = Goto.ReservationPayment(
                paymentUrl,
                result.id,
                terrain,
                installation,
                paymentUrl.isHelloAsso(),
                "FROM_RESERVATION"
            )
        }
    }

    /**
     * Only HTTP errors produce a message: the error body is parsed as ErrorBody, and a body that
     * cannot be parsed sets the message to null. Other errors are only logged.
     */
    private fun onBookSlotError(error: Throwable?) {
        loading.value = false
        Timber.e(error, "bookSlot onError")
        if (error is HttpException) {
            val errorJsonString = error.response()?.errorBody()?.string()
            val errorBody: ErrorBody? = runCatching { Gson().fromJson(errorJsonString, ErrorBody::class.java) }.getOrNull()
            errorMessage.value = errorBody?.erreur?.messages
        }
    }

    private fun showLoadingOnFormules(d: Disposable) {
        loading.value = true
    }

    private fun hideLoadingOnFormules() {
        loading.value = false
    }

    /**
     * An empty list shows the fixed error text. Otherwise mapFormuleBaseOnEligibility also stores
     * the ordered list in formules, which must happen before onSelectedFormuleChanged and
     * mapFormuleBadges read it.
     */
    private fun onFormulesLoaded(reservationFormules: List<CourtRepository.ReservationFormule>) {
        Timber.d("getFormule onSuccess - reservationFormules:$reservationFormules ${ticketPermissionStatus.value}")

        if (reservationFormules.isNotEmpty()) {
            val formule = mapFormuleBaseOnEligibility(reservationFormules)
            Timber.d("++formule selected == ${formule?.label}*")
            // With no eligible formule, the id and label fall back to empty strings.
            selectedFormuleId = formule?.id ?: ""
            selectedFormuleLabel = formule?.formuleSub?.intitule ?: ""

            onSelectedFormuleChanged()
            reservationPlayerName.value = formule?.userName
            formuleBadges.value = mapFormuleBadges(selectedFormuleId)
        } else {
            errorMessage.value = context.getString(R.string.club_terrain_list_text)
        }
    }

    private fun onFormulesError(error: Throwable?) {
        Timber.e(error, "getFormule onError")
    }

    /**
     * Exact, case-sensitive comparison; updateFormuleType matches "ca" ignoring case.
     */
    private fun isCaFormule(formule: CourtRepository.ReservationFormule): Boolean {
        return formule.formuleSub.type == "CA"
    }

    /**
     * An empty URL means no payment is due. Loading is switched off here and again by doFinally.
     */
    private fun onMrtSuccess(result: CreateMrtReservationUseCase.Result) {
        Timber.d("createMrtReservationUseCase result : $result")
        loading.value = false
        if (result.url.isEmpty()) {
            Timber.d("*goto LiveData.value = Goto.ConfirmReservation")

            confirmGoto.value =
                Goto.ConfirmReservation(terrain, installation, player1Result?.playerId, player2Result?.playerId, player3Result?.playerId)
        } else {
            Timber.d("*goto PaymentLiveData.value = Goto.ReservationPayment ${result.url}")
            paymentGoto.value = Goto.ReservationPayment(
                paymentUrl = result.url,
                reservationId = result.id,
                terrain = terrain,
                installation = installation,
                isHelloAsso = result.url.isHelloAsso(),
                from = "FROM_RESERVATION_MRT"
            )
        }
    }

    private fun showLoadingOnMrt(disposable: Disposable) {
        loading.value = true
    }

    private fun hideLoadingOnMrt() {
        loading.value = false
    }

    /**
     * Same error-body handling as onBookSlotError: non-HTTP errors are only logged.
     */
    private fun onMrtError(error: Throwable?) {
        if (error is HttpException) {
            val errorJsonString = error.response()?.errorBody()?.string()
            val errorBody: ErrorBody? = runCatching { Gson().fromJson(errorJsonString, ErrorBody::class.java) }.getOrNull()
            errorMessage.value = errorBody?.erreur?.messages
        }
        Timber.e(error, "createMrtReservationUseCase onError")
    }

    /**
     * A single-ticket choice, either the "priceUnitTicket" id or a formule labelled "Ticket à
     * l'unité…", stores null so no formule id is sent for this partner. Unlike players 2 and 3,
     * player 1 keeps its formule id without a visibility check.
     */
    fun onPlayer1Selected(
        value: AddPlayerFormuleActivityContract.PlayerResult,
        cell: SimpleRecentPlayerAdapter.PlayerCell?
    ) {
        player1Result = value
        val formule =
            value.formule.firstOrNull { it.id == value.selectedFormuleId }
        val formuleId =
            if (value.selectedFormuleId == "priceUnitTicket" || formule?.label
                    ?.startsWith("Ticket à l'unité") == true
            ) {
                null
            } else {
                value.selectedFormuleId
            }
        player1FormuleId = formuleId
        Timber.d("mformule player2 = $player1FormuleId / $formule")

        player1Cell = cell
        updateCanValidate()
    }

    fun onPlayer2Selected(
        value: AddPlayerFormuleActivityContract.PlayerResult,
        cell: SimpleRecentPlayerAdapter.PlayerCell?
    ) {
        player2Result = value
        // Player 2 sits in row 3, so its formule id is kept only when visibility3 says the row is
        // mandatory; an unset row counts as not mandatory.
        val currentVisibility = visibility3.value
        val visibility = currentVisibility?.isMandatory == true

        val formule =
            value.formule.firstOrNull { it.id == value.selectedFormuleId }
        val formuleId =
            if (value.selectedFormuleId == "priceUnitTicket" || formule?.label
                    ?.startsWith("Ticket à l'unité") == true || !visibility
            ) {
                null
            } else {
                value.selectedFormuleId
            }
        player2FormuleId = formuleId
        Timber.d("mformule player3 = $player2FormuleId / $formule")
        player2Cell = cell
        updateCanValidate()
    }

    fun onPlayer3Selected(
        value: AddPlayerFormuleActivityContract.PlayerResult,
        cell: SimpleRecentPlayerAdapter.PlayerCell?
    ) {
        player3Result = value
        // Player 3 sits in row 4 and follows the same rule as player 2, using visibility4.
        val currentVisibility = visibility4.value
        val visibility = currentVisibility?.isMandatory == true
        val formule =
            value.formule.firstOrNull { it.id == value.selectedFormuleId }
        val formuleId =
            if (value.selectedFormuleId == "priceUnitTicket" || formule?.label
                    ?.startsWith("Ticket à l'unité") == true || !visibility
            ) {
                null
            } else {
                value.selectedFormuleId
            }
        player3FormuleId = formuleId
        Timber.d("mformule player4 = $player3FormuleId / $formule")
        player3Cell = cell
        updateCanValidate()
    }

    /**
     * Example: "Jean Dupont" gives "J.Dupont"; "Jean Paul Dupont" gives "J.Paul", since only the
     * first two words are used.
     */
    fun formatPlayerName(fullName: String?): String? {
        val split = fullName?.split(" ") ?: return null
        // This expects at least two words. A single word is returned as is, and a null name
        // gives null.
        val initial = split[0].take(1)
        val lastName = split.getOrNull(1) ?: return fullName
        return "$initial.$lastName"
    }

    /**
     * Keeps the non-empty names in their original order, so positions shift when a middle name is
     * empty.
     */
    fun setPlayers(player1: String, player2: String, player3: String, player4: String) {
        val players = listOf(player1, player2, player3, player4).filter { it.isNotEmpty() }
        this.selectedPlayers = players.toMutableList()
    }

    /**
     * Resets eligibility and price first, so choosing a non-ticket formule, an unknown id or an
     * ineligible one leaves the player at 0.0 and not eligible. Example: priceTicket 8 with
     * eligible true gives 8.0, and with another eligible partner at 8 totalPrice becomes 16.0.
     */
    fun setPlayer1Formule(formuleId: String, isEligible: Boolean) {
        val playerFormule =
            player1Result?.formule
                ?.firstOrNull { it.id == formuleId }
        Timber.d("**formuleId2 =$player1FormuleId//$formuleId")
        player1Eligible = false
        player1TicketPrice = 0.0
        playerFormule?.priceTicket?.let { price ->
            if (isEligible && playerFormule.label.startsWith("Ticket à ")) {
                player1Eligible = true
                player1TicketPrice = price.toDouble()
            }
        }

        // The total is recomputed and pushed before the formule change re-runs the next-slot check
        // and canValidate.
        updateTotalPrice()
        totalPriceLive.value = totalPrice
        onSelectedFormuleChanged()
    }

    /**
     * Same rules as setPlayer1Formule, applied to the second partner.
     */
    fun setPlayer2Formule(formuleId: String, isEligible: Boolean) {
        val playerFormule =
            player2Result?.formule
                ?.firstOrNull { it.id == formuleId }
        Timber.d("**formuleId3 =$player2FormuleId//$formuleId")
        player2Eligible = false
        player2TicketPrice = 0.0
        playerFormule?.priceTicket?.let { price ->
            if (isEligible && playerFormule.label.startsWith("Ticket à ")) {
                player2Eligible = true
                player2TicketPrice = price.toDouble()
            }
        }
        updateTotalPrice()
        totalPriceLive.value = totalPrice
        onSelectedFormuleChanged()
    }

    /**
     * Same rules as setPlayer1Formule, applied to the third partner.
     */
    fun setPlayer3Formule(formuleId: String, isEligible: Boolean) {
        val playerFormule =
            player3Result?.formule
                ?.firstOrNull { it.id == formuleId }
        player3Eligible = false
        player3TicketPrice = 0.0
        playerFormule?.priceTicket?.let { price ->
            if (isEligible && playerFormule.label.startsWith("Ticket à ")) {
                player3TicketPrice = price.toDouble()
                player3Eligible = true
            }
        }
        updateTotalPrice()
        totalPriceLive.value = totalPrice
        onSelectedFormuleChanged()
    }

    fun setMandatoryFlags(flag1: Boolean?, flag2: Boolean?, flag3: Boolean?) {
        mandatoryFlag1.value = flag1
        mandatoryFlag2.value = flag2
        mandatoryFlag3.value = flag3
    }

    /**
     * Both values are read before the success check, but they are only posted when the fetch task
     * succeeded; pass_visible counts as visible only when it equals 1.
     */
    private fun onRemoteConfigFetched(task: Task<*>) {
        val isVisible = remoteConfig.getLong("pass_visible") == 1L
        val url = remoteConfig.getString("pass_url")
        if (task.isSuccessful) {
            passUrl.postValue(url)
            passVisible.postValue(isVisible)
        }
    }

    /**
     * Does nothing until formules are loaded and a formule is selected. The tracking event is sent
     * before the formule lookup, so it fires even when the lookup then shows the error text.
     */
    fun validateClicked() {
        Timber.d("onValidateClicked")
        if (::formules.isInitialized.not() || ::selectedFormuleId.isInitialized.not()) {
            Timber.d("!::formules.isInitialized || !::selectedFormuleId.isInitialized")
            return
        }
        val trackParams = if (mrt.not()) {
            "resa_club" to "confirmation_reservation_club"
        } else {
            "resa_MRT" to "confirmation_reservation_mrt"
        }
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 11,
                TrackingPlan.Event.Chapter to trackParams.first,
                TrackingPlan.Event.Label to trackParams.second,
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )

        val formule = formules.firstOrNull { it.id == selectedFormuleId }
        if (formule != null) {
            val clubCode = codeClub
            // slotId must hold an integer, or toInt throws before any request is made.
            val slot = slotId.toInt()
            val startDate = start
            val endDate = end
            val userId = currentUser?.personne?.id
            // A player id or a formule id is only sent when it is not blank
            val player1Id = if (player1Result?.playerId?.isEmpty() == true) null else player1Result?.playerId
            val player1Formule =
                if (player1FormuleId?.trim().isNullOrEmpty()) null else player1FormuleId?.trim()
            // A zero total is sent as null, as is the payment method when no partner holds an
            // eligible ticket.
            val amount = if (totalPrice == 0.0) null else totalPrice
            val paymentMethod =
                if (player1Eligible == true || player2Eligible == true || player3Eligible == true) "CB" else null
            val player2Id = if (player2Result?.playerId?.isEmpty() == true) null else player2Result?.playerId
            val player2Formule =
                if (player2FormuleId?.trim().isNullOrEmpty()) null else player2FormuleId?.trim()
            // Names are sent only for invited players; a real partner is identified by its id
            // instead.
            val player2AnonymousName =
                if (player2Result?.invite == true) player2Result?.playerName else null
            val player1AnonymousName =
                if (player1Result?.invite == true) player1Result?.playerName else null
            val player3AnonymousName =
                if (player3Result?.invite == true) player3Result?.playerName else null
            val player3Id = if (player3Result?.playerId?.isEmpty() == true) null else player3Result?.playerId
            val player3Formule =
                if (player3FormuleId?.trim().isNullOrEmpty()) null else player3FormuleId?.trim()

            // Arguments are positional and follow the order of CreateSlotReservationUseCase.Param,
            // so the three-per-player groups must stay in this order.
            val param = CreateSlotReservationUseCase.Param(
                amount,
                formule.id,
                player1Formule,
                player2Formule,
                player3Formule,
                player1AnonymousName,
                player2AnonymousName,
                player3AnonymousName,
                player1Result?.invite,
                player2Result?.invite,
                player3Result?.invite,
                player1Eligible,
                player2Eligible,
                player3Eligible,
                paymentMethod,
                startDate,
                endDate,
                slot,
                clubCode,
                userId,
                player1Id,
                player2Id,
                player3Id,
                reserveNextSlot
            )
            // The result is handled by onBookSlotSuccess or onBookSlotError; the subscription is
            // disposed in onCleared.
            createSlotReservationUseCase
                .execute(param)
                .doOnSubscribe { showLoadingOnBook(it) }
                .subscribe(
                    { onBookSlotSuccess(it) },
                    { onBookSlotError(it) }
                )
                .addTo(disposables)
        } else {
            errorMessage.value = context.getString(R.string.club_terrain_list_text)
        }
    }

    /**
     * Metres below 1000, whole kilometres above, rounded down by integer division: 999.9f gives
     * "999m" and 1500f gives "1km".
     */
    fun formatDistance(distance: Float): String =
        if (distance < 1000f) {
            "${distance.toInt()}m"
        } else {
            "${distance.toInt() / 1000}km"
        }

    /**
     * Clears only the result and the formule id; the cell, eligibility and ticket price keep their
     * values until setPlayer1Formule runs again.
     */
    fun clearPlayer1() {
        player1Result = null
        player1FormuleId = null
    }

    fun clearPlayer2() {
        player2Result = null
        player2FormuleId = null
    }

    fun clearPlayer3() {
        player3Result = null
        player3FormuleId = null
    }

    fun setDateSelected(selected: Boolean) {
        dateSelected = selected
        updateCanValidate()
    }

    fun setCourtSelected(selected: Boolean) {
        courtSelected = selected
        updateCanValidate()
    }

    /**
     * The listener is tied to the activity, so Play Services drops it when that activity stops.
     */
    fun listenRemoteConfig(activity: Activity) {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(
                activity
            ) { task -> onRemoteConfigFetched(task) }
    }

    /**
     * MRT bookings always pass. Otherwise the count of non-blank names must reach the selected
     * formule's nbPlayers, and false is returned until formules are loaded.
     */
    fun isFormValid(): Boolean {
        if (mrt.not()) {

            // The list is built before the "-" placeholder is written, so the placeholder counts
            // only from the next check on.
            val list =
                playerNames.filter { it.trim().isNotEmpty() }
            if (::formules.isInitialized) {
                val formule =
                    formules.firstOrNull { it.id == selectedFormuleId }
                // Fills an empty first row with "-"; because updateCanValidate also evaluates this
                // in its log line, the write happens on every check.
                if (playerNames[0].isEmpty()) {
                    playerNames[0] = "-"
                }
                Timber.d("checkFields list size/nb => ${list.size}/${formule?.nbPlayers}")

                // A null result from isAtLeast, for example when the selected id matches no
                // formule, counts as invalid.
                return (list.size isAtLeast formule?.nbPlayers) ?: false
            }
            return false
        }

        return true
    }

    /**
     * PlayerVisibility takes isMandatory first, then isVisible. Without ticket permission, the
     * first nbPlayer rows are mandatory and the others are hidden. With permission, rows beyond
     * the count stay visible but optional. With no status yet, only row 1 is shown.
     */
    fun updateTicketVisibility(nbPlayer: Int) {
        cotisationFlag.value = true
        val status = ticketPermissionStatus.value
        if (status is TicketPermissionStatus.TicketNotAllowed) {
            // Counts of 0 or above 4 match no branch here, so the previous visibility values stay.
            when (nbPlayer) {
                1 -> {
                    visibility1.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility2.value = PlayerVisibility(
                        false,
                        false
                    )
                    visibility3.value =
                        PlayerVisibility(
                            false,
                            false
                        )
                    visibility4.value =
                        PlayerVisibility(
                            false,
                            false
                        )
                }

                2 -> {
                    visibility1.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility2.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility3.value =
                        PlayerVisibility(
                            false,
                            false
                        )
                    visibility4.value =
                        PlayerVisibility(
                            false,
                            false
                        )
                }

                3 -> {
                    visibility1.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility2.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility3.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility4.value =
                        PlayerVisibility(
                            false,
                            false
                        )
                }

                4 -> {
                    visibility1.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility2.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility3.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility4.value = PlayerVisibility(
                        true,
                        true
                    )
                }
            }

        } else if (status == TicketPermissionStatus.TicketAllowed) {
            // 0 and 1 share a branch. Example: with nbPlayer 2, rows 1 and 2 are (true, true) and
            // rows 3 and 4 are (false, true).
            when (nbPlayer) {
                0, 1 -> {
                    visibility1.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility2.value =
                        PlayerVisibility(
                            false,
                            true
                        )
                    visibility3.value =
                        PlayerVisibility(
                            false,
                            true
                        )
                    visibility4.value =
                        PlayerVisibility(
                            false,
                            true
                        )
                }

                2 -> {
                    visibility1.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility2.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility3.value =
                        PlayerVisibility(
                            false,
                            true
                        )
                    visibility4.value =
                        PlayerVisibility(
                            false,
                            true
                        )
                }

                3 -> {
                    visibility1.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility2.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility3.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility4.value =
                        PlayerVisibility(
                            false,
                            true
                        )
                }

                4 -> {
                    visibility1.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility2.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility3.value = PlayerVisibility(
                        true,
                        true
                    )
                    visibility4.value = PlayerVisibility(
                        true,
                        true
                    )
                }
            }

        } else {
            // Reached only while ticketPermissionStatus is still null, that is before loadTerrain.
            visibility1.value = PlayerVisibility(
                true,
                true
            )
            visibility2.value = PlayerVisibility(
                false,
                false
            )
            visibility3.value = PlayerVisibility(
                false,
                false
            )
            visibility4.value = PlayerVisibility(
                false,
                false
            )
        }
    }

    /**
     * "AB" and "CA" types are matched ignoring case; any other type becomes Unknow. Only the CA
     * variant carries the title and the shortened user name, with "" when there is no name.
     */
    fun updateFormuleType(formule: CourtRepository.ReservationFormule) {
        val type = formule.formuleSub.type
        val eligible = formule.isEligible
        formuleType.value = if (type.equals("ab", ignoreCase = true)) {
            FormuleType.ABFormule(
                eligible = eligible,
                formuleId = formule.id
            )
        } else if (type.equals("ca", ignoreCase = true)) {
            FormuleType.CAFormule(
                eligible = eligible,
                formuleId = formule.id,
                formuleTitle = formule.formuleSub.intitule,
                reservationPlayerName = formatPlayerName(formule.userName) ?: ""
            )
        } else {
            FormuleType.Unknow
        }
    }

    /**
     * Called from each setPlayerNFormule; the caller pushes the result to totalPriceLive.
     */
    fun updateTotalPrice() {
        totalPrice = player1TicketPrice + player2TicketPrice + player3TicketPrice
    }

    /**
     * postValue lets this run off the main thread; the log line evaluates isFormValid a second
     * time.
     */
    fun updateCanValidate() {
        Timber.d("checkFields => $dateSelected && $courtSelected && ${isFormValid()} =${dateSelected && courtSelected && isFormValid()}")
        canValidate.postValue(dateSelected && courtSelected && isFormValid())
    }

    /**
     * Only stores the user; errors are logged and currentUser keeps its previous value.
     */
    fun loadUser() {
        getUserUseCase.execute()
            .subscribe({ onUserLoaded(it) }, { logUserError(it) })
            .addTo(disposables)
    }

    private fun onUserLoaded(user: User) {
        currentUser = user
    }

    private fun logUserError(error: Throwable?) {
        Timber.w("### Error $error")
    }

    /**
     * Same user fetch, but it also computes readyState.
     */
    fun loadUserForReady() {
        getUserUseCase.execute()
            .subscribe({ onUserReadyLoaded(it) }, { logReadyError(it) })
            .addTo(disposables)
    }

    private fun onUserReadyLoaded(user: User) {
        currentUser = user
        // Each isNullOrEmpty result is negated: ready needs at least one of the two phones, plus a
        // birth date and a nationality. Example: a mobile number and a birth date without a
        // nationality give false.
        val isReady = (user.profilGdi?.telephoneDomicle.isNullOrEmpty() && user.profilGdi?.telephonePortable.isNullOrEmpty())
            .not() && user.profilGdi?.dateNaissance.isNullOrEmpty()
            .not() && user.profilGdi?.nationality.isNullOrEmpty()
            .not()
        readyState.value = isReady
        Timber.d("is ready: $isReady")
    }

    private fun logReadyError(error: Throwable?) {
        Timber.w("### Error $error")
    }

    /**
     * Stores the slot fields before the null checks, so on a missing terrain or installation the
     * other object's fields are still set. The ticket status and MRT flag are also set before
     * those checks, which the visibility rules and isFormValid later read.
     */
    fun loadTerrain(
        terrain1: Terrain?,
        installation1: Installation?,
        isMrt: Boolean,
        isTicketAutorised: Boolean,
        isMandatoryFlag1: Boolean,
        isMandatoryFlag2: Boolean,
        isPaymentEligible: Boolean
    ) {
        Timber.d("isPaymentEligible load => $isPaymentEligible")
        // start, end, slotId and idCourt all come from the same terrain and are left untouched
        // when it is null.
        terrain1?.let {
            this.terrain = it
            this.idCourt = it.id
            this.date = it.start.time
            start = it.start
            end = it.end
            slotId = it.slotId
        }
        Timber.d("isPaymentEligible load rainté => $terrain1")
        Timber.d("isPaymentEligible load slot id => ${terrain1?.slotId}")
        installation1?.let {
            installation = it
            codeClub = it.clubCode
        }
        ticketPermissionStatus.value =
            if (isTicketAutorised) TicketPermissionStatus.TicketAllowed else TicketPermissionStatus.TicketNotAllowed
        mrt = isMrt
        ticketAutorised = isTicketAutorised
        // The third mandatory flag receives isPaymentEligible.
        setMandatoryFlags(isMandatoryFlag1, isMandatoryFlag2, isPaymentEligible)
        // The installation is checked first, so when both are null only its message appears.
        if (installation1 == null) {
            errorMessage.value = "Impossible de récupérer l'installation"
            return
        }
        if (terrain1 == null) {
            errorMessage.value = "Impossible de récupérer le terrain"
            return
        }
        // Formules are fetched only for club bookings; MRT bookings skip this and use
        // createMrtReservation.
        if (isMrt.not()) {
            getFormuleUseCase
                .execute(
                    GetFormuleUseCase.Param(
                        installation1.clubCode,
                        terrain1.id,
                        terrain1.start.time.toApiDate(),
                        terrain1.start.time.toApiHour(),
                        terrain1.end.time.toApiHour()
                    )
                )
                .doOnSubscribe { showLoadingOnFormules(it) }
                .doFinally { hideLoadingOnFormules() }
                .subscribe(
                    { onFormulesLoaded(it) },
                    { onFormulesError(it) }
                )
                .addTo(disposables)
        }

        // Built for both modes. The date label joins a formatted start time and the end hour, the
        // surge text falls back to a string resource, and duration and price come from
        // ClubTerrainListActivityViewModel's formatters.
        terrainData.value =
            ReservationData(
                nameTerrain = terrain1.terrainName,
                installationName = installation1.name,
                installationCity = installation1.city,
                clubDate = context.getString(
                    R.string.court_recap_text_6,
                    SimpleDateFormat("dd MMMM - HH'h'mm", Locale.getDefault()).format(
                        terrain1.start?.time!!
                    ),
                    terrain1.end?.time?.toDisplayHour()
                ),
                courtCouvert = terrain1.courtCouvert,
                distance = installation1.distance?.let { distance ->
                    formatDistance(distance)
                },
                hideDistance = installation1.hideDistance,
                codeTypePratique = terrain1.codeTypePratique,
                libelleNature = terrain1.libelleNature,
                surge = terrain1.surge,
                surgeText = terrain1.conditionDisponibilite ?: context.getString(R.string.court_recap_surge_text),
                start = terrain1.start,
                end = terrain1.end,
                slotDuration = ClubTerrainListActivityViewModel.formatDuration(
                    terrain1.start.timeInMillis,
                    terrain1.end.timeInMillis
                ),
                price = ClubTerrainListActivityViewModel.formatPrice(terrain1.price),
            )
    }

    /**
     * Always marks formules as Initialized and re-evaluates canValidate. Only a forced reset
     * clears the selected players and replaces the slot and name lists with four empty entries.
     */
    fun resetFormules(forceUpdate: Boolean) {
        formuleChanged.value = forceUpdate
        formuleInitState.value = FormuleInitState.Initialized
        if (forceUpdate) {
            selectedPlayers = ArrayList()
            playerSlots = mutableListOf("", "", "", "")
            playerNames = mutableListOf("", "", "", "")
        }
        updateCanValidate()
    }

    /**
     * Also stores the ordered list in formules. Example: [X (CA, eligible), Y (AB, not eligible),
     * Z (AB, eligible)] becomes [Z, Y, X] and Z is returned. The result is null when no formule is
     * eligible.
     */
    fun mapFormuleBaseOnEligibility(reservationFormules: List<CourtRepository.ReservationFormule>?): CourtRepository.ReservationFormule? {
        val orderedFormules: MutableList<CourtRepository.ReservationFormule> =
            (reservationFormules ?: emptyList()).toMutableList()
        // sortBy is stable, so CA formules move to the end while every group keeps its incoming
        // order.
        if (orderedFormules.size > 1) {
            orderedFormules.sortBy {
                (if (isCaFormule(it)) 1 else 0)
            }
        }
        // Reads index 0, so the list passed in must not be empty; onFormulesLoaded checks this
        // before calling.
        Timber.d("++formule label 1 ${orderedFormules[0].label}")
        // Both CA groups are taken before the CA entries are removed from the working list.
        val notEligibleCaList =
            orderedFormules.filter { isCaFormule(it) && it.isEligible.not() }
        val eligibleCaList =
            orderedFormules.filter { isCaFormule(it) && it.isEligible }
        // After this and the next removal, only the eligible non-CA formules remain at the front.
        orderedFormules.removeIf {
            isCaFormule(
                it
            )
        }
        val notEligibleList =
            orderedFormules.filter { it.isEligible.not() }
        orderedFormules.removeIf {
            isNotEligible(
                it
            )
        }
        // Order: other non-eligible, then CA eligible, then CA non-eligible
        orderedFormules.addAll(orderedFormules.size, notEligibleList)
        orderedFormules.addAll(orderedFormules.size, eligibleCaList)
        orderedFormules.addAll(orderedFormules.size, notEligibleCaList)
        // Assigning here is what initializes the lateinit formules for every later lookup.
        this.formules = orderedFormules
        Timber.d("++formule is set ==> ${formules.size}//${formules.firstOrNull { it.isEligible }}")

        return formules.firstOrNull { it.isEligible }
    }

    private fun isNotEligible(formule: CourtRepository.ReservationFormule) = formule.isEligible.not()

    /**
     * Reads formules, so it must run after mapFormuleBaseOnEligibility; the selectedId argument
     * decides which badge is marked.
     */
    fun mapFormuleBadges(selectedId: String): List<SimpleBadgeAdapter.Cell> {
        Timber.d("++formule map f.json => id =$selectedId//${selectedFormuleId}")
        return formules.map {
            SimpleBadgeAdapter.Cell(
                it.id,
                it.label,
                selectedId == it.id,
            )
        }.toMutableList()
    }

    /**
     * The payment method is "CB" only when the price is above zero and there was no ticket error.
     * slotId comes from loadTerrain and must have been set.
     */
    fun createMrtReservation(
        price: Double?,
        courtId: String,
        slotDate: String,
        slotStartHour: String,
        slotEndHour: String,
        isTicketError: Boolean
    ) {
        Timber.d("terrain?.price mrtReservation = ${price}")

        createMrtReservationUseCase
            .execute(
                CreateMrtReservationUseCase.Param(
                    price.orZeroDouble(),
                    courtId,
                    slotDate,
                    slotStartHour,
                    slotEndHour,
                    if (price.orZeroDouble() > 0.0 && !isTicketError) "CB" else null,
                    slotId,
                    isTicketError
                )
            )
            .doOnSubscribe { showLoadingOnMrt(it) }
            .doFinally { hideLoadingOnMrt() }
            .subscribe(
                { onMrtSuccess(it) },
                { onMrtError(it) }
            )
            .addTo(disposables)
    }

    /**
     * secondaryDisposables is not disposed here.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Needs selectedFormuleId to be set already, and selectedId must exist in formules, or first
     * throws.
     */
    fun onFormuleSelected(selectedId: String) {
        Timber.d(
            "Compare==>${selectedFormuleId.trim()} != ${selectedId.trim()} = " +
                "${selectedFormuleId.trim() != selectedId.trim()}"
        )
        // Ids are compared after trimming; only a real change resets the chosen players and the
        // player lists.
        if (selectedFormuleId.trim() != selectedId.trim()) {
            resetFormules(true)
        }
        selectedFormuleId = selectedId
        cotisationSelectedFormule = formules.first { it.id == selectedId }
        formulePlayerCount.value = cotisationSelectedFormule.nbPlayers
        cotisationFormule.value = cotisationSelectedFormule
        onSelectedFormuleChanged()
        // Visibility reads ticketPermissionStatus, so loadTerrain must have run before this for
        // the rows to follow the formule's player count.
        updateTicketVisibility(cotisationSelectedFormule.nbPlayers)
        updateFormuleType(cotisationSelectedFormule)
    }

    /**
     * Reads terrain and codeClub, so loadTerrain must have stored both first; loading stays on
     * until the check ends.
     */
    private fun checkNextSlotAsync(formule: CourtRepository.ReservationFormule) {
        checkNextSlotUseCase
            .execute(
                CheckNextSlotUseCase.Param(
                    terrain.start,
                    terrain.end,
                    codeClub,
                    terrain.id
                )
            )
            .toSingle()
            .doOnSubscribe { showLoadingOnSlotCheck(it) }
            .doFinally { hideLoadingOnSlotCheck() }
            .subscribe(
                { onNextSlotSuccess(formule, it) },
                { onNextSlotError(it) }
            )
            .addTo(disposables)
    }

    /**
     * Quietly returns until formules and a selected id exist. An id that matches no formule shows
     * the error text, yet canValidate is still refreshed.
     */
    fun onSelectedFormuleChanged() {
        Timber.d("onSelectedFormuleChanged =>")
        if (::formules.isInitialized.not() || ::selectedFormuleId.isInitialized.not()) {
            Timber.d("!::formules.isInitialized || !::selectedFormuleId.isInitialized")
            return
        }
        val formule = formules.firstOrNull { it.id == selectedFormuleId }
        if (formule != null) {
            Timber.d("onSelectedFormuleChanged => checkNextSlotUseCase")

            checkNextSlotAsync(formule)
        } else {
            errorMessage.value = context.getString(R.string.club_terrain_list_text)
        }
        updateCanValidate()
    }

    /**
     * Display data for the slot header, built once per loadTerrain call.
     */
    data class ReservationData(
        val nameTerrain: String?,
        val installationName: String?,
        val installationCity: String?,
        val clubDate: String?,
        val courtCouvert: Boolean,
        val distance: String?,
        val hideDistance: Boolean?,
        val codeTypePratique: String?,
        val libelleNature: String,
        val surge: Boolean,
        val surgeText: String,
        val start: Calendar,
        val end: Calendar,
        val slotDuration: CharSequence,
        val price: CharSequence?,
    )

    /**
     * Navigation targets written to confirmGoto or paymentGoto.
     */
    sealed class Goto {

        /**
         * player2Id to player4Id hold the ids of partner results 1 to 3, offset by one because row
         * 1 is the booker.
         */
        data class ConfirmReservation(
            val terrain: Terrain,
            val installation: Installation,
            val player2Id: String?,
            val player3Id: String?,
            val player4Id: String?,
        ) : Goto()

        /**
         * from holds "FROM_RESERVATION" for club bookings and "FROM_RESERVATION_MRT" for MRT
         * bookings.
         */
        data class ReservationPayment(
            val paymentUrl: String,
            val reservationId: String,
            val terrain: Terrain,
            val installation: Installation,
            val isHelloAsso: Boolean,
            val from: String
        ) : Goto()
    }

    sealed class PartnerState {
        object Unavailable : PartnerState()
        object Optional : PartnerState()
        /**
         * nb and min are mutable, so an instance can change after it has been sent to observers.
         */
        data class Mandatory(var nb: Int, var min: Int) : PartnerState()
    }

    /**
     * The order matters at every call site: isMandatory comes first, isVisible second.
     */
    data class PlayerVisibility(
        val isMandatory: Boolean,
        val isVisible: Boolean,
    )

    /**
     * Chosen in loadTerrain from isTicketAutorised; decides which visibility table
     * updateTicketVisibility applies.
     */
    sealed interface TicketPermissionStatus {
        object TicketAllowed : TicketPermissionStatus
        object TicketNotAllowed : TicketPermissionStatus
    }

    /**
     * Result of updateFormuleType; Unknow covers every type other than AB and CA.
     */
    sealed interface FormuleType {
        data class ABFormule(
            val eligible: Boolean?,
            val formuleId: String,
        ) : FormuleType

        data class CAFormule(
            val eligible: Boolean?,
            val formuleId: String,
            val formuleTitle: String,
            val reservationPlayerName: String,
        ) : FormuleType

        object Unknow : FormuleType
    }

    data class FormuleAhesionData(
        var initialPosition: Int,
        var cellFormules: List<String>,
    )

    /**
     * Moves from NotInit to Initialized in resetFormules and never goes back.
     */
    sealed interface FormuleInitState {
        object NotInit : FormuleInitState
        object Initialized : FormuleInitState
    }
}
