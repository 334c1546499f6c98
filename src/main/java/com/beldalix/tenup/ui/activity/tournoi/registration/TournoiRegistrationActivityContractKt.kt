package com.beldalix.tenup.ui.activity.tournoi.registration

// Replaces the content with half-hour slots from 8h00 to 22h00.
internal fun ArrayList<TimeSlotCell>.populateTimeSlots(){
    // Clearing first makes repeated calls give the same 29 entries instead of duplicates.
    clear()

    for (hour in 8..22) {
        add(TimeSlotCell("${hour}h00",hour,0))
        // The day ends at 22h00, so 22h30 is never added.
        if (hour < 22) {
            add(TimeSlotCell("${hour}h30",hour,30))
        }
    }
}
