/*
 * Turns one global club event into instructions for the event screen. attach first tells the view
 * to hide each optional block whose data is null or empty. It then sends one EventViewModel that
 * holds the formatted dates and time, a joined address and the contact fields. The nullable view
 * is the only state the methods share. detach sets it to null, after which every view call in
 * attach is skipped by the safe calls.
 */
package com.beldalix.tenup.ui.activity.club.event

import android.content.Context
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.GlobalClubEvent
import com.beldalix.tenup.ui.activity.club.formatEventDates
import com.beldalix.tenup.ui.activity.club.formatEventTimes
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ClubEventPresenter @Inject constructor(var view: ClubEventActivityContract.View?) : ClubEventActivityContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun attach(context: Context, event: GlobalClubEvent) {

        // dates is a pair. Only its second element decides whether the date group is hidden, and
        // its first element is turned into an empty string when null before it is sent to the
        // view.
        val dates = event.formatEventDates(context)
        val time = event.formatEventTimes(context)

        if (event.description.isNullOrEmpty()) {
            view?.hideDescription()
        }

        if (dates.second.isNullOrEmpty()) {
            view?.hideDateGroup()
        }

        if (time.isNullOrEmpty()) {
            view?.hideTime()
        }

        // An empty title hides the installation group, not a title row.
        if (event.title.isEmpty()) {
            view?.hideInstallationGroup()
        }

        event.place.also {
            if (it.isNullOrEmpty()) view?.hidePlaceSection()
        }

        // A null installation hides both its section and its map. An installation that lacks
        // either coordinate hides only the map. Otherwise nothing is hidden.
        event.installation.also {
            when {
                it == null -> {
                    view?.hideInstallationSection()
                    view?.hideInstallationMap()
                }
                it.lat == null || it.lng == null -> view?.hideInstallationMap()
                else -> {
                }
            }
        }

        event.animations.also {
            if (it.isNullOrEmpty()) view?.hideActivitiesBlock()
        }

        // The FDT banner is always set, shown or hidden. The other blocks are only ever hidden
        // here.
        view?.setFdtBannerVisible(event.isFDT)

        event.apply {
            when {
                // The whole contact section is hidden only when all four fields are empty.
                // Otherwise each empty field hides its own row.
                this.contactEmail.isNullOrEmpty() && this.contactPhone.isNullOrEmpty() && this.contactName.isNullOrEmpty() && this.contactFirstName.isNullOrEmpty() ->
                    view?.hideContactSection()
                else -> {
                    if (this.contactEmail.isNullOrEmpty()) view?.hideContactEmail()
                    if (this.contactPhone.isNullOrEmpty()) view?.hideContactPhone()
                    // The name row needs both the last and the first name to be empty before it is
                    // hidden.
                    if (this.contactName.isNullOrEmpty() && this.contactFirstName.isNullOrEmpty()) view?.hideContactName()
                }
            }
        }

        val endDate = event.endDate

        val startDate = event.startDate

        val label = event.title

        val desc = event.description

        val activities = event.animations

        val address = buildAddress(event)

        val installationName = event.installation?.name

        val latitude = event.installation?.lat

        val longitude = event.installation?.lng

        val lienPrenom = event.contactFirstName

        val contactName = event.contactName

        val contactEmail = event.contactEmail

        val contactPhone = event.contactPhone

        val placeMark = event.place

        // The arguments are positional, so their order must match the EventViewModel constructor.
        view?.showEvent(
            ClubEventActivityContract.EventViewModel(
                label,
                placeMark,
                dates.first.orEmpty() to dates.second,
                time,
                desc,
                installationName,
                address,
                latitude,
                longitude,
                activities,
                contactName,
                lienPrenom,
                contactPhone,
                contactEmail,
                event.installation?.city,
                endDate,
                startDate,
                event.dayCount
            )
        )
    }

    /**
     * Appends each non-null installation part, with a space before every part after address1. For
     * example, address1 = null, zipCode = "75001" and city = "Paris" give " 75001 Paris", with a
     * leading space. An empty but non-null part still adds its space.
     */
    fun buildAddress(event: GlobalClubEvent): String {

        var address = ""

        event.installation?.address1?.let {
            address += it
        }
        event.installation?.address2?.let {
            address += " $it"
        }
        event.installation?.zipCode?.let {
            address += " $it"
        }
        event.installation?.city?.let {
            address += " $it"
        }

        return address
    }

    override fun detach() {
        // Disposing before clearing the view stops any work still added to disposables. Nulling
        // the view turns later view calls into no-ops.
        disposables.dispose()
        view = null
    }
}
