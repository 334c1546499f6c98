/*
 * Declares how the club event screen and its presenter talk to each other. The presenter is
 * attached with a Context and the event, and later detached. The view side offers one method to
 * render an EventViewModel, hide methods for whole sections or single fields, and a banner toggle.
 * EventViewModel carries display-ready values, most of them nullable.
 */
package com.beldalix.tenup.ui.activity.club.event

import android.content.Context
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.GlobalClubEvent
import java.util.Date

interface ClubEventActivityContract {

    interface View {

        // Show
        fun showEvent(clubEvent: EventViewModel)

        // Hide
        fun hideActivitiesBlock()
        fun hideContactSection()
        fun hideInstallationSection()
        fun hideInstallationGroup()
        fun hideInstallationMap()
        fun hidePlaceSection()
        fun hideDescription()
        fun hideContactName()
        fun hideContactPhone()
        fun hideContactEmail()
        fun hideTime()
        fun hideDateGroup()
        fun setFdtBannerVisible(visible: Boolean)
    }

    interface Presenter {
        fun attach(context: Context, event: GlobalClubEvent)
        fun detach()
    }

    /**
     * eventDates.first is the fallback date text. Start, end and eventDuration decide between it
     * and a range, which is used only when both dates are set and the duration exceeds 1.
     */
    data class EventViewModel(
        val eventName: String,
        val eventPlace: String?,
        val eventDates: Pair<String, String?>,
        val eventTime: String?,
        val eventDescription: String?,
        val eventInstallationName: String?,
        val eventInstallationAddress: String?,
        val eventLat: Double?,
        val eventLng: Double?,
        val eventActivities: List<String>?,
        val eventContactName: String?,
        val eventContactFirstName: String?,
        val eventContactPhone: String?,
        val eventContactEmail: String?,
        val eventCity: String?,
        val eventEndTime: Date?,
        val eventStartTime: Date?,
        val eventDuration: Int
    )
}
