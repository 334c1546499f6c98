/*
 * Shows a club's bookable court slots for one day, in either a regular mode or an MRT mode chosen
 * by mrtMode. Assigning selectedDate publishes date-label data and reloads the slots. A load
 * resolves the user position, fetches slots, indexes them by id in slotsById or mrtSlotsById, and
 * posts adapter items. A slot click later looks its id up in those maps and posts either a Goto
 * destination or an error message. weakActivity and codeClub must be set before the first date is
 * assigned, because the setter starts a load at once.
 */
package com.beldalix.tenup.ui.activity.court

import android.content.Context
import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addDisposable
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.terrain.CheckSlotReservationUseCase
import com.beldalix.domain.usecase.terrain.DisplayedSlot
import com.beldalix.domain.usecase.terrain.GetTerrainByDaySlotsUseCase
import com.beldalix.domain.usecase.terrain.GetTerrainMRTByDaySlotsUseCase
import com.beldalix.domain.usecase.terrain.GetTerrainMRTSlotsUseCase
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.getDateAndTimeLabels
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.CourtListAdapter
import com.beldalix.tenup.adapter.CourtListCollapsableAdapter
import com.beldalix.utils.clearMinutesAndSeconds
import com.beldalix.utils.formatHourMinute
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.setTo10AM
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toIsoParisString
import com.beldalix.utils.toParisCalendar
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Screen-level state for the court list. All results reach the UI only through the MutableLiveData
 * fields. The injected use cases supply slots, reservation checks, the user position and the
 * connection state.
 */
