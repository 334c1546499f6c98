/*
 * Stores the outcome of one epreuve registration as a Parcelable, with an optional nested
 * RegistrationEpreuvePayment. The secondary constructor and writeToParcel must keep the same field
 * order, because the parcel stores values by position only.
 */
package com.beldalix.domain.usecase.epreuve

import android.os.Parcel
import android.os.Parcelable

data class RegistrationEpreuveResult(
    val idInscription: Long,
    val paiement: RegistrationEpreuvePayment?,
    val dateLot: String,
    val idJoueur: Long,
    val confirmation: Boolean,
    val statut: String
) : Parcelable {

    /**
     * Both strings are non-null in this class, so a correctly written parcel never holds null
     * there. If it did, the !! would throw a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readParcelable(RegistrationEpreuvePayment::class.java.classLoader),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(idInscription)
        // A null paiement is written as a null marker, and readParcelable in the constructor turns
        // it back into null.
        parcel.writeParcelable(paiement, 0)
        parcel.writeString(dateLot)
        parcel.writeLong(idJoueur)
        // The Boolean is stored as the byte 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte(if (confirmation) 1 else 0)
        parcel.writeString(statut)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RegistrationEpreuveResult> {
        override fun createFromParcel(parcel: Parcel): RegistrationEpreuveResult = RegistrationEpreuveResult(parcel)

        override fun newArray(size: Int): Array<RegistrationEpreuveResult?> = arrayOfNulls(size)
    }
}
