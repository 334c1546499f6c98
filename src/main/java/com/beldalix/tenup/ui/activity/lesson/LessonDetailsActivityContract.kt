/*
 * Defines the lesson details screen's contract. The presenter loads a lesson by id and pushes
 * display-ready strings and list cells to the view, and it is detached when the view is destroyed.
 */
package com.beldalix.tenup.ui.activity.lesson

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity

interface LessonDetailsActivityContract {

    interface View {

        fun showParticipants(participants: List<Cell.Participant>)
        fun showToast(message: String)
        fun showLessons(lessons: List<Cell.Lesson>)
        fun showProgress(show: Boolean)
        fun showLessonDetails(lessonDetails: LessonDetailsViewModel)
        fun getFragmentActivity(): FragmentActivity
    }

    interface Presenter {

        fun detach()

        /**
         * Receives the id that the activity reads from its intent.
         */
        fun loadLesson(idLesson: String)
    }

    sealed class Cell {
        data class Participant(val id: String, val image: Drawable?, val name: String, val age: String, val ranking: String, val isUnknownPlayer: Boolean)
        data class Lesson(val image: Int, val label: String, val isCanceled: Boolean)
    }

    /**
     * The activity treats a weeklyReservationNumber of 0 as "show lessonDay and lessonTime" and
     * any other count as weekly reservations.
     */
    data class LessonDetailsViewModel(val lessonName: String, val lessonPlace: String, val startDate: String, val endDate: String, val lessonDay: String,
                                      val lessonTime: String, val distance: String, val weeklyReservationNumber: Int?)
}
