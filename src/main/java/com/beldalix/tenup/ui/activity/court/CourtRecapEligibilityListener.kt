/*
 * Callback for the ticket eligibility result. It does nothing for guests; for other users it
 * stores the flag on the activity, then refreshes the eligibility labels and logs the flag.
 */
package com.beldalix.tenup.ui.activity.court

import timber.log.Timber

class CourtRecapEligibilityListener(
    private val isGuest: Boolean,
    private val activity: CourtRecapActivity
) : (Boolean) -> Unit {
    override operator fun invoke(isEligible: Boolean) {
        if (!isGuest){
            activity.apply {
                this.hasTicket=isEligible
                updateEligibilityLabels()
            }
            Timber.d("ttt isTicketEligible => ${activity.hasTicket}")
        }
    }
}
