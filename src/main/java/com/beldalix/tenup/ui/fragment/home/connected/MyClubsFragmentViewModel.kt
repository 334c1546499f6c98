/*
 * Loads the user's clubs and the reference practice types in parallel, then turns them into the
 * cell list shown by the clubs screen. `loadClubs` zips both requests and toggles `loading` around
 * the subscription. On success it puts clubs that have slots first, sorted by name, followed by
 * clubs without slots, and stores that order in `clubs`. It then builds the cells: top button,
 * messages, club cards, closest-club cards, and an empty state when needed. `activity` must be
 * assigned before `loadClubs` runs, and `getClubNameByCode` only sees clubs once a load has
 * succeeded.
 */
package com.beldalix.tenup.ui.fragment.home.connected

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.fragment.app.Fragment
import com.beldalix.addTo
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.GetRefTypePracticesUseCase
import com.beldalix.domain.usecase.myclub.MyClubUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.MyClubsAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.fragment.competition.formatDistance
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.setTo10AM
import com.beldalix.utils.toErrorMessage
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

class MyClubsFragmentViewModel @Inject constructor (
    private val myClubUseCase: MyClubUseCase,
    private val getRefTypePracticesUseCase: GetRefTypePracticesUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val context: Context
) : ViewModel() {

    /**
     * `View` carries a full error screen (icon, title, message), while `Toast` carries only a
     * short text.
     */
    sealed class Error {
        data class View(
            val icon: Drawable?,
            val title: String,
            val message: String
        ) : Error()

        data class Toast(val message: String) : Error()
    }

    val errors = MutableLiveData<Error>()
    val loading = MutableLiveData<Boolean>()
    val cells = MutableLiveData<List<MyClubsAdapter.Cell>>()
    /**
     * Receives a message's text when its message cell is clicked.
     */
    val toast = MutableLiveData<String?>()

    /**
     * Being lateinit, reading it before assignment throws; `loadClubs` reads it both when building
     * the use case parameter and in the error path.
     */
    lateinit var activity: WeakReference<Activity>

    private val disposables = CompositeDisposable()

    /**
     * Computed once at construction from a Paris-zone calendar passed through `setTo10AM`. With a
     * private setter and no writer here, every load sends the same date.
     */
    var date = Calendar.getInstance(getParisTimeZone()).setTo10AM().time
        private set

    /**
     * Empty until the first successful load; afterwards it holds the user's clubs in display
     * order.
     */
    var clubs = emptyList<MyClubUseCase.Club>()
        private set

    /**
     * Despite its name, the parameter is a fragment reference and is passed as the use case's
     * second argument.
     */
    fun loadClubs(activity: WeakReference<Fragment>?) {
        // The zip emits only when both requests succeed; if either fails, the error callback runs
        // instead. `loading` goes true on subscribe and back to false on success, error or
        // disposal.
        Single.zip(
            myClubUseCase.execute(
                MyClubUseCase.Param(
                    WeakReference(this.activity.get()),
                    activity,
                    date
                )
            ),
            getRefTypePracticesUseCase.execute(),
            BiFunction { myClubResult: MyClubUseCase.Result, typePractices: List<FiltersRepository.TypePratique> ->
                myClubResult to typePractices
            }
        )
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe(
                { (myClubResult, typePractices) ->
                    // On success
                    Timber.d("myClubInit onSuccess")

                    // On classe les clubs : ceux qui n'ont pas de créneaux et ceux qui en ont

                    val clubsNoCrenaux = myClubResult.clubs.partition {
                        // A club counts as having no slots when its busiest installation has zero
                        // slots, or when it has no installations at all (maxOfOrNull gives null,
                        // so the elvis yields true). For example, installations with 0 and 3 slots
                        // give a max of 3, so the club is not in this group.
                        it.installations.maxOfOrNull { it.slots.size }?.let { it == 0 } ?: true
                    }.first

                    // The same predicate is evaluated again; `second` keeps clubs where at least
                    // one installation has a slot.
                    val clubsWithCrenaux = myClubResult.clubs.partition {
                        it.installations.maxOfOrNull { it.slots.size }?.let { it == 0 } ?: true
                    }.second

                    // Only clubs with slots are sorted by name; clubs without slots keep the use
                    // case's order and are appended after them.
                    val sortedClubs = clubsWithCrenaux
                        .sortedBy { it.name }
                        .toMutableList()

                    sortedClubs.addAll(clubsNoCrenaux)
                    // Stored before the cells are built, so the cards and `getClubNameByCode` use
                    // the same order.
                    clubs = sortedClubs

                    // Et on génère les cells pour l'adapter
                    val cells = mutableListOf<MyClubsAdapter.Cell>()

                    // The top button is always the first cell, whether or not any clubs or
                    // messages exist.
                    cells.add(MyClubsAdapter.Cell.TopButton)

                    // The club name is shown on a message only when the user has more than one
                    // club; a null message becomes an empty string.
                    val allMessageCell = myClubResult.messages.map {
                        MyClubsAdapter.Cell.Message(
                            id = it.id,
                            message = it.message ?: "",
                            clubName = if (myClubResult.clubs.size > 1) it.clubName  else  null,
                            onClicked = { toast.value = it.message }
                        )
                    }

                    cells.addAll(allMessageCell)

                    // A distance is computed only if all four coordinates are non-zero; otherwise
                    // the card gets an empty distance. The computed value is in metres before
                    // formatting.
                    clubs.forEach { club ->

                        // On calcule la distance entre le club et la localisation de l'utilisateur
                        val distance = if (myClubResult.userLocation.lat != 0.0 && myClubResult.userLocation.lon != 0.0 && club.lat != 0.0 && club.lng != 0.0) {
                            formatDistance(SphericalUtil.computeDistanceBetween(
                                LatLng(myClubResult.userLocation.lat, myClubResult.userLocation.lon),
                                LatLng(club.lat, club.lng)))
                        } else {
                            ""
                        }

                        cells.add(
                            MyClubsAdapter.Cell.Card(
                                id = club.id,
                                clubName = club.name,
                                clubAddress = club.address,
                                clubLocation = "${club.codePostal} ${club.ville}",
                                distance = distance,
                                terrain = club.typeCourts.filterKeys { typeCour ->
                                    typePractices
                                        .filter { it.validity }
                                        .find { it.code == typeCour } != null
                                }.toList().joinToString(", ") { (type, nb) ->
                                    val typeLabel = if (type.uppercase() == FiltersRepository.PracticeEnum.PICKLE.name) context.getString(R.string.practice_pickleball).uppercase() else type
                                    // A count of 2 or more uses the plural string, while 1, or 0,
                                    // uses the singular one.
                                    context.getString(if (nb > 1) R.string.my_clubs_type_court_plural else R.string.my_clubs_type_court, typeLabel, nb.toString())
                                },
                                typeTerrain = club.practices,
                                committeeName = "",
                                showBookSlotsButton = club.installations.any { it.slots.isNotEmpty() }
                            )
                        )
                    }

                    // The header is added only when there is at least one closest club to list
                    // under it.
                    if (myClubResult.closestClubs.isNotEmpty()) {
                        cells.add(
                            MyClubsAdapter.Cell.Header(
                                context.getString(R.string.account_clubs_header_closest_clubs)
                            )
                        )
                    }

                    // Unlike the user's own clubs, the distance here is always computed, with no
                    // check for zero coordinates.
                    myClubResult.closestClubs.forEach { club ->
                        cells.add(
                            MyClubsAdapter.Cell.Card(
                                id = club.id,
                                clubName = club.name,
                                clubAddress = club.address,
                                clubLocation = "${club.codePostal} ${club.ville}",
                                distance = formatDistance(SphericalUtil.computeDistanceBetween(
                                    LatLng(myClubResult.userLocation.lat, myClubResult.userLocation.lon),
                                    LatLng(club.lat, club.lng))),
                                terrain = club.typeCourts.filterKeys { typeCour ->
                                    typePractices
                                        .filter { it.validity }
                                        .find { it.code == typeCour } != null
                                }.toList().joinToString(", ") { (type, nb) ->
                                val typeLabel = if (type.uppercase() == FiltersRepository.PracticeEnum.PICKLE.name) context.getString(R.string.practice_pickleball).uppercase() else type
                                // A court count above one picks the plural string, as for the user's own clubs.
                                context.getString(if (nb > 1) R.string.my_clubs_type_court_plural else R.string.my_clubs_type_court, typeLabel, nb.toString())
                            },
                                typeTerrain = club.practices,
                                committeeName = "",
                                showBookSlotsButton = club.installations.any { it.slots.isNotEmpty() }
                            )
                        )
                    }

                    // Only cards count here: if both club lists are empty, the empty state is
                    // added even when the top button and messages are present.
                    if (cells.none { it is MyClubsAdapter.Cell.Card }) {
                        cells.add(MyClubsAdapter.Cell.Separator)
                        cells.add(
                            MyClubsAdapter.Cell.Error(
                                icon = ContextCompat.getDrawable(context, R.drawable.error_holder),
                                title = context.getString(R.string.account_clubs_no_data_title),
                                label = context.getString(R.string.account_clubs_no_data_message)
                            )
                        )
                    }

                    // Published in a single assignment after the whole list is built, so observers
                    // never see a partial list.
                    this.cells.value = cells
                },
                { error ->
                    // On error
                    if (!fftErrorManager.handleError(error, this.activity, "myClubInit"))
                        // The generic error view is posted only when the error manager reports
                        // that it did not handle the error itself.
                        errors.value = Error.View(
                            icon = ContextCompat.getDrawable(context, R.drawable.generic_error),
                            title = context.getString(R.string.error_title_general),
                            message = error.toErrorMessage(context)
                        )
                }
            )
            .addTo(disposables)
    }

    /**
     * Disposing cancels any load still in flight, so no callback writes to the LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Searches only the user's clubs, not the closest clubs. `first` throws if no club has this
     * id, which includes any call made before a load succeeds.
     */
    fun getClubNameByCode(codeClub: String): String {
        return clubs
            .first { it.id == codeClub }
            .name
    }
}
