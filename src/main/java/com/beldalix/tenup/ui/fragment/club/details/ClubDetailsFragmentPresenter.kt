/*
 * Presenter for a club details screen. loadClub first asks for the user's position and, whether
 * that succeeds or fails, then zips the club lookup with the club's events. The combined result
 * goes to the view, and rankings are also loaded when the club's practices mention tennis. Every
 * subscription is added to one CompositeDisposable, and every callback reaches the view through
 * the nullable view field, so after release() the pending work is cancelled and late callbacks do
 * nothing. userLocation is set before the club load starts, so distances appear only when the
 * position was obtained.
 */
package com.beldalix.tenup.ui.fragment.club.details

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.beldalix.addTo
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda.Event.ClubEvent
import com.beldalix.domain.usecase.club.GetClubEventsUseCase
import com.beldalix.domain.usecase.club.SpecificClubSearchUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.statistics.GetClubRankingsUseCase
import com.beldalix.tenup.adapter.AgendaAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.fragment.competition.formatDistance
import com.beldalix.utils.formatDayMonth
import com.beldalix.utils.formatHourMinute
import com.beldalix.utils.formatMonthShort
import com.beldalix.utils.toErrorMessage
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.maps.android.SphericalUtil
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

class ClubDetailsFragmentPresenter @Inject constructor(
    private var view: ClubDetailsFragmentContract.View?,
    private val clubSearchUseCase: SpecificClubSearchUseCase,
    private val userPositionUseCase: GetUserPositionUseCase,
    private val clubEventsUseCase: GetClubEventsUseCase,
    private val errorManager: NetModule.FftErrorManager,
    private val clubRankingsUseCase: GetClubRankingsUseCase,
    private val context: Context
) : ClubDetailsFragmentContract.Presenter {

    /**
     * Created on first use, so the remote config instance is not fetched unless an events request
     * is built.
     */
    private val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }
    /**
     * The getter has no backing field, so the value under this key is read again each time
     * loadClubEvents builds its request.
     */
    private val remoteConfigFdt: Long get() = remoteConfig.getLong("id_operation_fdt")

    private val disposables = CompositeDisposable()
    /**
     * Kept only so the error manager can use it when the club load fails.
     */
    private var activity: WeakReference<*>? = null

    /**
     * Stays null when the position request fails, so every installation's distance is then an
     * empty string.
     */
    private var userLocation: GetUserPositionUseCase.UserLocation? = null

    // The distance to the user is only computed when both the user position and the club coordinates are known
    private fun ClubRepository.InstallationAddress.toInstallationAddress(
            lat: Double = 0.0,
            lng: Double = 0.0
    ) = ClubDetailsFragmentContract.InstallationAddress(
            nom = nom ?: "",
            address = address ?: "",
            additionalAddress = "${codePostal ?: ""} ${ville ?: ""}".trim(),
            distance = userLocation?.takeIf { lat != 0.0 && lng != 0.0 }?.let {
                // A coordinate of exactly 0.0 counts as unknown. The otherInstallations call
                // passes no coordinates, so those installations always get an empty distance,
                // while their own lat and lng are still copied through.
                val clubLocation = LatLng(lat, lng)
                val userLatLng = LatLng(userLocation!!.lat, userLocation!!.lon)
                // SphericalUtil returns the great-circle distance in meters, which formatDistance
                // turns into display text.
                val distance = SphericalUtil.computeDistanceBetween(clubLocation, userLatLng)
                formatDistance(distance)
            } ?: "",
            lat = this.lat,
            lng = this.lng
    )


    /**
     * This tears the presenter down: it disposes every pending subscription and
     * drops the view. A CompositeDisposable stays disposed, so later addTo calls dispose new
     * subscriptions at once. This presenter cannot be restarted.
     */
    override fun release() {
        disposables.dispose()
        view = null
    }

    override fun loadClub(clubId: String, activity: WeakReference<Fragment>?) {
        // Stored for errorManager.handleError in the club load's error callback.
        this.activity = activity
        // If the view is already null, both weak references wrap null. doNotAskUser = false lets
        // the position use case prompt the user.
        val userPositionParam = GetUserPositionUseCase.Param(
            WeakReference<Activity>(view?.getActivity2()),
            WeakReference<Fragment>(view?.getFragment()),
            doNotAskUser = false
        )
        // firstOrError takes only the first emitted location; an empty stream becomes an error.
        // doOnEvent hides the spinner on both outcomes, before the callbacks start the club load
        // that shows it again.
        userPositionUseCase.execute(userPositionParam)
            .firstOrError()
            .doOnSubscribe { showPositionLoading(it) }
            .doOnEvent { _, _ -> hidePositionLoading() }
            .subscribe({
                Timber.d("getUserPosition onSuccess $it")
                userLocation = it
                loadClubEvents(clubId)
            },
                {
                    Timber.e(it, "getUserPosition onError: ")
                    // A missing position does not block the screen; the club still loads, just
                    // without distances.
                    loadClubEvents(clubId)
                }).addTo(disposables)
    }

    private fun showPositionLoading(disposable: Disposable) {
        view?.showLoading(true)
    }

    private fun hidePositionLoading() {
        view?.showLoading(false)
    }

    /**
     * This subscription is added to disposables, so release() cancels it. Its callbacks
     * reach the view only through the nullable view field.
     */
    private fun loadClubRankings(codeCom: String) {
        val params = GetClubRankingsUseCase.Param(codeCom)
        // Only a non-null rankings result reaches the view. Failures are logged and the screen is
        // left unchanged.
        clubRankingsUseCase.execute(params).subscribe({ result -> onRankingsResult(result) }, { onRankingsError(it)}).addTo(disposables)
    }

    private fun onRankingsError(error: Throwable) {
        Timber.e(error, "issue getting club rankings")
    }

    private fun onRankingsResult(result: GetClubRankingsUseCase.RankingResult) {
        if (result.clubRankings != null) {
            view?.showRankings(result)
        }
    }

    private fun loadClubEvents(clubId: String) {
        // Filled as a side effect inside map and read later in the success callback. That read is
        // safe because zip emits only after the events source has produced its value.
        val listOfClubEvents = ArrayList<ClubEvent>()
        val clubEventsSrc = clubEventsUseCase.execute(GetClubEventsUseCase.Param(clubId, remoteConfigFdt)).map {
            // If several events have isFDT set, the last one in the list is kept.
            var fdtEvent: ClubEvent? = null
            val agendas = it.map {
                if (it.isFDT) {
                    fdtEvent = it
                }
                if (it is ClubEvent) {
                    listOfClubEvents.add(it)
                }
                // For example, an event at 00:00 gets an empty time text, while one at 14:30 gets
                // formatHourMinute. An event with both dates and dayCount 3 gets a "start - end"
                // period, and any other event gets null.
                AgendaAdapter.Cell.Agenda(
                        it.id,
                        it.date.get(Calendar.DAY_OF_MONTH).toString(),
                        it.date.time.formatMonthShort(),
                        it.title,
                        if (it.date[Calendar.HOUR_OF_DAY] == 0 && it.date[Calendar.MINUTE] == 0)
                            "" else it.date.time.formatHourMinute(),
                        // Period shown only for events lasting more than one day
                        if (it.startDate != null && it.endDate != null && it.dayCount > 1)
                            "${it.startDate?.formatDayMonth()} - ${it.endDate?.formatDayMonth()}" else null,
                        club = "",
                        displayDate = true,
                        isReservation = false,
                        isReservationMRT = false,
                        isCompetition = false,
                        isCompetitionMatchLibre = false,
                        isTeamCompetition = false,
                        isChallenge = false,
                        event = it
                )
            }
            // The first part of the pair is the chosen event or null; the second is the cells in
            // the events' order.
            fdtEvent to agendas
        }.toMaybe()

        // If clubDetails is null, the !! throws inside map, and the exception reaches the error
        // callback below as an ordinary error.
        val clubSingle = clubSearchUseCase
                .execute(SpecificClubSearchUseCase.Param(clubId))
                .map { it.clubDetails!! }


        // The zip emits only when both sources produce a value. An error in either goes to the
        // error callback, and an empty source ends in onComplete with nothing shown. doFinally
        // hides the spinner on success, error, completion or disposal. doOnSuccess starts the
        // rankings load before the success callback runs.
        Maybe
                .zip(clubSingle, clubEventsSrc, BiFunction { club: ClubRepository.Club, events: Pair<ClubEvent?, List<AgendaAdapter.Cell.Agenda>> -> club to events })
                .doOnSubscribe { showClubLoading(it) }
                .doFinally { hideClubLoading() }
                .doOnSuccess { checkClubIsTennis(clubId, it) }
                .subscribe({
                    Timber.i("getClubInfo onNext: $it")
                    view?.let { v ->
                        with(it.first) {
                            v.showClub(
                                    ClubDetailsFragmentContract.Club(
                                            codeClub = id,
                                            name = nomClub,
                                            practices = practices,
                                            committee = nomComite,
                                            league = nomLigue,
                                            mainInstallation = mainInstallation.toInstallationAddress(
                                                    lat ?: 0.0,
                                                    lng ?: 0.0
                                            ),
                                            otherInstallations = otherInstallations.map { it.toInstallationAddress() },
                                            website = siteWeb,
                                            facebook = facebook,
                                            instagram = instagram,
                                            email = courriel,
                                            phoneNumber = telephone,
                                            fdtEvent = it.second.first,
                                            listOfClubsEvents = listOfClubEvents
                                    )
                            )
                        }
                    }
                    // The events are shown whenever the view still exists, from the same zipped
                    // result as the club.
                    view?.showEvents(it.second.second)
                },
                        {
                            Timber.e(it, "getClubInfo onError: ")
                            // The error manager handles the error first. Only an error it does not
                            // handle is turned into a message for the view.
                            if (!errorManager.handleError(it, activity, "getClubInfo")) {
                                view?.showMessage(it.toErrorMessage(context))
                            }
                        },
                        {
                            // Reached only when a source completes empty. Nothing is shown and the
                            // spinner is hidden by doFinally.
                            Timber.d("getClubInfo onComplete: ")
                        })
                .addTo(disposables)

    }

    // Rankings are only loaded for clubs whose practices include tennis
    private fun checkClubIsTennis(clubId: String, it: Pair<ClubRepository.Club, Pair<ClubEvent?, List<AgendaAdapter.Cell.Agenda>>>) {
        // Lowercasing makes "Tennis" match. Any practices text containing the substring qualifies,
        // for example "Padel, Tennis". The club id is passed as the rankings code.
        val practices = it.first.practices.toLowerCase()
        if (practices.contains("tennis")) {
            loadClubRankings(clubId)
        }
    }

    private fun showClubLoading(disposable: Disposable) {
        view?.showLoading(true)
    }

    private fun hideClubLoading() {
        view?.showLoading(false)
    }

    companion object

}
