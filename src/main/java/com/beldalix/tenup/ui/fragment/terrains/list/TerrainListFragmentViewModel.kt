/*
 * Backs a court-booking list screen. It loads the connected user's member clubs and the chosen
 * club's bookable time slots for one day, then loads a second, criteria-driven list of clubs and
 * slots (the MRT list), and turns both into adapter items published through LiveData.
 * onDateSelected and onClubSelected drive loadTerrains. When that load succeeds, or fails without
 * the error manager handling it, loadTerrains goes on to getMrtClubs. While the items are built,
 * every slot is recorded in slotsById or mrtSlotsById, and the click handlers later look slots up
 * there to decide where to navigate. selectedDate must be set before either load runs, and
 * selectedDay decides which slots are shown.
 */
package com.beldalix.tenup.ui.fragment.terrains.list

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.getTerrainLabels
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.GetTypesPracticeUseCase
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.competition.GetConnectedUserPpino
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.competition.UpdateLastCourtFiltersUseCase
import com.beldalix.domain.usecase.terrain.CheckSlotReservationUseCase
import com.beldalix.domain.usecase.terrain.DisplayedSlot
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase
import com.beldalix.domain.usecase.terrain.GetMrtSearchCriteriasUseCase
import com.beldalix.domain.usecase.terrain.GetTerrainByDaySlotsUseCase
import com.beldalix.domain.usecase.terrain.GetTerrainMRTSlotsUseCase
import com.beldalix.domain.usecase.terrain.GetTerrainSlotsUseCase
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubTerrainAdapter
import com.beldalix.tenup.adapter.ClubTerrainMRTAdapter
import com.beldalix.tenup.adapter.ClubTerrainSlotAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.court.CourtListActivityViewModel
import com.beldalix.utils.MyDate
import com.beldalix.utils.clearTime
import com.beldalix.utils.currentMyDate
import com.beldalix.utils.myDateOf
import com.beldalix.utils.toCalendar
import com.beldalix.utils.toEndOfDay
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toHourFormat
import com.beldalix.utils.toServerFormat
import com.beldalix.utils.toStartOfDay
import com.google.gson.Gson
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * The Context is used to resolve strings, error messages and day labels. Every Rx subscription is
 * added to one of the two CompositeDisposables, which are released in onCleared.
 */
