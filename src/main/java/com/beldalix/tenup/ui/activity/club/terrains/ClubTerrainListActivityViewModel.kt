/*
 * Builds the list of bookable courts for one time slot at one installation and sends court taps
 * either to a booking recap or to a connection screen. setWeakActivity and setDate must be called
 * before loadTerrains, which reads the user position, falls back to zero coordinates, fetches the
 * day's slots and then calls attach with the installation matching the given id. attach stores the
 * slot, installation and booking flags, groups the slot's courts by practice type and starts one
 * club-info request per group. Each request fills the shared cell list and, when it ends,
 * republishes that list through cells with a count header on top. Taps are resolved against
 * terrains, which fillTerrainsList appends to.
 */
package com.beldalix.tenup.ui.activity.club.terrains

import android.app.Activity
import android.content.Context
import android.location.Location
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.club.GetClubInfosUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase.UserLocation
import com.beldalix.domain.usecase.terrain.DisplayedSlot
import com.beldalix.domain.usecase.terrain.GetTerrainMRTByDaySlotsUseCase
import com.beldalix.domain.usecase.terrain.GetTerrainMRTSlotsUseCase.Club
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.getTimeDifference
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubTerrainListAdapter.Cell
import com.beldalix.tenup.adapter.ClubTerrainListAdapter.TerrainCell
import com.beldalix.tenup.adapter.ClubTerrainListAdapter.TerrainTypeCell
import com.beldalix.tenup.adapter.ClubTerrainListAdapter.TopCell
import com.beldalix.tenup.ui.activity.court.CourtListActivityViewModel
import com.beldalix.tenup.ui.activity.court.CourtListActivityViewModel.Companion.isSlotStarted
import com.beldalix.utils.getParisTimeZone
import java.util.Calendar
import com.beldalix.utils.formatAmountOptionalDecimals
import com.beldalix.utils.formatDayMonthNameDefaultZone
import com.beldalix.utils.formatHourMinute
import com.beldalix.utils.toErrorMessage
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class ClubTerrainListActivityViewModel @Inject constructor(
    private val context: Context,
    private val userConnectedUseCase: IsUserConnectedUseCase,
    private val userPositionUseCase: GetUserPositionUseCase,
    private val getClubInfosUseCase: GetClubInfosUseCase,
    private val getTerrainMRTByDaySlotsUseCase: GetTerrainMRTByDaySlotsUseCase
) : ViewModel() {

    /**
     * Receives a readable message from any failed request, or the generic error text when the
     * installation or slot is missing.
     */
    private val error = MutableLiveData<String>()
    /**
     * Only ever set to true, by fetchTerrains; until then it stays null, and that value is what is
     * copied into hideDistance and each TerrainCell.
     */
    private val locationError = MutableLiveData<Boolean>()
    private val progressVisible = MutableLiveData<Boolean>()
    private val cells = MutableLiveData<List<Cell>>()
    private val navigation = MutableLiveData<Goto>()
    /**
     * Must be set through setWeakActivity before loadTerrains, which passes it to the position
     * lookup.
     */
    private lateinit var weakActivity: WeakReference<Activity>

    /**
     * Holds every subscription started here, including the per-group club-info requests, so
     * onCleared can end them all.
     */
    private val disposables = CompositeDisposable()

    /**
     * Every terrain turned into a cell, including the two-slot copies; it is appended to and not
     * cleared in this code, so onTerrainItemClicked takes the earliest entry matching id and
     * slotCount.
     */
    private val terrains = ArrayList<Terrain>()

    /**
     * Both are set only by attach and read in fillTerrainsList and onTerrainItemClicked, so attach
     * must have run with non-null values first.
     */
    private lateinit var slot: DisplayedSlot
    private lateinit var installation: Installation

    /**
     * Set by setDate; fetchTerrains fails with requireNotNull if it is still null, and that
     * failure reaches the error callback of loadTerrains.
     */
    private var date: Date? = null

    /**
     * Copied from the latest attach call and handed to Goto.CourtRecapActivity when a connected
     * user taps a court.
     */
    private var isMRT: Boolean = false
    private var isTicketAuthorised: Boolean = false
    private var isCarnetsAuthorised: Boolean = false
    private var isOnlinePaymentAutorised: Boolean = false
    private var isPartner: Boolean = false

    private fun fetchTerrains(codeClub: String, userLocation: UserLocation): Single<List<Club>> {
        val location = Location("userLocation")
        // The fallback from loadTerrains is exactly (0.0, 0.0), so this case covers a failed or
        // empty position lookup; the request still goes out with the Location left unset.
        if (userLocation.lat == 0.0 && userLocation.lon == 0.0) {
            // pb de location
            locationError.value = true
        } else {
            location.latitude = userLocation.lat
            location.longitude = userLocation.lon
        }
        // The loading indicator goes on at subscription and doFinally turns it off after success,
        // error or disposal.
        return getTerrainMRTByDaySlotsUseCase
            .execute(
                GetTerrainMRTByDaySlotsUseCase.Param(
                    requireNotNull(
                        date,
                        { "date should not be null" }),
                    codeClub,
                    location
                )
            )
            .doOnSubscribe { showLoading(it) }
            .doFinally { hideLoading() }
    }

    private fun showLoading(subscription: Disposable) {
        progressVisible.value = true
    }

    private fun hideLoading() {
        progressVisible.value = false
    }

    fun getLocationError(): MutableLiveData<Boolean> {
        return locationError
    }

    fun getCells(): MutableLiveData<List<Cell>> {
        return cells
    }

    fun getNavigation(): MutableLiveData<Goto> {
        return navigation
    }

    fun getProgressVisible(): MutableLiveData<Boolean> {
        return progressVisible
    }

    /**
     * Reached only in MRT mode, so attach gets isMRT true, the partner flag from the caller and
     * false for tickets, carnets and online payment.
     */
    fun loadTerrains(codeClub: String, slot: DisplayedSlot?, installationId: String, isSaisiePartenaire: Boolean) {
        // onErrorReturnItem and defaultIfEmpty both substitute zero coordinates, so a missing
        // position never stops the slot request; it only makes fetchTerrains raise locationError.
        userPositionUseCase
            .execute(GetUserPositionUseCase.Param(weakActivity, null, true))
            .onErrorReturnItem(UserLocation(0.0, 0.0, null))
            .defaultIfEmpty(UserLocation(0.0, 0.0, null))
            .flatMapSingle { location -> fetchTerrains(codeClub, location) }
            .subscribe(
                { clubs ->
                    Timber.d("loadMrt onSuccess ${Gson().toJson(clubs)}")
                    // Only the first returned club is searched, and the installation must match
                    // installationId exactly.
                    val installation = clubs[0].installations
                        .firstOrNull { it.id == installationId }
                    // hideDistance is taken from locationError, which fetchTerrains has already
                    // set when the position was missing.
                    if (installation != null && slot != null) {
                        // The screen calls loadTerrains only in MRT mode.
                        attach(
                            slot, installation.copy(hideDistance = locationError.value),
                            true,
                            isSaisiePartenaire,
                            false,
                            false,
                            false
                        )
                    } else {
                        error.value = context.getString(R.string.error_occurred)
                    }
                },
                {
                    Timber.e(it, "loadMrt onError")
                    error.value = it.toErrorMessage(context)
                })
            .addTo(disposables)
    }

    /**
     * Replays the tap stored in the last ConnectionScreen event, for example once the user is back
     * from logging in; nothing happens for any other event or a null terrainId.
     */
    fun retryTerrainClick() {
        val goto = navigation.value
        if (goto is Goto.ConnectionScreen) {
            if (goto.terrainId != null) {
                onTerrainItemClicked(goto.terrainId, goto.slotCount)
            }
        }
    }

    /**
     * EVENT HANDLERS
     */
    fun onTerrainItemClicked(terrainId: String, slotcount: Int?) {
        // firstOrError takes only the current connection state, so later changes do not trigger
        // another navigation.
        userConnectedUseCase
            .execute()
            .firstOrError()
            .subscribe(
                { isUserConnected ->
                    Timber.d(" ### onTerrainItemClicked onNext $isUserConnected")
                    Timber.d(" isPaymentEligible terrain click onNext $isOnlinePaymentAutorised")
                    // slotCount is matched as well as id because a court can appear twice, once
                    // for its own slot and once as a two-slot copy with slotCount 2.
                    val terrain =
                        terrains.first { it.id == terrainId && it.slotCount == slotcount }
                    if (isUserConnected) {
                        navigation.value =
                            Goto.CourtRecapActivity(
                                terrain,
                                installation,
                                isMRT,
                                isTicketAuthorised,
                                isCarnetsAuthorised,
                                isOnlinePaymentAutorised,
                                isPartner
                            )
                    } else {
                        // Stores the tapped terrain's id and slotCount so retryTerrainClick can
                        // repeat the same tap.
                        navigation.value = Goto.ConnectionScreen(terrain.id, terrain.slotCount)
                    }
                },
                {
                    Timber.e(it, "onTerrainItemClicked onError")
                    error.value = it.toErrorMessage(context)
                })
            .addTo(disposables)
    }

    /**
     * TRANSFORM THE DATA
     */
    fun attach(
        slot: DisplayedSlot?,
        installation: Installation?,
        isMRT: Boolean,
        isPartner: Boolean,
        isTicketAuthorised: Boolean,
        isCarnetsAuthorised: Boolean,
        isOnlinePaymentAutorised: Boolean
    ) {
        Timber.d("isPaymentEligible attach club terrain mv $isOnlinePaymentAutorised")
        // A null slot or installation keeps the value stored earlier; a non-null installation gets
        // hideDistance from the current locationError.
        slot?.let { this.slot = it }
        installation?.let {
            this.installation =
                it.copy(hideDistance = locationError.value)
        }
        this.isMRT = isMRT
        this.isTicketAuthorised = isTicketAuthorised
        this.isCarnetsAuthorised = isCarnetsAuthorised
        this.isOnlinePaymentAutorised = isOnlinePaymentAutorised
        this.isPartner = isPartner

        // group courts by practiceTypeCode
        val courtsByPracticeTypeCode = slot?.courts
            ?.groupingBy { it.codeTypePratique }
            ?.aggregate { _: String?, accumulator: MutableList<Terrain>?, element: Terrain, first: Boolean ->
                val actualAccumulator =
                    if (first) mutableListOf<Terrain>() else accumulator as MutableList<Terrain>
                // On the first element of a key a new list is made, later elements go into that
                // key's list, so the result equals a plain groupBy on codeTypePratique.
                actualAccumulator.add(element)
                actualAccumulator
            }

        // Shared by every club-info callback below, each adding its group at the front, and read
        // again by topCellAdder.
        val cells = ArrayList<Cell>()

        // Runs after each group's request ends, so the list is published once per group and grows
        // until all groups are in; slot is non-null here because without a slot no group exists
        // and no request starts.
        val topCellAdder = {
            val numCourts =
                cells.count { it is TerrainCell }

            val topCell: TopCell
            if (numCourts == 1) {
                // The count covers every TerrainCell, two-slot copies included: one court with a
                // next-slot price gives two cells, so the plural text with 2 is shown.
                topCell = TopCell(
                    context.getString(
                        R.string.matching_court_single,
                        "1",
                        slot!!.start.time.formatDayMonthNameDefaultZone(),
                        slot.start.time.formatHourMinute()
                    )
                )
            } else {
                topCell = TopCell(
                    context.getString(
                        R.string.matching_court,
                        numCourts.toString(),
                        slot!!.start.time.formatDayMonthNameDefaultZone(),
                        slot.start.time.formatHourMinute()
                    )
                )
            }

            orderList(cells)
            val finalCells = ArrayList(cells)

            finalCells.add(0, topCell)

            this.cells.value = finalCells
        }

        // Groups are sorted by size, largest first, which sets only the order the requests start
        // in; callbacks may finish in any order, which is why topCellAdder reorders the list each
        // time.
        courtsByPracticeTypeCode
            ?.toList()
            ?.sortedBy { it.second.size }
            ?.reversed()
            ?.toMap()
            ?.let { sortedMap ->

                val disposables =
                    HashMap<Disposable, List<Terrain>>()

                sortedMap.forEach {
                    // Every group asks for the same club, using the clubCode of the installation
                    // argument rather than the stored field.
                    val subscription = getClubInfosUseCase
                        .execute(GetClubInfosUseCase.Param(installation?.clubCode))
                        .doFinally {
                            // Runs after success or failure alike, so a failed club lookup still
                            // yields a published list.
                            topCellAdder()
                        }
                        .subscribe(
                            { hit ->
                                fillTerrainsList(cells, it.value, hit)
                            },
                            { error: Throwable ->
                                Timber.d(error)
                                // Without club info no court gets an ordreAffichage, so those
                                // cells sort last within their group.
                                fillTerrainsList(cells, it.value)
                            }
                        )

                    disposables[subscription] = it.value
                    // Adding to the class field lets onCleared stop requests still pending.
                    subscription.addTo(this.disposables)
                }
            }
    }

    /**
     * Regroups the list in place by typePratique so each header stays with its courts, then puts
     * the largest group first.
     */
    fun orderList(cells: MutableList<Cell>) {
        val practiceTypes = cells
            .groupBy {
                // Cells with neither type, such as a TopCell, are keyed by themselves and form
                // groups of one.
                if (it is TerrainCell) it.typePratique else if (it is TerrainTypeCell) it.typePratique else it
            }
            .toList()
            .sortedBy { it.second.size }
            .reversed()
            .toMap()

        val orderedCells = ArrayList<Cell>()
        // groupBy keeps order within a group, so a header inserted before its courts stays first;
        // groups of equal size end in reverse of the order they first appeared.
        practiceTypes.forEach {
            orderedCells.addAll(it.value)
        }

        cells.clear()
        cells.addAll(orderedCells)
    }

    /**
     * Adds one practice-type block to the front of cells: a TerrainTypeCell header followed by
     * that group's court cells, sorted by display order.
     */
    private fun fillTerrainsList(
        cells: MutableList<Cell>,
        terrains: List<Terrain>,
        hit: ClubHit? = null
    ) {
        val terrainsCells: MutableList<Cell>
        val practiceTypeCell: MutableList<Cell>

        // Counts how often each id occurs in this group; a court listed twice gets no extra
        // two-slot cell.
        val terrainIds = terrains.groupingBy { it.id }.eachCount()

        terrainsCells = ArrayList<Cell>()
        practiceTypeCell = ArrayList()

        terrains.forEach {
            // Computed only for the debug log below.
            val courts: List<String>? =
                hit?.installationPrincipale?.courts?.filter { court -> court?.id == it.id }
                    ?.map { court -> "${court?.code}//${court?.ordreAffichage}" }
            Timber.d("fillTerrainsList courts $courts")
            this.terrains.add(it)
            val terrainCell = TerrainCell(
                it.id,
                it.terrainName,
                installation.name,
                installation.city,
                installation.distance?.let { distance -> formatDistance(distance) },
                locationError.value,
                formatDuration(it.start.timeInMillis, it.end.timeInMillis),
                formatPrice(it.price),
                it.libelleNature,
                it.libelleNature,
                it.codeTypePratique,
                it.libelleTypePratique,
                it.courtCouvert,
                it.conditionDisponibilite,
                it.surge,
                it.eligible,
                slot.isSlotStarted(),
                if (!slot.isSlotStarted()) {
                    // The text showing how long until the slot starts uses the current Paris time
                    // and the court's start time, and is only built when the slot has not started.
                    val timeDifference = getTimeDifference(Calendar.getInstance(getParisTimeZone()), it.start)
                    context.getString(R.string.terrain_time_info, timeDifference.first, timeDifference.second)
                } else {
                    null
                },
                hit?.installationPrincipale?.courts?.firstOrNull { court -> court?.id == it.id }?.ordreAffichage,
                it.slotCount
            )
            // A second, two-slot cell is added when the next slot has a positive price, this entry
            // is not already a two-slot one and its id occurs once. With price 12.0, priceNextSlot
            // 12.0 and a one-hour slot, the copy shows 24 and 2h. endNextSlot must be present in
            // that case.
            if (it.priceNextSlot > 0.0 && it.slotCount != 2 && terrainIds[it.id]!! < 2) {
                // The matching copy goes into terrains so a tap on the two-slot cell finds it with
                // slotCount 2.
                this.terrains.add(
                    it.copy(
                        end = it.endNextSlot!!,
                        price = it.price + it.priceNextSlot,
                        slotCount = 2
                    )
                )
                // second cell covering the current slot and the next one
                val nextSlotCell = terrainCell.copy(
                    slotDuration = formatDuration(it.start.timeInMillis, it.endNextSlot!!.timeInMillis),
                    price = formatPrice(it.price + it.priceNextSlot),
                    slotCount = 2
                )
                terrainsCells.addAll(listOf(terrainCell, nextSlotCell))
            } else {
                terrainsCells.addAll(listOf(terrainCell))
            }
        }
        practiceTypeCell.addAll(0, terrainsCells)
        // Courts without a display order get 9999 and go last; the sort is stable, so a court's
        // one-slot and two-slot cells stay together.
        cells.addAll(0, practiceTypeCell.sortedBy { (it as? TerrainCell)?.ordreAffichage ?: 9999 })

        // All terrains here share one codeTypePratique, since they come from the same group, and
        // the list cannot be empty, so last gives the group's code and label.
        val practiceTypeCode = terrains.last().codeTypePratique ?: ""
        val practiceTypeLabel = terrains.last().libelleTypePratique ?: ""
        val practiceTypeCellLabel = TerrainTypeCell(
            practiceTypeLabel,
            practiceTypeCode
        )
        // Inserted after the courts, at index 0, so the header sits just above them.
        cells.add(0, practiceTypeCellLabel)
    }

    /**
     * UI
     */

    fun formatDistance(distance: Float): String =
        if (distance < 1000) "${distance.toInt()}m" else "${(distance.toInt()) / 1000}km"

    fun setDate(date: Date) {
        Timber.d("date is set")
        this.date = date
    }

    fun getError(): MutableLiveData<String> {
        return error
    }

    fun setWeakActivity(weakActivity: WeakReference<Activity>) {
        this.weakActivity = weakActivity
    }

    override fun onCleared() {
        // This disposes the class-level subscriptions, including the club-info subscriptions
        // started in attach.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Navigation events read by the screen; ConnectionScreen keeps the tap to replay,
     * CourtRecapActivity carries the court, installation and the flags from attach.
     */
    sealed class Goto {
        data class ConnectionScreen(
            val terrainId: String? = null,
            val slotCount: Int? = null
        ) : Goto()

        data class CourtRecapActivity(
            val terrain: Terrain,
            val installation: Installation,
            val isMrt: Boolean,
            val ticketAutorised: Boolean,
            val carnetsReservantAutorise: Boolean,
            val onlinePaymentAutorised: Boolean,
            val saisiePartenaire: Boolean
        ) : Goto()
    }

    companion object {
        /**
         * Splits the span into whole hours and leftover minutes, with unit text at 12dp. 5,400,000
         * ms gives 1h30 with h and 30 small; 45 minutes gives 45 min; exactly one hour gives 1h;
         * zero or a negative span gives empty text.
         */
        fun formatDuration(start: Long, end: Long) : CharSequence {
            val duration = end - start
            val minutes = duration / (1000 * 60) % 60
            val hours = duration / (1000 * 60 * 60)

            val hm = SpannableStringBuilder()
            if (hours > 0) {
                hm.append(hours.toString())
                hm.append("h", AbsoluteSizeSpan(12, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (minutes > 0) {
                if (hours > 0) {
                    hm.append(minutes.toString(), AbsoluteSizeSpan(12, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    hm.append(minutes.toString())
                    hm.append(" min", AbsoluteSizeSpan(12, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            return hm
        }

        /**
         * A price of exactly -1.0 gives null, so the cell shows no price; any other amount is
         * formatted with the euro sign at 14dp.
         */
        fun formatPrice(price: Double) : CharSequence? {
            return if (price == -1.0) {
                null
            } else {
                val priceText = SpannableStringBuilder()
                priceText.append(price.formatAmountOptionalDecimals())
                priceText.append("€", AbsoluteSizeSpan(14, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceText
            }
        }
    }
}
