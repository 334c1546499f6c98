/*
 * Loads the signed-in user, that user's member clubs and which of those clubs have offers, and
 * looks up one agenda event in the licensee calendar. It reports each result to the fragment
 * through its View contract. loadUser nests each request inside the previous one's success
 * callback and stores the user whose licence id loadCalendarEvents later reads. Every subscription
 * goes into one CompositeDisposable, and the view is nullable.
 */
package com.beldalix.tenup.ui.fragment.home.connected

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.mapper.expandClubEventDays
import com.beldalix.domain.mapper.toClubAgendaEvents
import com.beldalix.domain.model.User
import com.beldalix.domain.model.homeConnected.Agenda
import com.beldalix.domain.repository.LessonRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.domain.usecase.club.GetAllClubOffersUseCase
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class HomeConnectedFragmentPresenter @Inject constructor(
  private var view: HomeConnectedFragmentContract.View?,
  private val getUserUseCase: GetUserUseCase,
  private val getMemberClubsUseCase: GetMemberClubsUseCase,
  private val getAllClubOffersUseCase: GetAllClubOffersUseCase,
  private val lessonRepository: LessonRepository,
  private val context: Context
) : HomeConnectedFragmentContract.Presenter {

  private val disposables = CompositeDisposable()
  private var user: User? = null
  private var clubs: List<GetMemberClubsUseCase.Club>? = null
  private var selectedEvent: GetUserAgendaUseCase.Agenda.Event.ClubEvent? = null
  /**
   * The per-club offer callbacks add to this list and nothing here clears it, so each update sends
   * every club found with offers so far, in the order the responses arrived.
   */
  private val clubsWithOffers = mutableListOf<GetMemberClubsUseCase.Club>()

  override fun loadCalendarEvents(event : Agenda) {
    // "???" is used until loadUser has stored a user that has a licence id.
    val licenceNumber = user?.personne?.licenceId ?: "???"
    val dateDebut = event.startDate + ".000"
    val dateFin = event.endDate + ".000"

    lessonRepository.getLicenseeCalendar(
      LessonRepository.LicenseeCalendarArguments(
        licenceNumber = licenceNumber,
        dateDebut = dateDebut,
        dateFin = dateFin
      )
    )
      .doOnSubscribe {
        // show loader
        view?.showLoading(true)
      }
      .doFinally {
        // Runs on success and on error; after a failed or unmatched load no event is shown.
        selectedEvent?.let {
          view?.showClubEvent(it)
        }
        view?.showLoading(false)
      }
      .subscribe({
        Timber.d("getUserUseCase onSuccess")
        // selectedEvent becomes null if no event matches the id.
        selectedEvent = if (event.isNavigationEvent == true) {
          // Navigation events are converted using the requested id before matching, and a null
          // list yields null.
          it.navigationEvents?.let { events ->
            events.toClubAgendaEvents(event.id.toLong())
          }?.firstOrNull { e -> e.id == event.id }
        } else {
          it.events?.let { events ->
            events.expandClubEventDays()
          }?.firstOrNull { e -> e.id == event.id }
        }

      }, {
        Timber.e(it, "getUserUseCase onError ")
        selectedEvent = null
      })
      .addTo(disposables)
  }

  override fun loadUser() {
    getUserUseCase()
      .subscribe({ user ->
        Timber.d("getUserUseCase onSuccess $user")
        this.user = user
        // This query starts only once the user arrives and passes the user's profilGdi id, which
        // may be null.
        getMemberClubsUseCase(user?.profilGdi?.id)
          .subscribe({
            Timber.d("getMemberClubsUseCase onSuccess ${it.clubs}")
            clubs = it.clubs
            // Each club's offer query is subscribed separately and added to disposables, so it
            // is cancelled with the others.
            clubs?.map { club ->
              getAllClubOffersUseCase(GetAllClubOffersUseCase.Param(club.id, listOf("")))
                .subscribe({ offers ->
                  if (offers.isNotEmpty()) {
                    clubsWithOffers.add(club)
                  }
                  if (clubsWithOffers.isNotEmpty()) {
                    // Once any club has offers, every later offer response sends the whole list to
                    // the view again, even when that response itself was empty.
                    view?.showClubsWithOffers(clubsWithOffers)
                  }
                }, {
                  Timber.e(it, "getAllClubOffersUseCase onError ")
                })
                .addTo(disposables)
            }
          }, {
            // A failed member-club query is only logged, and the view is not told.
            Timber.d("getMemberClubsUseCase onError")
            Timber.e(it.stackTraceToString())
          })
          .addTo(disposables)
      }, {
        Timber.e(it, "getUserUseCase onError ")
        // Only a failed user load reaches the view as an error message.
        view?.showError(it.toErrorMessage(context))
      })
      .addTo(disposables)
  }

}
