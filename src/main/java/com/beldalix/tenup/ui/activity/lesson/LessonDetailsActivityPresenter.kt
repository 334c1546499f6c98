/*
 * Fills the lesson details screen in two chained steps: loadLesson first asks for the user's
 * position and keeps the first result, then loadLessonList fetches the lesson and pushes a header
 * view model, participant cells and lesson cells to the view. The position is only shared through
 * the userLocation field, which is set before the list request starts so the distance can be
 * computed. Both subscriptions go into one CompositeDisposable, and detach disposes it and drops
 * the view.
 */
package com.beldalix.tenup.ui.activity.lesson

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.lesson.GetLessonDetailsUseCase
import com.beldalix.domain.usecase.lesson.GetLessonListUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.competition.formatDistance
import com.beldalix.utils.formatShortYearDate
import com.beldalix.utils.formatTimeHhMm
import com.beldalix.utils.formatWeekdayDateTime
import com.beldalix.utils.mapFFTDay
import com.beldalix.utils.parseDate
import com.beldalix.utils.parseIsoDate
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toJsonString
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class LessonDetailsActivityPresenter @Inject constructor(private var view: LessonDetailsActivityContract.View?, private val getUserPositionUseCase: GetUserPositionUseCase, private val getLessonDetailsUseCase: GetLessonDetailsUseCase, private val getLessonListUseCase: GetLessonListUseCase, internal val context: Context) : LessonDetailsActivityContract.Presenter {

	/**
	 * Null until a position arrives; it stays null when the position request fails, which leaves
	 * the distance empty.
	 */
	private var userLocation: GetUserPositionUseCase.UserLocation? = null

	private val compositeDisposable = CompositeDisposable()

	/**
	 * Disposing stops pending callbacks, and nulling the view turns any remaining view?. calls
	 * into no-ops, so the presenter cannot be reused after this.
	 */
	override fun detach() {
		compositeDisposable.dispose()
		view = null
	}

	override fun loadLesson(idLesson: String) {
		// The activity is wrapped in a WeakReference so the position request does not keep a
		// detached activity alive.
		getUserPositionUseCase.execute(GetUserPositionUseCase.Param(WeakReference(view?.getFragmentActivity())))
			.doOnSubscribe { view?.showProgress(true) }
			.doAfterTerminate { view?.showProgress(false) }
			.firstOrError()
			.subscribe(
				{
					Timber.d("getUserPosition onSuccess $it")
					userLocation = it
					loadLessonList(idLesson)
				},
				{
					Timber.e(it, "getUserPosition onError: ")
					// The lesson list is still loaded without a user position
					loadLessonList(idLesson)
				}
			).addTo(compositeDisposable)
	}

	private fun loadLessonList(idLesson: String) {
		// Each emitted details value re-renders the header, participants and lessons in full.
		getLessonListUseCase.execute(GetLessonListUseCase.Param(idLesson))
			.doOnSubscribe { view?.showProgress(true) }
			.doAfterTerminate { view?.showProgress(false) }
			.subscribe(
				{ details ->
					Timber.i("GetLessonListUseCase onNext: ${details.toJsonString()}")

					// The weekdays array is indexed by Calendar day constants, with slot 0 empty,
					// so mapFFTDay must return a Calendar value and falls back to Calendar.MONDAY.
					val dateSymbol = DateFormatSymbols(Locale.getDefault())
					val weekDays = dateSymbol.weekdays

					view?.showLessonDetails(LessonDetailsActivityContract.LessonDetailsViewModel(
						lessonName = details.lessonName,
						lessonPlace = details.clubName,
						weeklyReservationNumber = details.weeklyReservationNumber ?: 0,
						startDate = details.startDate?.parseDate()?.formatShortYearDate()
							?: "",
						endDate = details.endDate?.parseDate()?.formatShortYearDate()
							?: "",
						lessonDay = weekDays[details.day.mapFFTDay(defaultDay = Calendar.MONDAY)]
							.replaceFirstChar {
								// Only a lowercase first letter is changed, so a French "lundi"
								// becomes "Lundi".
								if (it.isLowerCase())
									it.titlecase(Locale.getDefault())
								else it.toString()
							},
						lessonTime = details.time?.parseIsoDate()?.formatTimeHhMm() ?: "",
						distance = userLocation?.let {
							// A missing lat or lon leaves the distance empty, as does a missing
							// user location.
							val lat = details.lat ?: return@let null
							val lon = details.lon ?: return@let null
							// computeDistanceBetween returns metres between the lesson and the
							// user, which formatDistance turns into display text.
							SphericalUtil.computeDistanceBetween(LatLng(lat, lon), LatLng(it.lat, it.lon)).let(::formatDistance)
						} ?: ""
					))

					view?.showParticipants(
						details.participants
							.asSequence()
							.map {
								// An empty name becomes the unknown player string and sets
								// isUnknownPlayer, and an empty ranking is shown as "NC".
								LessonDetailsActivityContract.Cell.Participant(id = it.id
									, name = if (it.name.isNotEmpty()) it.name else context.getString(R.string.unknown_player)
									, ranking = if (it.ranking.isNotEmpty()) it.ranking else "NC"
									, image = null, age = ""
									, isUnknownPlayer = it.name.isEmpty())
							}
							.toList()
					)
					Timber.d("**** ${details.lessons.toList().toJsonString()}")
					view?.showLessons(
						details.lessons
							.map {
								// Canceled lessons get the canceled icon and all others the
								// registered icon.
								LessonDetailsActivityContract.Cell.Lesson(
									image = if (!it.isCanceled) R.drawable.ic_registered_lessons else R.drawable.ic_canceled_lessons,
									label = it.date.formatWeekdayDateTime(),
									isCanceled = it.isCanceled
								)
							}
							.toList()
					)
				},
				{
					Timber.e(it, "getLessonDetailsUseCase onError: ")
					// Errors only produce a toast, and nothing retries the request.
					view?.showToast(it.toErrorMessage(context))
				}
			).addTo(compositeDisposable)
	}
}
