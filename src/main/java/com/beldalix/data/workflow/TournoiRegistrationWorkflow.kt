/*
 * Declares the state kept during a tournament registration: personal details, a chosen date range,
 * occupied slots per weekday with the free time ranges derived from them, and declared exception
 * slots per date. Everything is exposed read-only and is changed only through the setter methods.
 */
package com.beldalix.data.workflow

import com.beldalix.tenup.data.model.tournoiregistration.DayItem
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot
import com.beldalix.tenup.data.model.tournoiregistration.ExceptionSlot
import java.util.Date
import kotlin.ranges.ClosedRange

interface TournoiRegistrationWorkflow {
    val lastName: String?
    val firstName: String?
    val email: String?
    val phone: String?
    val address: String?
    val city: String?
    val postalCode: String?
    val birthDate: String?

    val availabilityRange: ClosedRange<Date>?

    // Crénaux possiblement bookable
    val availableRangesByDay: Map<DayItem, List<ClosedRange<Date>>>

    // Créneaux déjà occupés, par jour
    val slotsByDay: Map<DayItem, List<DisponibilitySlot>>

    // Plages déclarés
    val allSelectedSlots: List<ExceptionSlot>
    val selectedSlotsByDate: Map<Date, List<ExceptionSlot>>

    val slotsForWeek: List<DisponibilitySlot>

    /**
     * Every parameter defaults to null, and the shown implementation assigns all eight fields, so
     * any omitted argument resets that field to null.
     */
    fun setUserInfos(
        lastName: String? = null,
        firstName: String? = null,
        email: String? = null,
        phone: String? = null,
        address: String? = null,
        city: String? = null,
        postalCode: String? = null,
        birthDate: String? = null,
    )

    fun setAvailabilityRange(range: ClosedRange<Date>)
    fun setSlotsForDay(day: DayItem, slots: List<DisponibilitySlot>)
    fun setAvailabilities(slots: List<DisponibilitySlot>)

    /**
     * In the shown implementation an empty list drops that date from the selection.
     */
    fun updateSelectedSlots(day: Date, slots: List<ExceptionSlot>)
    fun clearSelectedSlots()

    fun clear()
}
