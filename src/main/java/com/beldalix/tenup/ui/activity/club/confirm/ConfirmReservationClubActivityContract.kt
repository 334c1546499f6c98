/*
 * Holds the empty View interface that the confirmation activity implements.
 */
package com.beldalix.tenup.ui.activity.club.confirm

interface ConfirmReservationClubActivityContract {

    interface View
}
