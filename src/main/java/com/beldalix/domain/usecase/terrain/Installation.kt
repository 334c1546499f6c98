/*
 * Holds one installation's details and its displayed slots, and writes them to an Android Parcel
 * and reads them back so they can be passed between components. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel stores no field
 * names.
 */
package com.beldalix.domain.usecase.terrain

import android.os.Parcel
import android.os.Parcelable

data class Installation(
    val id: String,
    val isMainInstallation: Boolean,
    val name: String,
    val address: String,
    val city: String,
    var slots: List<DisplayedSlot>,
    val clubCode: String,
    val maxDate: Int = 0,
    val distance: Float? = null,
    val hideDistance: Boolean? = false,
    val postalCode: String,
    val clubName: String
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and a mismatch would shift
     * every later read. Each !! throws if a non-null string field comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(DisplayedSlot.CREATOR)!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readValue(Float::class.java.classLoader) as? Float,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeByte(if (isMainInstallation) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(city)
        // Pairs with createTypedArrayList(DisplayedSlot.CREATOR) on the read side, so each slot is
        // written and rebuilt through DisplayedSlot's own Parcelable code.
        parcel.writeTypedList(slots)
        parcel.writeString(clubCode)
        parcel.writeInt(maxDate)
        // writeValue stores a type tag before the value, so a null distance or hideDistance comes
        // back as null instead of a default number or boolean.
        parcel.writeValue(distance)
        parcel.writeValue(hideDistance)
        parcel.writeString(postalCode)
        parcel.writeString(clubName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Installation> {
        override fun createFromParcel(parcel: Parcel): Installation {
            return Installation(parcel)
        }

        override fun newArray(size: Int): Array<Installation?> {
            return arrayOfNulls(size)
        }
    }
}
