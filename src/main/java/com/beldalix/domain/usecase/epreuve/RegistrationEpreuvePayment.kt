/*
 * Holds the four monetary amounts of one registration payment as a Parcelable, so it can be passed
 * between Android components or nested inside RegistrationEpreuveResult.
 */
package com.beldalix.domain.usecase.epreuve

import android.os.Parcel
import android.os.Parcelable

data class RegistrationEpreuvePayment(
    val montantReductionEpreuveSuppl: Double,
    val montantReductionAdherent: Double,
    val montantDuBase: Double,
    val montantDu: Double
) : Parcelable {

    /**
     * Fields are read in the same order that writeToParcel writes them. Parcels carry no field
     * names, so changing either order swaps amounts without raising any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(montantReductionEpreuveSuppl)
        parcel.writeDouble(montantReductionAdherent)
        parcel.writeDouble(montantDuBase)
        parcel.writeDouble(montantDu)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up the companion named CREATOR to rebuild instances, which includes when
     * readParcelable restores a nested payment.
     */
    companion object CREATOR : Parcelable.Creator<RegistrationEpreuvePayment> {
        override fun createFromParcel(parcel: Parcel): RegistrationEpreuvePayment = RegistrationEpreuvePayment(parcel)

        override fun newArray(size: Int): Array<RegistrationEpreuvePayment?> = arrayOfNulls(size)
    }
}