class TerrainListFragmentViewModel @Inject constructor(
        private val getTerrainByDaySlotsUseCase: GetTerrainByDaySlotsUseCase,
        private val getMemberClubsUseCase: GetMemberClubsUseCase,
        private val userConnectedUseCase: IsUserConnectedUseCase,
        private val getConnectedUserPpino: GetConnectedUserPpino,
        private val getTerrainSlotsUseCase: GetTerrainSlotsUseCase,
        private val getTerrainMRTSlotsUseCase: GetTerrainMRTSlotsUseCase,
        private val getUserPositionUseCase: GetUserPositionUseCase,
        private val getMrtSearchCriteriasUseCase: GetMrtSearchCriteriasUseCase,
        private val checkSlotReservationUseCase: CheckSlotReservationUseCase,
        private val getTypesPracticeUseCase: GetTypesPracticeUseCase,
        private val fftErrorManager: NetModule.FftErrorManager,
        private val trackingPlan: TrackingPlan,
        private val updateLastCourtFiltersUseCase: UpdateLastCourtFiltersUseCase,
        private val context : Context) : ViewModel() {

    companion object {
        /**
         * Returns "today", "tomorrow" or a dd/MM label for date shifted by location days, counting
         * whole days from now. It advances the now Calendar it is given, so each caller passes a
         * fresh instance. Example: for a date on the same day as now, the target is that day plus
         * 1 ms. now.before(target) holds once, so indexDay ends at 0. For the next day it holds
         * twice, giving 1.
         */
        fun formatDayLabel(context: Context?, date: Date?, now: Calendar, location: Int): String {
            now.clearTime()
            val currentCal = Calendar.getInstance(Locale.FRANCE).apply { time = date }
            currentCal.add(Calendar.DAY_OF_MONTH, location)
            currentCal.clearTime()
            // Adding a millisecond so the utility methods say it is the beginning of tomorrow.
            currentCal.add(Calendar.MILLISECOND, 1)

            // Starting at -1 means a target on or before now never enters the loop, so past days
            // fall through to the dd/MM label.
            var indexDay: Int = -1
            while (now.before(currentCal)) {
                now.add(Calendar.DAY_OF_MONTH, 1)
                indexDay++
            }

            return when (indexDay) {
                // With a null context the label falls back to the plain strings "0" and "1".
                0 -> context?.getString(R.string.terrain_label_today) ?: "0"
                1 -> context?.getString(R.string.terrain_label_tomorrow) ?: "1"
                else -> {
                    SimpleDateFormat("dd/MM", Locale.getDefault()).format(currentCal.time)
                }
            }
        }
    }

    private val errorLiveData = MutableLiveData<String>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val uiStateLiveData = MutableLiveData<UiState>()
    private val spinnerLiveData = MutableLiveData<SpinnerData>()
    private val terrainItemsLiveData = MutableLiveData<List<ClubTerrainAdapter.Terrain>>()
    private val mrtClubItemsLiveData = MutableLiveData<List<ClubTerrainMRTAdapter.Club>>()
    private val noCityLiveData = MutableLiveData<Boolean>()
    private val navigationLiveData = MutableLiveData<Goto>()
    /**
     * Stays null until onDateSelected runs. Both loads throw IllegalArgumentException if it is
     * still null when they need it.
     */
    private var selectedDate: Date? = null
    /**
     * Holds the screen loads (member clubs and MRT clubs), which stay alive until onCleared.
     */
    private val mainDisposables = CompositeDisposable()
    /**
     * Holds only the latest slot click. Each click handler clears it first, so an earlier check
     * can no longer deliver a navigation.
     */
    private val slotDisposables = CompositeDisposable()
    /**
     * Replaced on every successful loadTerrains, always sorted by name, so clubPosition indexes
     * this sorted order.
     */
    private var clubs: List<GetMemberClubsUseCase.Club> = emptyList()
    private var mrtClubItems: List<ClubTerrainMRTAdapter.Club> = emptyList()
    /**
     * -1 means no club has been chosen yet. The first successful load replaces it with the
     * preselected club's index, or 0.
     */
    private var clubPosition: Int = -1
    private var preselectedClub: GetMemberClubsUseCase.Club? = null
    /**
     * Defaults to 15 until an MRT search criteria result carries a distance, which is truncated to
     * Int here.
     */
    private var searchRadius: Int = 15

    /** Map of DisplayedSlot entities keyed by their slot id. */
    private val slotsById = HashMap<String, DisplayedSlot>()
    /**
     * Installations from the last successful loadTerrains, filtered by practice type but not by
     * day. checkSlotAndNavigate searches them for the clicked slot.
     */
    private var installations: List<Installation> = emptyList()
    /**
     * Filled while the MRT items are built and read by onMrtSlotClicked. Entries are only added or
     * overwritten here.
     */
    private val mrtSlotsById = HashMap<String, DisplayedSlot>()
    private var mrtClubs: List<GetTerrainMRTSlotsUseCase.Club> = emptyList()
    /**
     * Index into mrtClubItems. It is updated by onMrtClubClicked and read by the selected-MRT-club
     * getters.
     */
    private var mrtClubPosition: Int = 0

    /**
     * Keyed by member club code and filled from saisiePartenaire. The click handlers turn a
     * missing or null value into true.
     */
    private val paymentEligibleByClub = HashMap<String, Boolean?>()
    /**
     * This flag and the two below come from the last loadTerrains result, with null read as false.
     * They are forwarded unchanged in the Goto.FicheReservation and Goto.ListeTerrains targets.
     */
    private var ticketAuthorised : Boolean = false
    private var carnetsReservantAuthorised = false
    private var onlinePaymentAuthorised : Boolean = false

    /**
     * This holds the day as displayed on screen. whenever a Day is selected, selectedDay holds the date of the corresponding day.
     */
    private var selectedDay = MyDate()

    fun getNoCityLiveData() : MutableLiveData<Boolean> {
        return noCityLiveData
    }

    fun getErrorLiveData(): MutableLiveData<String> {
        return errorLiveData
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun getTerrainItemsLiveData(): MutableLiveData<List<ClubTerrainAdapter.Terrain>> {
        return terrainItemsLiveData
    }

    fun getUiStateLiveData(): MutableLiveData<UiState> {
        return uiStateLiveData
    }

    fun getNavigationLiveData(): MutableLiveData<Goto> {
        return navigationLiveData
    }

    /**
     * Returns null while clubPosition is -1 or outside the current clubs list.
     */
    fun getSelectedClubId(): String? {
        return clubs.getOrNull(clubPosition)?.code
    }

    fun getSelectedClubLabel(): String? {
        return clubs.getOrNull(clubPosition)?.name
    }

    fun getClubIds(): List<String> {
        return clubs.map { it.code }
    }

    fun getMrtClubItemsLiveData(): MutableLiveData<List<ClubTerrainMRTAdapter.Club>> {
        return mrtClubItemsLiveData
    }

    /**
     * Works like an accordion. Clicking an expanded club collapses it. Otherwise the currently
     * expanded club, if any, is collapsed and the clicked one expanded, so at most one stays open.
     */
    fun onMrtClubClicked(clubId: String) {

        trackingPlan.trackEvent(mapOf(
                TrackingPlan.Event.Level2 to 11,
                TrackingPlan.Event.Chapter to "resa_MRT",
                TrackingPlan.Event.Label to "detail_club_mrt",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
        ))

        if (mrtClubItems.asSequence().filter { it.id == clubId }.firstOrNull()?.isExpanded == true) {
            mrtClubItems.asSequence().filter { it.id == clubId }.firstOrNull()?.isExpanded = false
        } else {
            mrtClubItems.asSequence().filter { it.isExpanded }.firstOrNull()?.isExpanded = false
            mrtClubItems.asSequence().filter { it.id == clubId }.firstOrNull()?.isExpanded = true
        }
        // first() throws NoSuchElementException when no item has this id. The same list instance
        // is published again, so observers receive the mutated items.
        mrtClubPosition = mrtClubItems.indexOf(mrtClubItems.asSequence().filter { it.id == clubId }.first())
        mrtClubItemsLiveData.value = mrtClubItems
    }

    /**
     * Navigation depends on the number of courts in the slot. With exactly one court, the user
     * must be connected before going to the MRT booking sheet. With any other count, the slot's
     * court list is shown. Exceptions thrown while setting this up are only logged.
     */
    fun onMrtSlotClicked(slotId: String) {
        try {
            Timber.d("onMrtSlotClicked id:$slotId")
            val slot = mrtSlotsById[slotId]
            val clubId : String? = getSelectedClubId()
            // Uses the member club selected in the spinner, not the MRT club. A missing or null
            // eligibility entry becomes true.
            val isOnlineApplicable = if (clubId != null) paymentEligibleByClub[clubId] else null
            val isOnlineApplicablenotNull = isOnlineApplicable ?: true

            // An unknown slotId gives a null slot, which fails this test and ends in the generic
            // error of the else branch.
            if (slot?.courts?.size == 1) {
                // One court free for this slot, we go directly to Fiche Reservation MRT page
                slotDisposables.clear()
                // Only the first value of the connection stream is taken. An empty stream reaches
                // the error callback through firstOrError.
                userConnectedUseCase.execute().firstOrError().subscribe({ userConnected ->
                    Timber.d("onMrtClick onNext $userConnected")
                    if (userConnected) {
                        val court = slot.courts[0]
                        // The installation is found by searching every MRT club's installations
                        // for one that contains this slot id.
                        val installation = this@TerrainListFragmentViewModel.mrtClubs.flatMap { it.installations }.
                                find { installation -> installation.slots.any { it.id == slot.id } }
                        if (installation != null) {
                            this@TerrainListFragmentViewModel.navigationLiveData.value = Goto.FicheReservationMRT(court, installation, isOnlineApplicablenotNull)
                        } else {
                            errorLiveData.value = this@TerrainListFragmentViewModel.context.getString(R.string.error_generic)
                        }
                    } else {
                        this@TerrainListFragmentViewModel.navigationLiveData.value = Goto.ConnectionScreen
                    }
                }, {
                    Timber.e(it, "onMrtClick onError")
                    errorLiveData.value = it.toErrorMessage(this@TerrainListFragmentViewModel.context)
                }).addTo(slotDisposables)
            } else {
                // Several courts free, we go to the terrains list page
                val installation = this@TerrainListFragmentViewModel.mrtClubs.flatMap { it.installations }.
                        find { installation -> installation.slots.any { it.id == slot?.id } }
                if (slot != null && installation != null) {
                    this@TerrainListFragmentViewModel.navigationLiveData.value = Goto.ListeTerrainsMrt(slot, installation, isOnlineApplicablenotNull)
                } else {
                    errorLiveData.value = this.context.getString(R.string.error_generic)
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Asks the server which of the slot's courts can no longer be booked, then opens the booking
     * sheet for a single-court slot or the court list otherwise. If every court is taken, it shows
     * error_slot_reserved.
     */
    fun checkSlotAndNavigate(slotId: String) {

        slotDisposables.clear()

        val slot = slotsById[slotId]
        val clubId : String? = getSelectedClubId()
        val isOnlineApplicable = if (clubId != null) paymentEligibleByClub[clubId] else null
        val isOnlineApplicablenotNull = isOnlineApplicable ?: true

        // The returned ids are read as courts that are not eligible. When their count equals the
        // slot's court count, the slot is treated as fully reserved.
        checkSlotReservationUseCase.execute(CheckSlotReservationUseCase.Param(
                clubId, slot?.courts ?: emptyList()))
                .subscribe({ availableSlots ->
                    Timber.d("checkSlotReservation onSuccess $availableSlots")
                    if (slot?.courts?.size == 1) {
                        // The slot had one court only, we go directly to Fiche Reservation page
                        if (availableSlots.size != slot.courts.size) {
                            val court = slot.courts[0]
                            val installation = this@TerrainListFragmentViewModel.installations.find { installation -> installation.slots.any { it.id == slot.id } }
                            if (installation != null) {
                                this@TerrainListFragmentViewModel.navigationLiveData.value = Goto.FicheReservation(court, installation, isOnlineApplicablenotNull, ticketAuthorised, carnetsReservantAuthorised, onlinePaymentAuthorised)
                            } else {
                                errorLiveData.value = this@TerrainListFragmentViewModel.context.getString(R.string.error_generic)
                            }
                        } else {
                            errorLiveData.value = this@TerrainListFragmentViewModel.context.getString(R.string.error_slot_reserved)
                        }
                    } else {
                        // We go to the terrains list page
                        if (slot?.courts?.size != availableSlots.size) {
                            // Marks each court by whether its id is absent from the result.
                            // Example: courts A, B and C with result [B] give A and C eligible and
                            // B not eligible, and the court list opens. A result of [A, B, C]
                            // shows error_slot_reserved instead.
                            slot?.courts?.map { court ->
                                court.eligible = !availableSlots.contains(court.id)
                            }
                            val installation = this@TerrainListFragmentViewModel.installations.find { installation -> installation.slots.any { it.id == slot?.id } }
                            if (slot != null && installation != null) {
                                Timber.d("isPaymentEligible set value go to ${onlinePaymentAuthorised}")
                                this@TerrainListFragmentViewModel.navigationLiveData.value = Goto.ListeTerrains(slot, installation, isOnlineApplicablenotNull, ticketAuthorised, carnetsReservantAuthorised, onlinePaymentAuthorised)
                            } else {
                                errorLiveData.value = this.context.getString(R.string.error_generic)
                            }
                        } else {
                            errorLiveData.value = this@TerrainListFragmentViewModel.context.getString(R.string.error_slot_reserved)
                        }
                    }
                }, {
                    Timber.e(it, "checkSlotReservation onError")
                    errorLiveData.value = it.toErrorMessage(this@TerrainListFragmentViewModel.context)
                }).addTo(slotDisposables)
    }

    fun setPreselectedClub(club: GetMemberClubsUseCase.Club?) {
        this.preselectedClub = club
    }

    /**
     * Records the chosen date, updates the day status used for slot labels, then reloads
     * everything through loadTerrains.
     */
    fun onDateSelected(date: Date?, fragment: Fragment, activity: FragmentActivity) {
        selectedDate = date

        // Keeps only the year, month and day of the chosen date. A null date resets to a default
        // MyDate().
        selectedDay = date?.toCalendar()?.run { myDateOf(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH)) }
                ?: MyDate()

        // Compared against currentDay, which is fixed when the ViewModel is created. Only the
        // current-day status makes slot labels use formatDayLabel.
        daySelectedStatusLiveData.value = when {
            selectedDay > currentDay -> DaySelectedStatus.DaySelectedIsOverCurrentDay(selectedDay)
            selectedDay == currentDay -> DaySelectedStatus.DaySelectedIsCurrentDay
            else -> DaySelectedStatus.DaySelectedIsBeforeCurrentDay
        }

        loadTerrains(fragment, activity)
    }

    fun onClubSelected(position: Int, fragment: Fragment, activity: FragmentActivity) {
        Timber.d("onClubSelected position=$position")
        // Picking the already selected position does nothing, which avoids a duplicate reload when
        // the spinner re-reports its selection.
        if (clubPosition != position) {
            clubPosition = position
            loadTerrains(fragment, activity)
        } else {
            Timber.d("club did not change : No need to update data")
        }
    }

    fun updateClubsSpinner() {
        Timber.d("updateClubsSpinner clubPosition=$clubPosition")
        // Publishes the current position together with items in the sorted clubs order, so the
        // spinner's position matches clubPosition.
        spinnerLiveData.value = SpinnerData(
                clubPosition, clubs.map { SpinnerItem(it.code, it.name) })
    }

    /**
     * Builds the MRT club list. It first gets search criteria for the member club codes and
     * selected date, then fetches slots with those criteria. The first club is expanded and its
     * items are published.
     */
    fun getMrtClubs(fragment: Fragment, activity: FragmentActivity) {
        // The null check on selectedDate runs while the parameters are built, so a null date
        // throws from this call itself, before anything is subscribed.
        getMrtSearchCriteriasUseCase.execute(GetMrtSearchCriteriasUseCase.Param(
                WeakReference(activity), WeakReference(fragment), clubs.map { it.code }, selectedDate
                ?: throw IllegalArgumentException("Date should not be null")))
                .flatMap { criteria ->
                    criteria.distance?.let { searchRadius = it.toInt() }
                    // The criteria step yields a Maybe. If it completes without criteria, the
                    // onComplete callback publishes an empty list.
                    getTerrainMRTSlotsUseCase.execute(GetTerrainMRTSlotsUseCase.Param(criteria)).toMaybe()
                }
                .doOnSubscribe { loadingLiveData.value = true }
                .doOnTerminate { loadingLiveData.value = false }
                .subscribe({ clubs ->
                    mrtClubs = clubs
                    Timber.d("getTerrainMRTSlotsUseCase onSuccess ${Gson().toJson(clubs)}")
                    if (clubs.isNotEmpty()) {
                        // Index 0 is created expanded, matching the single-expansion rule of
                        // onMrtClubClicked. The next flag is true only for the first five clubs.
                        mrtClubItems = clubs.mapIndexed { index, club ->
                            ClubTerrainMRTAdapter.Club(club.code, club.name, index == 0, index < 5,
                                    filterInstallationsByDay(club.installations)
                                    .map { installation ->
                                        val showMore = installation.slots.size > 10
                                        // Group of the previous slot, to flag the first slot of each group
                                        var previousGroup = -1
                                        // Slots are counted after the day filter. The group flag
                                        // compares each slot's capacity with the previous one's.
                                        // Example: capacities 2, 2 and 4 give true, false and
                                        // true.
                                        var slots: MutableList<ClubTerrainSlotAdapter.ISlot> = installation.slots.asSequence()
                                                .map { slot ->
                                                    mrtSlotsById[slot.id] = slot
                                                    ClubTerrainSlotAdapter.TimeSlot(
                                                            slot.id,
                                                            if (daySelectedStatusLiveData.value is DaySelectedStatus.DaySelectedIsCurrentDay)
                                                                formatDayLabel(context, slot.start.time, Calendar.getInstance(Locale.FRANCE).clearTime(), 0)
                                                            else
                                                                SimpleDateFormat("dd/MM", Locale.getDefault()).format(slot.start.time.time),
                                                            previousGroup != slot.capacity.also { previousGroup = slot.capacity },
                                                            slot.start.time.toHourFormat(),
                                                            slot.courts.size,
                                                            slot.typePratique,
                                                            false,
                                                            slot.courts.isNotEmpty(),
                                                            if (slot.courts.size == 1) {
                                                                // A court description is built only when the slot
                                                                // has exactly one court. Otherwise null is passed.
                                                                val labels = getTerrainLabels(slot.courts[0].libelleNature, context.getString(if (slot.courts[0].courtCouvert == true) R.string.indoor else R.string.outdoor))
                                                                context.getString(R.string.terrain_list_text, labels.first, labels.second)
                                                            } else {
                                                                null
                                                            })
                                                }.toMutableList()
                                        // Example: with 12 slots for the day, the list becomes the
                                        // first 10 TimeSlots plus one ShowMore item, 11 items in
                                        // all.
                                        if (showMore) {
                                            slots = slots.asSequence().take(10).toMutableList()
                                            slots.add(ClubTerrainSlotAdapter.ShowMore())
                                        }
                                        ClubTerrainAdapter.Terrain(installation.id, installation.name, installation.address, slots)
                                    })
                        }
                    } else {
                        mrtClubItems = emptyList()
                    }
                    mrtClubItemsLiveData.value = mrtClubItems
                }, {
                    Timber.e(it, "getTerrainMRTSlotsUseCase onError ")
                    // Only NoCityException raises the no-city flag. Every other error clears the
                    // list. In that case noCityLiveData is left as it was.
                    when (it) {
                        is GetTerrainMRTSlotsUseCase.NoInstallationFoundException -> {
                            mrtClubItemsLiveData.value = mutableListOf()
                        }
                        is GetMrtSearchCriteriasUseCase.NoCityException -> {
                            noCityLiveData.value = true
                        }
                        else -> {
                            mrtClubItemsLiveData.value = mutableListOf()
                        }
                    }
                }, {
                    Timber.d("getTerrainMRTSlotsUseCase onComplete")
                    mrtClubItemsLiveData.value = mutableListOf()
                }).addTo(mainDisposables)
    }

    /**
     * Chains the whole member-club load. It saves the date filter, checks the connection, fetches
     * and sorts the user's clubs, and confirms that the selected club takes online reservations.
     * It then fetches that club's slots for the day, filtered by valid practice types, publishes
     * them, and starts the MRT load. Failures end in a UiState or an error message.
     */
    fun loadTerrains(fragment: Fragment, activity: FragmentActivity) {
        Timber.d("checkUserConnected")

        // Start and end of the selected day in server format. Both are null when no date is
        // selected.
        val dateFrom : String? = this.selectedDate?.toCalendar()?.toStartOfDay()?.time?.toServerFormat()
        val dateTo : String? = this.selectedDate?.toCalendar()?.toEndOfDay()?.time?.toServerFormat()

        // Saving the filters must complete before the connection check starts. first(false) treats
        // an empty connection stream as not connected.
        updateLastCourtFiltersUseCase.execute(UpdateLastCourtFiltersUseCase.Param(dateFrom, dateTo))
                .andThen(userConnectedUseCase.execute().first(false))
                .flatMap {
                    if (it) {
                        // A missing ppino becomes "". Any failure while fetching clubs is swapped
                        // for an empty result, which the next step turns into NoClubsException.
                        getConnectedUserPpino.execute()
                                .toSingle("")
                                .flatMap { ppino -> getMemberClubsUseCase.execute(ppino) }
                                .onErrorReturnItem(GetMemberClubsUseCase.Clubs("???", emptyList()))
                                .map {
                                    if (it.clubs.isEmpty()) throw NoClubsException()
                                    else it
                                }
                    } else {
                        // Signals the not-connected state through the error path, where it becomes
                        // UiState.NotConnected.
                        Single.error<GetMemberClubsUseCase.Clubs>(NotConnectedException())
                    }
                }
                .flatMap { clubsItem ->
                    Timber.d("nbClubs = ${clubsItem.clubs.size}")

                    // Always keep the list sorted
                    clubs = clubsItem.clubs.sortedBy { it.name }

                    // First time: it is initialized with the provided preselected club.
                    if (clubPosition == -1) {
                        Timber.d("init clubPosition")
                        // Only on the first load is the preselected club's code looked up in the
                        // sorted list. indexOfFirst gives -1 when it is absent, which falls back
                        // to 0.
                        clubPosition = clubs.indexOfFirst { it.code == preselectedClub?.code }
                        if (clubPosition == -1) clubPosition = 0
                    }

                    updateClubsSpinner()

                    // This check runs after the spinner update, so clubs without online
                    // reservation still appear in the spinner and the screen shows
                    // UiState.NotRELClub.
                    if (!clubs[clubPosition].hasOnlineReservation) {
                        Single.error<Pair<String, GetTerrainByDaySlotsUseCase.TerrainsDaySlotsResult>>(NotRELClubException())
                    } else {
                        // Runs the position and practice-type requests together. A failed or empty
                        // position becomes (0.0, 0.0) with a null label, and only practice types
                        // with validity set are kept.
                        Single.zip(getUserPositionUseCase.execute(GetUserPositionUseCase.Param(
                                WeakReference(activity), WeakReference(fragment), true))
                                .firstOrError()
                                .onErrorReturnItem(GetUserPositionUseCase.UserLocation(0.0, 0.0, null)),
                                getTypesPracticeUseCase.execute(),
                                BiFunction { userLocation: GetUserPositionUseCase.UserLocation, typePratiques: List<FiltersRepository.TypePratique> ->
                                    userLocation to typePratiques.filter { it.validity }
                                })
                                .flatMap {
                                    val typePratiquesValid = it.second
                                    val clubCode = clubs[clubPosition].code
                                    // Coordinates are sent only when the location has a label, so
                                    // the fallback location sends null for both.
                                    getTerrainByDaySlotsUseCase.execute(GetTerrainByDaySlotsUseCase.Param(
                                                    selectedDate ?: throw IllegalArgumentException("Date should not be null"),
                                                    clubCode,
                                                    if (it.first.label == null) null else it.first.lat,
                                                    if (it.first.label == null) null else it.first.lon,
                                                    true))
                                            .map {
                                                // Keep only the slots matching one of the valid practice types
                                                val installations = it.installations.map { installation ->
                                                    installation.copy(slots = installation.slots.filter { slot ->
                                                        val practiceTypes = slot.typePratique
                                                        // A slot is kept when its typePratique text contains
                                                        // any valid practice code, ignoring case.
                                                        typePratiquesValid.any { practiceTypes.contains(it.code, true) }
                                                    })
                                                }
                                                // The club code travels with the result so
                                                // eligibility is stored under the club that was
                                                // actually queried, even if the selection changes
                                                // meanwhile.
                                                clubCode to it.copy(installations = installations)
                                            }
                                }
                    }
                }
                .doOnSubscribe { loadingLiveData.value = true }
                .doOnTerminate { loadingLiveData.value = false }
                .observeOn(AndroidSchedulers.mainThread())
                .map { (clubCode, result) ->
                    ticketAuthorised = result.ticketAutorised ?: false
                    // Each nullable authorisation from the result defaults to false.
                    carnetsReservantAuthorised = result.carnetsReservantAutorise ?: false
                    Timber.d("isPaymentEligible get rom result ${result.onlinePaymentAutorised}")
                    onlinePaymentAuthorised = result.onlinePaymentAutorised ?: false
                    // Stored as is, including null. The click handlers later read null as
                    // eligible.
                    paymentEligibleByClub[clubCode] = result.saisiePartenaire
                    val installations = result.installations
                    // postValue is used, so observers receive these values asynchronously on the
                    // main thread.
                    uiStateLiveData.postValue(UiState.OK)
                    // Items are built from day-filtered copies, capped at 10 slots plus ShowMore,
                    // while each slot is recorded in slotsById. The unfiltered installations are
                    // what this step returns.
                    terrainItemsLiveData.postValue(filterInstallationsByDay(installations).map { installation ->
                        val showMore = installation.slots.size > 10
                        // Group of the previous slot, to flag the first slot of each group
                        var previousGroup = -1
                        var slots = installation.slots.map { slot ->
                            slotsById[slot.id] = slot
                            ClubTerrainSlotAdapter.TimeSlot(
                                    slot.id,
                                    if (daySelectedStatusLiveData.value is DaySelectedStatus.DaySelectedIsCurrentDay)
                                        formatDayLabel(context, slot.start.time, Calendar.getInstance(Locale.FRANCE).clearTime(), 0)
                                    else
                                        SimpleDateFormat("dd/MM", Locale.getDefault()).format(slot.start.time.time),
                                    previousGroup != slot.capacity.also { previousGroup = slot.capacity },
                                    slot.start.time.toHourFormat(),
                                    slot.courts.size,
                                    slot.typePratique,
                                    slot.surge,
                                    true,
                                    null)
                        }.toMutableList<ClubTerrainSlotAdapter.ISlot>()
                        if (showMore) {
                            slots = slots.take(10).toMutableList()
                            slots.add(ClubTerrainSlotAdapter.ShowMore())
                        }
                        ClubTerrainAdapter.Terrain(installation.id, installation.name, installation.address, slots)
                    })
                    installations
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ installations ->
                    Timber.i("checkUserConnected onNext ${Gson().toJson(installations)}")
                    // Kept so checkSlotAndNavigate can find the installation that contains a
                    // clicked slot.
                    this.installations = installations
                    // The MRT list is loaded only after the member-club load finishes, on this
                    // path and on the unhandled-error path below.
                    getMrtClubs(fragment, activity)
                }, {
                    Timber.e(it, "checkUserConnected onError")
                    // If the error manager reports the error as handled, nothing else happens.
                    // Otherwise the MRT list is still loaded and the error is mapped to a UiState
                    // or a message.
                    if (!fftErrorManager.handleError(it, WeakReference(activity), "getTerrains")) {
                        getMrtClubs(fragment, activity)
                        when (it) {
                            is NotConnectedException -> {
                                uiStateLiveData.value = UiState.NotConnected
                            }
                            is NoClubsException -> {
                                uiStateLiveData.value = UiState.NoClubs
                            }
                            is NotRELClubException -> {
                                uiStateLiveData.value = UiState.NotRELClub
                            }
                            else -> {
                                errorLiveData.value = it.toErrorMessage(this@TerrainListFragmentViewModel.context)
                            }
                        }
                    }
                }).addTo(mainDisposables)
    }

    /**
     * Installations with no slots on selectedDay are kept with an empty slot list, not dropped.
     */
    fun filterInstallationsByDay(installations: List<Installation>): List<Installation> {
        val filteredInstallations = mutableListOf<Installation>()
        for (installation in installations) {
            filteredInstallations.add(installation.copy(slots = filterSlotsByDay(installation.slots)))
        }
        return filteredInstallations
    }

    /**
     * Compares each slot start's year, month and day with selectedDay. Times within the day are
     * ignored.
     */
    fun filterSlotsByDay(slots: List<DisplayedSlot>) : List<DisplayedSlot> {
        return slots.filter {
            myDateOf(it.start.get(Calendar.YEAR), it.start.get(Calendar.MONTH), it.start.get(Calendar.DATE)) == selectedDay
        }
    }

    fun getSelectedMrtClubName(): String {
        // Returns an empty string when mrtClubPosition is outside mrtClubItems.
        return mrtClubItems.getOrNull(mrtClubPosition)?.name ?: ""
    }

    /**
     * Requires a non-empty mrtClubItems. Otherwise the index lookup throws.
     */
    fun getSelectedMrtClubId() = mrtClubItems[mrtClubPosition].id

    fun getSpinnerLiveData(): MutableLiveData<SpinnerData> {
        return spinnerLiveData
    }

    /**
     * Fixed once when the ViewModel is created and used as the reference day in onDateSelected.
     */
    private val currentDay = currentMyDate()

    fun getSelectedDate(): Date? = selectedDate

    /**
     * Starts as the current day, so slot labels use formatDayLabel until another day is selected.
     */
    private val daySelectedStatusLiveData: MutableLiveData<DaySelectedStatus> = MutableLiveData(DaySelectedStatus.DaySelectedIsCurrentDay)
    private val currentDaySelectedStatus: DaySelectedStatus? = daySelectedStatusLiveData.value

    fun getSearchRadius() = searchRadius

    /**
     * Disposing both containers ends every pending load and click check once the ViewModel is
     * destroyed.
     */
    override fun onCleared() {
        slotDisposables.dispose()
        mainDisposables.dispose()
        super.onCleared()
    }

    /**
     * These three exceptions carry no data. They exist only to route states through the Rx error
     * path of loadTerrains, where each maps to its UiState.
     */
    class NotConnectedException : Exception()
    class NoClubsException : Exception()
    class NotRELClubException : Exception()

    /**
     * Navigation requests published through navigationLiveData. The MRT variants carry no
     * authorisation flags.
     */
    sealed class Goto {
        data class ListeTerrains(val slot: DisplayedSlot,val installation: Installation, val reservationSaisiePartenaire: Boolean
                                           ,val ticketAutorised : Boolean, val carnetsReservantAutorise : Boolean, val onlinePaymentAutorised : Boolean): Goto()
        data class ListeTerrainsMrt(val slot: DisplayedSlot,val installation: Installation, val reservationSaisiePartenaire: Boolean): Goto()
        data class FicheReservation(val terrain: Terrain,val installation: Installation, val reservationSaisiePartenaire: Boolean
                                                ,val ticketAutorised: Boolean, val carnetsReservantAutorise : Boolean, val onlinePaymentAutorised : Boolean): Goto()
        data class FicheReservationMRT(val terrain: Terrain,val installation: Installation, val reservationSaisiePartenaire: Boolean): Goto()
        object ConnectionScreen : Goto()
    }

    /**
     * The private constructor limits subclasses to the nested objects, so these four states are
     * the only values.
     */
    abstract class UiState private constructor() {
        object NotConnected : UiState()
        object NoClubs : UiState()
        object NotRELClub : UiState()
        object OK : UiState()
    }

    data class SpinnerItem(val id: String, val value: String)
    /**
     * selectedPosition indexes items, which follow the sorted clubs order.
     */
    data class SpinnerData(val selectedPosition: Int, val items: List<SpinnerItem>)

    /**
     * Only the future-day case carries the selected date.
     */
    sealed class DaySelectedStatus() {
        object DaySelectedIsCurrentDay : DaySelectedStatus()
        object DaySelectedIsBeforeCurrentDay : DaySelectedStatus()
        class DaySelectedIsOverCurrentDay(val date: MyDate) : DaySelectedStatus()
    }
}
