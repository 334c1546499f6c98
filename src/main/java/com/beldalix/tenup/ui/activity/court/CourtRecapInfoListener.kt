/*
 * Callback that gets whether the user's info is complete and starts the court booking from the
 * recap screen. It works out the price and end time from the view model's slot, and extends both
 * to the next slot when reserveNextSlot is set. With complete info it asks the view model to
 * create the reservation. Otherwise it opens CheckInfoPaymentActivity with the same amount and
 * end.
 */
package com.beldalix.tenup.ui.activity.court

import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentActivity
import com.beldalix.tenup.ui.activity.payment.CheckInfoPaymentViewModel
import com.beldalix.utils.formatIsoAtTenAm
import com.beldalix.utils.toIsoParisString
import timber.log.Timber

class CourtRecapInfoListener(
    private val terrain: Terrain?,
    private val activity: CourtRecapActivity,
    private val installation: Installation
) : (Boolean) -> Unit {

    override operator fun invoke(hasAllInfo: Boolean) {
        // The price falls back to 0.0 when the terrain or its price is null. The end time defaults
        // to the view model's end.
        var price = terrain?.price ?: 0.0
        var endTime = activity.courtRecapActivityViewModel.end.time.toIsoParisString()
        var endCal = activity.courtRecapActivityViewModel.end
        // Needs a non-null terrain, because the !! throws before any booking starts. The copy
        // named original takes the adjusted price and end.
        val original = terrain!!.copy()

        // Both slots are booked, so the prices add (for example 20.0 + 15.0 = 35.0) and the end
        // moves to endNextSlot, which must then be non-null.
        if (activity.courtRecapActivityViewModel.reserveNextSlot) {
            price = price + (terrain?.priceNextSlot ?: 0.0)
            endTime = terrain?.endNextSlot!!.time.toIsoParisString()
            endCal = terrain?.endNextSlot!!
            original.price = price
            original.end = endCal
        }

        if (hasAllInfo) {
            Timber.d("terrain?.price = ${terrain?.price}")

            // Dates and hours come from the view model's start, and isTicketError is true only for
            // on-site payment.
            activity.courtRecapActivityViewModel
                .createMrtReservation(
                    price = price,
                    courtId = activity.courtRecapActivityViewModel.terrain.id,
                    slotStartHour = activity.courtRecapActivityViewModel.start.time.toIsoParisString(),
                    slotDate = activity.courtRecapActivityViewModel.start.time.formatIsoAtTenAm(),
                    slotEndHour = endTime,
                    isTicketError = terrain?.moyenDePaiement is GetUserPaymentsUseCase.PaymentType.PAIEMENT_SUR_PLACE
                )
        }
        else {
            // The intent carries original, with any next-slot price and end, unless a partner is
            // mandatory; in that case it carries the unadjusted terrain.
            val intent = CheckInfoPaymentActivity.buildIntent(
                context = activity,
                "FROM_RESERVATION_MRT",
                from = CheckInfoPaymentViewModel.From.ReservationMrt,
                amount = price,
                codeClub = activity.courtRecapActivityViewModel.codeClub,
                reservationId = activity.courtRecapActivityViewModel.terrain.slotId,
                courtId = activity.courtRecapActivityViewModel.terrain.id,
                start = activity.courtRecapActivityViewModel.start,
                end = endCal,
                terrain = if (!activity.courtRecapActivityViewModel.isMandatoryPartner) original else terrain,
                installation = installation,
                mrtDate = activity.courtRecapActivityViewModel.start.time.formatIsoAtTenAm()
            )
            activity.startActivity(intent)
        }
    }
}
