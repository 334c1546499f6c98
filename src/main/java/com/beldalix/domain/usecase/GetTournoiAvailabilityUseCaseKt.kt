/*
 * Appends a slot only when no existing slot has the same day and the same toHourOfDay start and
 * end values; an empty list always accepts the slot.
 */
@file:JvmName("GetTournoiAvailabilityUseCaseKt")

package com.beldalix.domain.usecase

import com.beldalix.data.workflow.toHourOfDay
import com.beldalix.tenup.data.model.tournoiregistration.DisponibilitySlot

fun ArrayList<DisponibilitySlot>.addSlotIfAbsent(element: DisponibilitySlot) {
    var isElementAbsent = true
    if (this.isNotEmpty()) {
        isElementAbsent = this.none { slot ->
            slot.day == element.day && slot.startTime.toHourOfDay() == element.startTime.toHourOfDay() && slot.endTime.toHourOfDay() == element.endTime.toHourOfDay()
        }
    }
    if (isElementAbsent) {
        this.add(element)
    }
}
