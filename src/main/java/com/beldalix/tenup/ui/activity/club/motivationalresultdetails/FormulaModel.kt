/*
 * Carries one formula between Android components as a Parcelable: writeToParcel flattens its
 * fields and CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.beldalix.tenup.ui.activity.club.motivationalresultdetails

import android.os.Parcel
import android.os.Parcelable

data class FormulaModel(
    val idFormula: Int,
    val practices: List<String>,
    val title: String,
    val description: String,
    val millesime: Int,
    val price: Double
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them (int, string list, two strings,
     * int, double), so changing one side alone misreads every later field; a null list or string
     * throws at the !! assertions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idFormula)
        parcel.writeStringList(practices)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(millesime)
        parcel.writeDouble(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FormulaModel> {
        override fun createFromParcel(parcel: Parcel): FormulaModel = FormulaModel(parcel)

        override fun newArray(size: Int): Array<FormulaModel?> = arrayOfNulls(size)
    }
}
