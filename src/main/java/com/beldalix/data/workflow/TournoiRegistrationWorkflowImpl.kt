/*
 * Holds one registration's state in memory, with plain fields for personal details and hash maps
 * for slots. Storing occupied slots through setSlotsForDay or setAvailabilities immediately
 * recomputes availableRangesByDay for all seven weekdays, so the two maps stay in step. Selected
 * exception slots live in their own map keyed by Date and that recomputation never touches them;
 * clear resets everything, clearSelectedSlots only the selection.
 */
package com.beldalix.data.workflow

import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.tenup.data.model.tournoiregistration.ExceptionSlot
import java.util.Date
import javax.inject.Inject
import kotlin.ranges.ClosedRange

class TournoiRegistrationWorkflowImpl @Inject constructor() :
    TournoiRegistrationWorkflow {

    // 1. Infos personnels

    override var lastName: String? = null
    override var firstName: String? = null
    override var email: String? = null
    override var phone: String? = null
    override var address: String? = null
    override var city: String? = null
    override var postalCode: String? = null
    override var birthDate: String? = null

    // 2. Disponibilités (calendar selection)
    override var availabilityRange: ClosedRange<Date>? = null
        /**
         * With a private setter, only setAvailabilityRange and clear can change this value.
         */
        private set

    // Possible cases
    override val availableRangesByDay: MutableMap<DayItem, List<ClosedRange<Date>>> = HashMap()

    // Créneaux déjà occupés, par jour
    override val slotsByDay = HashMap<DayItem, List<DisponibilitySlot>>()

    override fun setAvailabilityRange(range: ClosedRange<Date>) {
        availabilityRange = range
    }

    override fun setUserInfos(
        lastName: String?,
        firstName: String?,
        email: String?,
        phone: String?,
        address: String?,
        city: String?,
        postalCode: String?,
        birthDate: String?,
    ) {
        this.lastName = lastName
        this.firstName = firstName
        this.email = email
        this.phone = phone
        this.address = address
        this.city = city
        this.postalCode = postalCode
        this.birthDate = birthDate
    }

    // Plages selectionnees
    override val selectedSlotsByDate: MutableMap<Date, List<ExceptionSlot>> = HashMap()

    override fun setSlotsForDay(day: DayItem, slots: List<DisponibilitySlot>) {
        slotsByDay[day] = slots
        // Rebuilds from every stored day, not only the one just set, because the rebuild
        // recomputes all seven weekdays from a single list that it filters by day.
        availableRangesByDay.rebuildAvailableRanges(slotsForWeek)
    }

    override fun setAvailabilities(slots: List<DisponibilitySlot>) {
        // Writes all seven weekdays and gives days without a slot an empty list, so earlier
        // entries are replaced rather than merged.
        listOf(
            DayItem.Monday,
            DayItem.Tuesday,
            DayItem.Wednesday,
            DayItem.Thursday,
            DayItem.Friday,
            DayItem.Saturday,
            DayItem.Sunday,
        ).forEach { day ->
            slotsByDay[day] = slots.filter { it.day == day }
        }
        availableRangesByDay.rebuildAvailableRanges(slots)
    }

    override fun updateSelectedSlots(day: Date, slots: List<ExceptionSlot>) {
        if (slots.isNotEmpty()) {
            // A copy is stored, so later changes to the caller's list do not alter the selection.
            selectedSlotsByDate[day] = ArrayList(slots)
        } else {
            // An empty list removes the key, so the map never holds a date with no slots.
            selectedSlotsByDate.remove(day)
        }
    }

    override val allSelectedSlots: List<ExceptionSlot>
        get() = selectedSlotsByDate.values.flatten()

    /**
     * Concatenates in fixed Monday-to-Sunday order; a day with no entry adds nothing.
     */
    override val slotsForWeek: List<DisponibilitySlot>
        get() = listOf(
            DayItem.Monday,
            DayItem.Tuesday,
            DayItem.Wednesday,
            DayItem.Thursday,
            DayItem.Friday,
            DayItem.Saturday,
            DayItem.Sunday,
        ).flatMap { slotsByDay[it] ?: emptyList() }

    override fun clearSelectedSlots() {
        selectedSlotsByDate.clear()
    }

    // Reset globale
    override fun clear() {
        availableRangesByDay.clear()
        slotsByDay.clear()
        selectedSlotsByDate.clear()

        lastName = null
        firstName = null
        email = null
        phone = null
        address = null
        city = null
        postalCode = null
        birthDate = null
        availabilityRange = null
    }
}
