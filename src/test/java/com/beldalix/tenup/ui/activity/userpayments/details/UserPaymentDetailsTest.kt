/*
 * Opens a waiting due's details from the club payments screen and checks the amount, the product
 * and the family members listed. The pager is given an exact size, and waitingDues() from
 * UserPaymentsTest waits until the dues list has been filled twice, so the touched row has a valid
 * position. The details activity is built from the intent the payments screen started.
 */
package com.beldalix.tenup.ui.activity.userpayments.details

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.standin.ApiStandIn
import com.beldalix.tenup.AppTestRunner
import com.beldalix.tenup.R
import com.beldalix.tenup.await
import com.beldalix.tenup.started
import com.beldalix.tenup.touch
import com.beldalix.tenup.logIn
import com.beldalix.tenup.ui.activity.club.ClubSearchTest.Companion.row
import com.beldalix.tenup.ui.activity.userpayments.UserPaymentsActivity
import com.beldalix.tenup.ui.activity.userpayments.UserPaymentsTest.Companion.waitingDues
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A due of my club payments opens its details: its amount and what it pays for, for each member of the family. */
@RunWith(AppTestRunner::class)
class UserPaymentDetailsTest {

    companion object {
        val api = ApiStandIn()

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            System.setProperty("tenup.api.url", api.start())
        }
    }

    @Test
    fun aDueOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        logIn()
        val screen = Robolectric.buildActivity(UserPaymentsActivity::class.java, Intent(app, UserPaymentsActivity::class.java)).setup().get()
        // Builds an EXACTLY measure spec for a size in pixels.
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Gives the pager a fixed 1080×1920 size before its dues list is waited on, as
        // UserPaymentsTest does.
        screen.findViewById<View>(R.id.viewPager).measure(exactly(1080), exactly(1920))
        val dues = screen.waitingDues()
        // The first row is touched only after both fills of the list; a row touched during the
        // second fill would read position -1.
        touch(await { dues.getChildAt(0) })

        val details = Robolectric.buildActivity(UserPaymentDetailsActivity::class.java, started(screen, UserPaymentDetailsActivity::class.java)).setup().get()
        // Replacing the comma makes "120,00 €" compare as "120.00 €".
        assertEquals("120.00 €", details.findViewById<TextView>(R.id.amount).text.toString().replace(',', '.'))
        val products = details.findViewById<RecyclerView>(R.id.products)
        // Builds a view holder for every adapter position through ClubSearchTest's row helper,
        // whether on screen or not.
        val rows = (0 until products.adapter!!.itemCount).map { products.row(it) } // as the head of the family sees it: by member
        // firstNotNullOf takes the first row with an R.id.kj view and throws if none has one.
        assertEquals("Cotisation 2027", rows.firstNotNullOf { it.findViewById<TextView>(R.id.kj) }.text.toString())
        // Only rows with an R.id.fd view count. Exactly two are expected, the first showing the
        // app's general_me string.
        assertEquals(listOf(app.getString(R.string.general_me), "Léo. M"), rows.mapNotNull { it.findViewById<TextView>(R.id.fd)?.text?.toString() })
    }
}
