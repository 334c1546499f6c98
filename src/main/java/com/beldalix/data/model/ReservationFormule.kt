/*
 * Reservation option that @Parcelize turns into a Parcelable, generating the parcel write and read
 * code from the constructor properties so it can be passed in a Bundle or Intent.
 */
package com.beldalix.data.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ReservationFormule(
    val id: String,
    val userName: String?,
    val userId: String?,
    val priceTicket: Double?,
    val ticketLeft: Int?,
    val label: String,
    val isEligible: Boolean,
    val nbPlayers: Int,
    val bonusNextSlot: Boolean
) : Parcelable
