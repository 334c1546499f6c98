package com.beldalix.tenup.coach.ui.exercises

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.coreui.view.AccountOptionsView
import com.beldalix.tenup.logIn
import com.beldalix.tenup.started
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.account.AccountFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A coach opens the exercise bank from the account menu and reads an exercise. */
@RunWith(AppTestRunner::class)
class MyExercisesTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aCoachOpensAnExercise() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(RuntimeEnvironment.getApplication(), openMenu = true)).setup().get()
        val account = await { (main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? AccountFragment)?.view }
        touch(await { account.findViewById<View>(R.id.handleExercises).takeIf { it.hasOnClickListeners() } })
        val bank = Robolectric.buildActivity(MyExercisesActivity::class.java, generateSequence { shadowOf(main).nextStartedActivity }.last()).setup().get()
        // The bank as shown: each section's title, then its exercises' titles; the first exercise of the second section is touched.
        val list = bank.findViewById<View>(R.id.B).parent as ViewGroup
        val shown = texts(list).filter { it.isNotEmpty() }
        val sections = listOf(R.string.exercise_bank_section_1, R.string.exercise_bank_section_2, R.string.exercise_bank_section_3,
            R.string.exercise_bank_section_4).map { bank.getString(it) }
        assertEquals(listOf(0, 4, 8, 12), sections.map { shown.indexOf(it) })
        touch((0 until list.childCount).map { list.getChildAt(it) }.first { it is AccountOptionsView && texts(it).contains(shown[5]) })
        val info = Robolectric.buildActivity(ExerciseInfoActivity::class.java, started(bank, ExerciseInfoActivity::class.java)).setup().get()
        val page = info.findViewById<WebView>(R.id.z0)
        assertEquals(bank.getString(R.string.n), shadowOf(page).lastLoadedUrl)
        // The page is measured to the room below the toolbar (Robolectric's web view takes no frame), and none of the
        // health questionnaire's dialog views (layout b) show.
        val screen = info.findViewById<View>(android.R.id.content)
        assertEquals(listOf(screen.width, screen.height - info.findViewById<View>(R.id.u0).height), listOf(page.measuredWidth, page.measuredHeight))
        assertEquals(emptyList<Int>(), listOf(R.id.E, R.id.F, R.id.I, R.id.M, R.id.i, R.id.j, R.id.p).filter { info.findViewById<View>(it).isShown })
    }
}
