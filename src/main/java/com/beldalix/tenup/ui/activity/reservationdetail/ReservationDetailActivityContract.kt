/*
 * Defines the contract between the reservation detail activity and its presenter: View holds the
 * callbacks the presenter uses to drive the screen, Presenter holds the requests and coordinates
 * the activity reads, and Reservation is the display-ready value passed to showReservation.
 */
package com.beldalix.tenup.ui.activity.reservationdetail

import android.graphics.drawable.Drawable
import com.beldalix.tenup.adapter.PlayerAdapter.Cell as Player
import java.util.Calendar

interface ReservationDetailActivityContract {

    interface View {

        fun showMessage(message: String)

        fun showPartners(partners: List<Player>)

        fun setLoading(loading: Boolean)

        fun close()

        fun showEmptyPartners()

        fun showOnSitePayment()

        fun showReservation(reservation: Reservation)

        fun showError()
    }

    interface Presenter {
        fun loadReservation(reservationId: String, isMrt: Boolean)

        fun requestCancel(isMRT: Boolean)

        fun detach()

        /**
         * Read by the activity only when directions are requested, after loading.
         */
        val latitude: Double
        val longitude: Double
    }

    /**
     * date is text shown on the card, while dateStart and dateEnd supply calendar event times; a
     * null price leaves the card's price unset.
     */
    data class Reservation(
        val courtName: String,
        val typePratique: Drawable?,
        val duration: CharSequence,
        val clubName: String,
        val installationName: String,
        val date: String,
        val annulable: Boolean,
        val dateStart: Calendar,
        val dateEnd: Calendar,
        val address: String,
        val courtIndoor: Boolean,
        val surfaceType: String,
        val price: CharSequence?,
        val conditionSurcharge: String?
    )
}
