/*
 * Shows a fixed exercise bank of four sections with three entries each, and reports a screen view
 * to the injected TrackingPlan when it is created. Each entry's click listener calls its own
 * handler, which sends a click event built from the section title's tag and the entry's tag, then
 * opens ExerciseInfoActivity with one string resource per entry. The trackingPlan field is read in
 * onCreate, so it has to be injected before onCreate runs.
 */
package com.beldalix.tenup.coach.ui.exercises

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coreui.view.AccountOptionsView
import com.ua.evdatix.image.tracking.TrackingPlan
import java.util.Locale
import javax.inject.Inject

class MyExercisesActivity : BaseAppCompatActivity(), Injectable {

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras, so nothing needs to be passed
         * in to open it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MyExercisesActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    /**
     * Used for both the screen-view report in onCreate and every click event, so every handler
     * depends on it being set.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    // Views of the exercise bank layout
    private val toolbar: Toolbar get() = findViewById(R.id.u0)

    /**
     * Only the tag of each title is read, as the Chapter value for clicks on the three entries of
     * that section.
     */
    private val section1Title: TextView get() = findViewById(R.id.B)
    private val section2Title: TextView get() = findViewById(R.id.C)
    private val section3Title: TextView get() = findViewById(R.id.D)
    private val section4Title: TextView get() = findViewById(R.id.E)

    /**
     * The tag of each entry view becomes the click Label, and each entry is wired to its own
     * handler below.
     */
    private val section1Exercise1: AccountOptionsView get() = findViewById(R.id.p)
    private val section1Exercise2: AccountOptionsView get() = findViewById(R.id.t)
    private val section1Exercise3: AccountOptionsView get() = findViewById(R.id.u)
    private val section2Exercise1: AccountOptionsView get() = findViewById(R.id.v)
    private val section2Exercise2: AccountOptionsView get() = findViewById(R.id.w)
    private val section2Exercise3: AccountOptionsView get() = findViewById(R.id.x)
    private val section3Exercise1: AccountOptionsView get() = findViewById(R.id.y)
    private val section3Exercise2: AccountOptionsView get() = findViewById(R.id.z)
    private val section3Exercise3: AccountOptionsView get() = findViewById(R.id.A)
    private val section4Exercise1: AccountOptionsView get() = findViewById(R.id.q)
    private val section4Exercise2: AccountOptionsView get() = findViewById(R.id.r)
    private val section4Exercise3: AccountOptionsView get() = findViewById(R.id.s)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the toolbar getter is used, because that getter looks the view up
        // in this layout.
        setContentView(R.layout.c)

        // Setting the toolbar first is what makes supportActionBar non-null, so the two calls
        // below take effect rather than being skipped by the safe calls.
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.a)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The screen view is reported once per onCreate, so it is sent again whenever the activity
        // is recreated.
        val properties = mutableMapOf<TrackingPlan.Screen, Any>()
        properties[TrackingPlan.Screen.Level2] = 13
        properties[TrackingPlan.Screen.Chapter] = "Module_enseignants"
        properties[TrackingPlan.Screen.Page] = "Banque_exercices"
        trackingPlan.trackScreen(properties)

        // Each listener only forwards to a named handler, and all twelve follow the same pattern.
        section1Exercise1.setOnClickListener {
            onSection1Exercise1Click()
        }
        section1Exercise2.setOnClickListener {
            onSection1Exercise2Click()
        }
        section1Exercise3.setOnClickListener {
            onSection1Exercise3Click()
        }
        section2Exercise1.setOnClickListener {
            onSection2Exercise1Click()
        }
        section2Exercise2.setOnClickListener {
            onSection2Exercise2Click()
        }
        section2Exercise3.setOnClickListener {
            onSection2Exercise3Click()
        }
        section3Exercise1.setOnClickListener {
            onSection3Exercise1Click()
        }
        section3Exercise2.setOnClickListener {
            onSection3Exercise2Click()
        }
        section3Exercise3.setOnClickListener {
            onSection3Exercise3Click()
        }
        section4Exercise1.setOnClickListener {
            onSection4Exercise1Click()
        }
        section4Exercise2.setOnClickListener {
            onSection4Exercise2Click()
        }
        section4Exercise3.setOnClickListener {
            onSection4Exercise3Click()
        }
    }

    /**
     * The home arrow enabled in onCreate arrives here as android.R.id.home and goes back, while
     * other items do nothing; the method returns false for every item, home included.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return false
    }

    /**
     * The click event is sent before ExerciseInfoActivity starts, and the section title and entry
     * view used here must come from the same section so the Chapter and Label stay paired.
     */
    private fun onSection1Exercise1Click() {
        trackExerciseClick(section1Title.tag.toString(), section1Exercise1.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.k))
    }

    private fun onSection1Exercise2Click() {
        trackExerciseClick(section1Title.tag.toString(), section1Exercise2.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.l))
    }

    private fun onSection1Exercise3Click(){
        trackExerciseClick(section1Title.tag.toString(), section1Exercise3.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.m))
    }

    private fun onSection2Exercise1Click() {
        trackExerciseClick(section2Title.tag.toString(), section2Exercise1.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.n))
    }

    private fun onSection2Exercise2Click() {
        trackExerciseClick(section2Title.tag.toString(), section2Exercise2.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.o))
    }

    private fun onSection2Exercise3Click(){
        trackExerciseClick(section2Title.tag.toString(), section2Exercise3.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.p))
    }

    private fun onSection3Exercise1Click() {
        trackExerciseClick(section3Title.tag.toString(), section3Exercise1.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.q))
    }

    private fun onSection3Exercise2Click() {
        trackExerciseClick(section3Title.tag.toString(), section3Exercise2.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.r))
    }

    private fun onSection3Exercise3Click(){
        trackExerciseClick(section3Title.tag.toString(), section3Exercise3.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.s))
    }

    private fun onSection4Exercise1Click() {
        trackExerciseClick(section4Title.tag.toString(), section4Exercise1.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.t))
    }

    private fun onSection4Exercise2Click() {
        trackExerciseClick(section4Title.tag.toString(), section4Exercise2.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.u))
    }

    private fun onSection4Exercise3Click(){
        trackExerciseClick(section4Title.tag.toString(), section4Exercise3.tag.toString())
        ExerciseInfoActivity.start(this, getString(R.string.v))
    }

    /**
     * Both values are taken as text from view tags, and the map is sent in a single trackEvent
     * call.
     */
    private fun trackExerciseClick(section: String, exercise: String) {
        val properties = mutableMapOf<TrackingPlan.Event, Any>()
        properties[TrackingPlan.Event.Level2] = 13
        // Spaces become underscores and the text is upper-cased with the root locale, so a
        // section tag of "Mini tennis" is sent as "MINI_TENNIS" whatever the device locale.
        properties[TrackingPlan.Event.Chapter] = section.uppercase(Locale.ROOT).replace(" ", "_")
        // Unlike the chapter, the label keeps its case and only has spaces replaced, so an entry
        // tag of "Service 1" is sent as "Service_1".
        properties[TrackingPlan.Event.Label] = exercise.replace(" ", "_")
        // Every event from this screen is reported as a touch, since each one comes from a click
        // listener.
        properties[TrackingPlan.Event.Type] = TrackingPlan.ClickType.Touch
        trackingPlan.trackEvent(properties)
    }
}
