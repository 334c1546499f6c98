package com.beldalix.tenup.ui.fragment.home.notconnected

import com.beldalix.tenup.AppTestRunner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.beldalix.tenup.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class HomeNotConnectedTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // The value returned by api.start() becomes the tenup.api.url system property, and the
            // app is then built against it.
            System.setProperty("tenup.api.url", api.start())
        }
    }

    /**
     * Lays the list out at a fixed 1080x1920 size so that adapter position 0 gets a view holder.
     * It answers the text of that row's textItemName, or null when there is no holder or the text
     * is empty, so the enclosing await block stays null until the row is bound.
     */
    private fun RecyclerView.firstName() = run {
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.textItemName)?.text?.toString()?.takeIf { it.isNotEmpty() }
    }

    @Test
    fun theLoggedOutHomeShowsNearbyClubsAndArticles() {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The cast yields null until the container holds HomeNotConnectedFragment, and requireView
        // is taken only after that.
        val home = await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? HomeNotConnectedFragment }.requireView()
        assertEquals("TC Exemple", await { home.findViewById<RecyclerView>(R.id.recyclerClubs).firstName() })
        assertEquals("La saison 2027 est ouverte", await { home.findViewById<RecyclerView>(R.id.recyclerArticles).firstName() })
        // a club opens from its card
        home.requestLayout()
        // Gives the main looper 100 ms to run the requested layout and the work it posted, so the
        // first child is a laid-out card before it is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // getChildAt(0) is the first attached child and is taken to be the club at adapter
        // position 0.
        touch(home.findViewById<RecyclerView>(R.id.recyclerClubs).getChildAt(0).findViewById(R.id.layoutItem))
        await { main.supportFragmentManager.findFragmentById(R.id.mainContainer) as? ClubDetailsFragment }
    }
}
