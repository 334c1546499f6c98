/*
 * Opens the certified records screen as the statistics screen's button does. It then checks the
 * row listed for the homologated match and the dates shown once a season is chosen, all served
 * from api's data. openMyRecord logs in and builds MainActivity. It opens the statistics, touches
 * C8 once it shows, and builds the started activity from the intent that touch produced.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.laidOut
import com.beldalix.tenup.logIn
import com.beldalix.tenup.started
import com.beldalix.tenup.texts
import com.beldalix.tenup.touch
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.stats.openMyStatistics
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** My certified record, opened as my statistics' record button opens it. */
@RunWith(AppTestRunner::class)
class CertifiedRecordsTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun myHomologatedMatchIsListedWithItsOpponent() {
        val screen = openMyRecord()
        val list = screen.findViewById<RecyclerView>(R.id.recordsList)
        // data.json "matchs": one homologated win over Julie Durand (15/2), on 5 December 2026.
        val row = await { laidOut(list, 1920).findViewHolderForAdapterPosition(0)?.itemView?.let(::texts) }
        // row.toString() is the failure message, so a failed check prints every text of the row.
        // The date is matched only by its day, 05.
        assertTrue(row.toString(), row.any { "Durand" in it } && "15/2" in row && "05" in row)
    }

    @Test
    fun aChosenSeasonShowsItsDates() {
        val screen = openMyRecord()
        // The block waits until the spinner holds more than one entry, so that index 1 exists to
        // select.
        val seasons = await { screen.findViewById<Spinner>(R.id.millesimeSpinner).takeIf { it.count > 1 } }
        // data.json "fft/v1/ref/millesime/liste": the ranking first, then season 2026, from 1 September 2025.
        seasons.setSelection(1)
        // This passes once the start date of the season at index 1 appears in datesText.
        await { screen.findViewById<TextView>(R.id.datesText).text.toString().takeIf { "2025-09-01" in it } }
    }

    private fun openMyRecord(): CertifiedRecordsActivity {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val stats = openMyStatistics(main)
        touch(await { stats.findViewById<Button>(R.id.C8).takeIf { it.isShown } })
        // started(main, ...) gives the intent main started for CertifiedRecordsActivity, and the
        // screen is built from it.
        val screen = Robolectric.buildActivity(CertifiedRecordsActivity::class.java, started(main, CertifiedRecordsActivity::class.java)).setup().get()
        return screen
    }
}
