/*
 * Displays one lesson: its header fields, a list of participants and a list of lessons. The
 * injected presenter fills them by calling back through the View methods. onCreate sets up the
 * collapsing toolbar and both adapters before asking the presenter to load the lesson whose id
 * arrives in the "EXTRA_ID_LESSON" extra, since the show callbacks need the adapters. onDestroy
 * detaches the presenter. onStart records a screen view with the tracking plan.
 */
package com.beldalix.tenup.ui.activity.lesson

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.LessonsAdapter
import com.beldalix.tenup.adapter.ParticipantsAdapter
import com.google.android.material.appbar.AppBarLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_lesson.*
import javax.inject.Inject

class LessonDetailsActivity : AppCompatActivity(), LessonDetailsActivityContract.View, Injectable {

    /**
     * Set in onCreate; calling showParticipants or showLessons before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var participantAdapter: ParticipantsAdapter
    lateinit var lessonAdapter: LessonsAdapter
    @Inject
    lateinit var trackingPlan: TrackingPlan
    @Inject
    lateinit var presenter: LessonDetailsActivityContract.Presenter

    companion object {
    }

    override fun showParticipants(participants: List<LessonDetailsActivityContract.Cell.Participant>) {
        participantAdapter.submitList(participants)
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showLessons(lessons: List<LessonDetailsActivityContract.Cell.Lesson>) {
        lessonAdapter.submitList(lessons)
    }

    override fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showLessonDetails(lessonDetails: LessonDetailsActivityContract.LessonDetailsViewModel) {
        lessonName.text = lessonDetails.lessonName
        toolbarTitle.text = lessonDetails.lessonName
        lessonPlace.text = lessonDetails.lessonPlace
        lessonStartDate.text = lessonDetails.startDate
        lessonEndDate.text = lessonDetails.endDate
        // A count of zero shows the fixed day and time. A count such as 2 shows "2 " followed by
        // the reservation-by-week text, and the time line shows the late-reservation text.
        if (lessonDetails.weeklyReservationNumber == 0) {
            lessonDay.text = lessonDetails.lessonDay
            lessonTime.text = lessonDetails.lessonTime
        } else {
            val reservationByWeek = lessonDetails.weeklyReservationNumber.toString() + ' ' + getString(R.string.reservation_by_week)
            lessonDay.text = reservationByWeek
            lessonTime.text = getString(R.string.late_reservation)
        }
        distance.text = lessonDetails.distance
        // An empty distance string hides the view instead of leaving a blank gap.
        distance.visibility = if (lessonDetails.distance.length > 0) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Shows the toolbar title once the app bar is at least 80% collapsed
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val maxScroll = appBarLayout.totalScrollRange
                // With totalScrollRange 300, an offset of -240 gives 0.8 and shows the title,
                // while -200 gives about 0.67 and hides it.
                val percentage = Math.abs(verticalOffset).toFloat() / maxScroll.toFloat()
                if (percentage >= 0.8f) {
                    toolbarTitle.visibility = View.VISIBLE
                } else {
                    toolbarTitle.visibility = View.GONE
                }
            }
        })
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        // The action bar title is blanked so that only toolbarTitle shows the lesson name.
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayShowHomeEnabled(true)
        participantAdapter = ParticipantsAdapter()
        participantsView.adapter = participantAdapter
        lessonAdapter = LessonsAdapter()
        lessonsView.adapter = lessonAdapter
        lessonsView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        presenter.apply {
            // A missing id throws, so any caller must put it under "EXTRA_ID_LESSON". The load is
            // requested only after both adapters are attached.
            loadLesson(intent?.getStringExtra("EXTRA_ID_LESSON") ?: throw IllegalArgumentException("Missing idLesson"))
        }
    }

    override fun onDestroy() {
        // Detaching before super tells the presenter the view is going away before the activity
        // finishes its own teardown.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The home arrow closes the screen, and the superclass result is still returned.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun getFragmentActivity(): FragmentActivity = this

    public override fun onStart() {
        super.onStart()
        // This runs on every onStart, so returning to the screen from elsewhere records another
        // view.
        trackingPlan.trackScreen(
        mapOf(
        TrackingPlan.Screen.Level2 to 3,
        TrackingPlan.Screen.Page to "evenement_cours"
        )
        )
    }
}