class CourtListActivityViewModel @Inject constructor(
    private val getTerrainByDaySlotsUseCase: GetTerrainByDaySlotsUseCase,
    private val getTerrainMRTByDaySlotsUseCase: GetTerrainMRTByDaySlotsUseCase,
    private val checkSlotReservationUseCase: CheckSlotReservationUseCase,
    private val getUserPositionUseCase: GetUserPositionUseCase,
    private val userConnectedUseCase: IsUserConnectedUseCase,
    private val userPositionUseCase: GetUserPositionUseCase,
    private val context: Context
) : ViewModel() {

    companion object {
        /**
         * One shared mutable formatter for every instance. It has no explicit time zone, so it
         * formats in the device default zone rather than the Paris zone used for the comparisons.
         */
        var dateFormat = SimpleDateFormat("dd MMMM", Locale.getDefault())

        /**
         * Creates the 3 parts of the label
         */
        fun buildDateData(selectedDate: Date?, selectedTime: Date? = null, maxDate: Date): CourtListActivityViewModel.DateData? {
            // A null selectedDate gives a null DateData. When selectedTime is absent, the lower
            // bound starts from the current instant in the Paris zone.
            return selectedDate?.let {
                val minCalendar = Calendar.getInstance(getParisTimeZone())
                selectedTime?.let {
                    minCalendar.time = it
                }
                // Each of the three calendars is passed through setTo10AM, so the equality checks
                // below compare normalized instants in the same zone.
                minCalendar.setTo10AM()
                val minD10: Date = minCalendar.time
                val minD10Str = minD10.toIsoParisString()

                val calendarMaxD = Calendar.getInstance(getParisTimeZone())
                calendarMaxD.time = maxDate
                calendarMaxD.setTo10AM()
                val maxD10: Date = calendarMaxD.time
                val maxD10Str = maxD10.toIsoParisString()

                val calendarSelectedD = Calendar.getInstance(getParisTimeZone())
                calendarSelectedD.time = selectedDate
                calendarSelectedD.setTo10AM()
                val selectedD10: Date = calendarSelectedD.time
                val selectedD10Str = selectedD10.toIsoParisString()

                // The ISO strings built above are used only by this debug log.
                Timber.d("debug:\nmin= $minD10Str,\nmax= $maxD10Str, \ncur= $selectedD10Str\n\n")

                // Example: with today as the minimum, a selected date equal to today gives
                // hideLeft true. A selected date on maxDate's day gives hideRight true. The middle
                // value is the formatted day and month name.
                CourtListActivityViewModel.DateData(
                    calendarSelectedD == minCalendar,
                    CourtListActivityViewModel.dateFormat.format(selectedDate),
                    calendarSelectedD == calendarMaxD
                )
            }
        }

        /**
         * True when at least one court is already bookable: its start minus the MRT delay is past, or it has no delay.
         */
        fun DisplayedSlot.isSlotStarted(): Boolean {
            // The current Paris time has its minutes and seconds cleared and one second added.
            // Because after() is strict, a court whose start minus its delay lands exactly on the
            // cleared value still counts as started.
            val nowPlus = Calendar.getInstance(getParisTimeZone()).clearMinutesAndSeconds().apply { add(Calendar.SECOND, 1) }
            return this.courts.any {
                // The start is cloned so that subtracting the delay does not change the court's
                // own start calendar.
                val clone = it.start.clone() as Calendar
                clone.add(Calendar.MINUTE, -(it.mrtDelayDispo))
                val started = nowPlus.after(clone)
                // Example: start 18:00 and mrtDelayDispo 120 give a threshold of 16:00. At 16:40
                // the shifted now is 16:00:01, which is after 16:00, so the court counts as
                // started. A slot with no courts returns false.
                started || it.mrtDelayDispo == 0
            }
        }
    }

    //Parameters
    lateinit var weakActivity: WeakReference<android.app.Activity>
    /**
     * Every assignment runs the setter, even one that repeats the same date. So each assignment
     * republishes the label and triggers a fresh load for the current mode.
     */
    var selectedDate: Date? = null
        set(value) {
            Timber.d("date is set $value")
            field = value
            // The current maxDate is used, so the right-hand flag reflects whichever limit the
            // latest computeMaxDate call set.
            dateDataLiveData.value = buildDateData(value, maxDate = maxDate)
            // mrtMode should be set before the date, since the setter reads it to pick which
            // loader runs.
            if (mrtMode) {
                loadMrtSlots()
            } else {
                loadTerrains()
            }
        }
    /**
     * codeClub is read inside each loader's request, so it must be initialized before any load
     * runs.
     */
    lateinit var codeClub: String
    var mrtMode = false
    /**
     * mrtClub is assigned only by a successful loadMrtSlots. navigateMrtSlot reads it, so an MRT
     * click before any MRT load has completed touches an uninitialized lateinit.
     */
    lateinit var mrtClub: GetTerrainMRTSlotsUseCase.Club
    /**
     * When non-null, regular loads expand only the installation with this id. MRT loads ignore it.
     */
    var selectedInstallationId: String? = null

    //Output
    var partnerEntryAllowed = false
    /**
     * These booking flags keep their defaults until a regular load succeeds. MRT loads never
     * update them, and the Goto targets carry whichever values were last set.
     */
    var carnetAllowed = false
    var ticketAllowed = true
    var onlinePaymentAllowed = true
    /**
     * Replaced on each successful regular load. checkSlotAndNavigate searches it for the
     * installation that owns a clicked slot.
     */
    var installations: List<Installation> = emptyList()
    /**
     * Written only through computeMaxDate: once in init, then after each regular load.
     */
    var maxDate: Date
        private set


    val errorLiveData = MutableLiveData<String?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Posted after every successful load. Each installation becomes one collapsible group of slot
     * rows.
     */
    val slotItemsLiveData = MutableLiveData<List<CourtListAdapter.CourtListItem>>()
    val dateDataLiveData = MutableLiveData<DateData?>()
    val navigationLiveData = MutableLiveData<Goto>()

    //internal
    private val slotsById = HashMap<String, DisplayedSlot>()
    /**
     * Neither slot map is ever cleared, so entries from days loaded earlier remain alongside the
     * current ones.
     */
    private val mrtSlotsById = HashMap<String, DisplayedSlot>()
    private val disposables = CompositeDisposable()
    /**
     * Cleared at the start of every load, so a slower earlier request cannot overwrite the results
     * for a newer date.
     */
    private val loadDisposables = CompositeDisposable()
    /**
     * Cleared on every click, so only the most recent click can post a navigation or an error.
     */
    private val clickDisposables = CompositeDisposable()

    /**
     * This block must stay below the LiveData declarations, because computeMaxDate writes
     * dateDataLiveData and reads selectedDate during construction.
     */
    init {
        maxDate = computeMaxDate(5)
    }

    /**
     * The base is always today at 10:00 Paris time, so the limit does not
     * move with the selection. With no selection, today at 10:00 plus 5 weeks gives the same
     * weekday five weeks on. Every call also republishes dateDataLiveData.
     */
    fun computeMaxDate(maxWeekNumber: Int): Date {
        val calendar = Calendar.getInstance(getParisTimeZone()).setTo10AM()
        calendar.add(Calendar.WEEK_OF_YEAR, maxWeekNumber)
        maxDate = calendar.time
        Timber.d("max date delta=$maxWeekNumber set:${maxDate.toIsoParisString()}")
        // Republishing here keeps the hide-right flag consistent when the limit changes while a
        // date is already selected.
        dateDataLiveData.value = buildDateData(selectedDate, maxDate = maxDate)
        return maxDate
    }

    fun onDateSelected(date: Date) {
        selectedDate = date
    }

    /**
     * Disposing all three containers stops any pending load or click from posting to LiveData
     * after the ViewModel is gone.
     */
    override fun onCleared() {
        clickDisposables.dispose()
        loadDisposables.dispose()
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Clearing first cancels an unfinished check from an earlier click before the new one starts.
     */
    fun onSlotClick(slotId: String) {
        clickDisposables.clear()
        if (mrtMode) {
            navigateMrtSlot(slotId)
        } else {
            checkSlotAndNavigate(slotId)
        }
    }

    /**
     * Checks the slot's courts with the server before opening a booking screen. The installation
     * must contain a slot with the same id, otherwise the default error is shown.
     */
    fun checkSlotAndNavigate(slotId: String) {
        val slot = slotsById[slotId]
        // An unknown id still sends a request, with an empty court list. The result then falls
        // through to the default error, because slot is null.
        val courts = slot?.courts ?: emptyList()
        val disposable = checkSlotReservationUseCase.execute(CheckSlotReservationUseCase.Param(codeClub, courts))
            .subscribe(
                { idsOfTerrainsNonEligible ->
                    Timber.d("checkSlotReservation onSuccess $idsOfTerrainsNonEligible")
                    // The multi-court branch also handles a missing slot. A slot with exactly one
                    // court goes straight to that court's booking sheet.
                    if (slot == null || slot.courts.size != 1) {
                        // Example: courts A and B with non-eligible [A] still leaves B, so the
                        // list opens. Non-eligible [A, B] leaves nothing and shows the error.
                        if (slot == null || idsOfTerrainsNonEligible.isEmpty() || slot.courts.any { !idsOfTerrainsNonEligible.contains(it.id) }) {
                            // This runs when at least one court is still eligible; the others are
                            // marked non-eligible.
                            slot?.courts?.forEach { it.eligible = !idsOfTerrainsNonEligible.contains(it.id) }
                            // The eligibility flags above change the DisplayedSlot stored in
                            // slotsById, and that same object is passed to ListeTerrains.
                            val installation = installations.firstOrNull { it.slots.any { it.id == slot?.id } }
                            if (slot == null || installation == null) {
                                errorLiveData.value = context.getString(R.string.errordefault)
                            } else {
                                navigationLiveData.value =
                                    Goto.ListeTerrains(
                                        slot,
                                        installation,
                                        partnerEntryAllowed,
                                        ticketAllowed,
                                        carnetAllowed,
                                        onlinePaymentAllowed
                                    )
                            }
                        } else {
                            // If every court is reported non-eligible, nothing opens and an
                            // error shows instead.
                            errorLiveData.value = context.getString(R.string.error_all_selected_terrain_no_longer_available)
                        }
                    } else {
                        // A single court opens only when the server reports no non-eligible ids at
                        // all.
                        if (idsOfTerrainsNonEligible.isEmpty()) {
                            val terrain = slot.courts[0]
                            val installation = installations.firstOrNull { it.slots.any { it.id == slot.id } }
                            if (installation == null) {
                                errorLiveData.value = context.getString(R.string.errordefault)
                            } else {
                                navigationLiveData.value =
                                    Goto.FicheReservation(
                                        terrain,
                                        installation,
                                        partnerEntryAllowed,
                                        ticketAllowed,
                                        carnetAllowed,
                                        onlinePaymentAllowed
                                    )
                            }
                        } else {
                            errorLiveData.value = context.getString(R.string.error_all_selected_terrain_no_longer_available)
                        }
                    }
                },
                { throwable ->
                    Timber.e(throwable, "checkSlotReservation onError")
                    errorLiveData.value = throwable.toErrorMessage(context)
                }
            )
        // Registering in clickDisposables lets the next click, or onCleared, cancel this request.
        disposable.addDisposable(clickDisposables)
    }

    /**
     * MRT clicks skip the server eligibility check. Only the single-court path asks whether the
     * user is connected.
     */
    fun navigateMrtSlot(slotId: String) {
        val slot = mrtSlotsById[slotId]
        // Multi-court or unknown slots open the MRT court list directly, with no connection check.
        if (slot == null || slot.courts.size != 1) {
            // The owning installation is searched in mrtClub, the club from the last successful
            // MRT load, and not in installations.
            val installation = mrtClub.installations.firstOrNull { it.slots.any { it.id == slot?.id } }
            if (slot == null || installation == null) {
                errorLiveData.value = context.getString(R.string.errordefault)
            } else {
                navigationLiveData.value = Goto.ListeTerrainsMrt(slot, installation, partnerEntryAllowed)
            }
        } else {
            // Clearing again here covers direct calls that do not go through onSlotClick.
            clickDisposables.clear()
            //We verify user is connected
            val disposable = userConnectedUseCase.execute().firstOrError()
                .subscribe(
                    { userConnected ->
                        Timber.d("onMrtClick onNext $userConnected")
                        // A connected user gets the MRT booking sheet for the slot's only court.
                        // Otherwise ConnectionScreen is posted.
                        if (userConnected) {
                            val terrain = slot.courts[0]
                            val installation = mrtClub.installations.firstOrNull { it.slots.any { it.id == slot.id } }
                            if (installation == null) {
                                errorLiveData.value = context.getString(R.string.errordefault)
                            } else {
                                navigationLiveData.value = Goto.FicheReservationMRT(terrain, installation, partnerEntryAllowed)
                            }
                        } else {
                            navigationLiveData.value = Goto.ConnectionScreen
                        }
                    },
                    { throwable ->
                        Timber.e(throwable, "onMrtClick onError")
                        errorLiveData.value = throwable.toErrorMessage(context)
                    }
                )
            disposable.addDisposable(clickDisposables)
        }
    }

    /**
     * Reloads the current date for the current mode, without reassigning selectedDate.
     */
    fun loadSlots() {
        if (mrtMode) {
            loadMrtSlots()
        } else {
            loadTerrains()
        }
    }


    /**
     * Takes one position, requests the day's slots, then updates the booking flags, maxDate,
     * installations, slotsById and the list items.
     */
    fun loadTerrains() {
        loadDisposables.clear()

        // A missing or failed position becomes a (0, 0) location with a null label. Because
        // coordinates are sent only when the label is non-null, that fallback sends null latitude
        // and longitude. A null selectedDate throws inside flatMap, so it reaches the error
        // handler and errorLiveData.
        val disposable = getUserPositionUseCase.execute(GetUserPositionUseCase.Param(weakActivity, null, true))
            .firstOrError()
            .onErrorReturnItem(GetUserPositionUseCase.UserLocation(0.0, 0.0, null))
            .flatMap { userLocation ->
                getTerrainByDaySlotsUseCase.execute(
                    GetTerrainByDaySlotsUseCase.Param(
                        selectedDate ?: throw IllegalArgumentException("date should not be null"),
                        codeClub,
                        userLocation.takeIf { it.label != null }?.let { userLocation.lat },
                        userLocation.takeIf { it.label != null }?.let { userLocation.lon },
                        true
                    )
                )
            }
            .doOnSubscribe {
                // The loading flag is set on subscribe and cleared in doFinally, so it also drops
                // back on error or disposal.
                loadingLiveData.value = true
            }
            .doFinally {
                loadingLiveData.value = false
            }
            .subscribe(
                { result ->
                    Timber.d("loadSlots onSuccess $result")
                    // Comparing with true turns a null permission into false.
                    partnerEntryAllowed = result.saisiePartenaire
                    onlinePaymentAllowed = (result.onlinePaymentAutorised == true)
                    ticketAllowed = (result.ticketAutorised == true)
                    carnetAllowed = (result.carnetsReservantAutorise == true)

                    val installationsDay = result.installations
                    // The largest installation maxDate becomes the week count; with no
                    // installations it is 5. Example: installations with 3 and 8 give 8 weeks from
                    // today.
                    val max = installationsDay.maxByOrNull { it.maxDate }?.maxDate ?: 5
                    computeMaxDate(max)

                    installations = ArrayList(installationsDay)
                    // Rows are built in installation order. The expanded group is the one matching
                    // selectedInstallationId, or the first group when none is selected. Regular
                    // slots always report mrtReservationAvailable true.
                    slotItemsLiveData.value = installationsDay.asSequence().mapIndexed { iInstall, installationDay ->
                        CourtListAdapter.CourtListItem(
                            id = installationDay.id,
                            name = installationDay.name,
                            address = installationDay.address,
                            items = installationDay.slots.asSequence().map {
                                // Slots are indexed while the sequence is consumed by toList, so
                                // the map is filled before the items are posted.
                                slotsById[it.id] = it
                                CourtListCollapsableAdapter.CourtListSlotItem(
                                    id = it.id,
                                    hour = it.start.time.formatHourMinute(),
                                    nbFieldsAvailable = it.courts.size,
                                    extra = "",
                                    terrainType = it.typePratique,
                                    surge = it.surge,
                                    mrtReservationAvailable = true,
                                    message = null
                                )
                            }.toList(),
                            expanded = selectedInstallationId?.let { installationDay.id == selectedInstallationId } ?: (iInstall == 0),
                        )
                    }.toList()
                },
                { throwable ->
                    Timber.e(throwable, "loadSlots onError")
                    errorLiveData.value = throwable.toErrorMessage(context)
                }
            )
        disposable.addDisposable(loadDisposables)
    }

    /**
     * Moves the selection by offset days and returns false when it had to clamp. Even a clamped
     * result is assigned to selectedDate, so it reloads too.
     */
    fun selectDayOffset(offset: Int): Boolean {
        val today = Calendar.getInstance(getParisTimeZone()).setTo10AM()
        val maxCalendar = Calendar.getInstance(getParisTimeZone()).setTo10AM().apply { time = maxDate }
        // Inside apply, time is assigned after setTo10AM, so newDate carries selectedDate's exact
        // instant. maxCalendar likewise carries maxDate's instant.
        val newDate = Calendar.getInstance(getParisTimeZone()).setTo10AM().apply { time = selectedDate }
        newDate.add(Calendar.DAY_OF_MONTH, offset)
        // Example: with the selection on today and offset -1, yesterday is before today, so one
        // day is added back, today is reselected and false is returned.
        if (newDate.before(today)) {
            //Save too early selection
            newDate.add(Calendar.DAY_OF_MONTH, 1)
            selectedDate = newDate.time
            return false
        } else {
            // The upper check mirrors the lower one. One day past maxDate is pulled back by a
            // single day.
            if (newDate.after(maxCalendar)) {
                //Save too late selection
                newDate.add(Calendar.DAY_OF_MONTH, -1)
                selectedDate = newDate.time
                return false
            } else {
                selectedDate = newDate.time
                return true
            }
        }
    }

    /**
     * Works like loadTerrains but for MRT slots. It keeps the first returned club and marks each
     * slot's reservation availability from isSlotStarted.
     */
    fun loadMrtSlots() {
        loadDisposables.clear()
        // The position source is not limited to its first item, so each position it emits starts
        // another MRT request. An error or an empty source becomes the (0, 0) location with a null
        // label.
        val disposable =
            userPositionUseCase
                .execute(GetUserPositionUseCase.Param(weakActivity, null, true))
                .onErrorReturnItem(GetUserPositionUseCase.UserLocation(0.0, 0.0, null))
                .defaultIfEmpty(GetUserPositionUseCase.UserLocation(0.0, 0.0, null))
                .flatMapSingle { userLocation ->
                    getTerrainMRTByDaySlotsUseCase.execute(
                        GetTerrainMRTByDaySlotsUseCase.Param(
                            selectedDate ?: throw IllegalArgumentException("date should not be null"),
                            codeClub,
                            userLocation
                                .takeIf { it.label != null }
                                ?.let {
                                    // A Location is built only for a labeled position; otherwise
                                    // null is sent.
                                    Location("userLocation").also {
                                        it.latitude = userLocation.lat
                                        it.longitude = userLocation.lon
                                    }
                                }
                        )
                    )
                        .doOnSubscribe {
                            // The loading flag wraps each inner MRT request, not the position
                            // lookup.
                            loadingLiveData.value = true
                        }
                        .doFinally {
                            loadingLiveData.value = false
                        }
                }
                .subscribe(
                    { clubs ->
                        Timber.d("loadMrt onSuccess ${Gson().toJson(clubs)}")
                        // Only the first club is shown, and it becomes mrtClub for later clicks.
                        mrtClub = clubs[0]
                        slotItemsLiveData.value = clubs[0].installations.asSequence().mapIndexed { iInstall, installation ->
                            CourtListAdapter.CourtListItem(
                                id = installation.id,
                                name = installation.name,
                                address = installation.address,
                                items = installation.slots.asSequence().map {
                                    mrtSlotsById[it.id] = it
                                    // A slot that has not started shows a warning built from its
                                    // first court's delay and start, and has
                                    // mrtReservationAvailable false.
                                    val started = it.isSlotStarted()
                                    CourtListCollapsableAdapter.CourtListSlotItem(
                                        id = it.id,
                                        hour = it.start.time.formatHourMinute(),
                                        nbFieldsAvailable = it.courts.size,
                                        extra = "",
                                        terrainType = it.typePratique,
                                        surge = it.surge,
                                        mrtReservationAvailable = started,
                                        message = if (it.isSlotStarted()) {
                                            null
                                        } else {
                                            // getDateAndTimeLabels returns a pair whose two parts
                                            // fill the two placeholders of the warning text.
                                            val labels = getDateAndTimeLabels(it.courts[0].mrtDelayDispo, it.courts[0].start)
                                            context.getString(
                                                R.string.mrt_delay_warning,
                                                labels.first,
                                                labels.second
                                            )
                                        }
                                    )
                                }.toList(),
                                expanded = iInstall == 0
                            )
                        }.toList()
                    },
                    { throwable ->
                        Timber.e(throwable, "loadMrt onError")
                        errorLiveData.value = throwable.toErrorMessage(context)
                    }
                )
        disposable.addDisposable(loadDisposables)
    }

    /**
     * Navigation targets posted on navigationLiveData. The Fiche targets carry one court; the
     * Liste targets carry a whole slot. The non-MRT targets also carry the booking flags from the
     * last regular load.
     */
    sealed class Goto {
        data class FicheReservation(
            val terrain: Terrain,
            val installation: Installation,
            val saisiePartenaire: Boolean,
            val ticketAutorised: Boolean,
            val carnetAutorised: Boolean,
            val onlinePaymentAutorised: Boolean
        ) : Goto()

        data class ListeTerrains(
            val slot: DisplayedSlot,
            val installation: Installation,
            val saisiePartenaire: Boolean,
            val ticketAutorised: Boolean,
            val carnetsReservantAutorise: Boolean,
            val onlinePaymentAutorised: Boolean
        ) : Goto()

        data class ListeTerrainsMrt(val slot: DisplayedSlot, val installation: Installation, val saisiePartenaire: Boolean) : Goto()

        data class FicheReservationMRT(val terrain: Terrain, val installation: Installation, val saisiePartenaire: Boolean) :
            Goto()

        object ConnectionScreen : Goto()
    }

    /**
     * The label model for the date selector. hideLeft is true when the selected day equals the
     * minimum day, and hideRight is true when it equals maxDate's day.
     */
    data class DateData(
        val hideLeft: Boolean,
        val date: String,
        val hideRight: Boolean
    )

}
