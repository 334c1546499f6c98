/*
 * A Parcelable value for one displayed slot. writeToParcel writes its fields in a fixed order, and
 * the Parcel constructor reads them back in the same order. The start and end travel as epoch
 * milliseconds and are rebuilt in the Paris time zone, so any other zone the sender used is lost.
 */
package com.beldalix.domain.usecase.terrain

import android.os.Parcel
import android.os.Parcelable
import com.beldalix.utils.getParisTimeZone2
import com.beldalix.utils.toIsoParisString
import java.util.Calendar

data class DisplayedSlot(
    val id: String,
    val start: Calendar,
    val end: Calendar,
    val courts: List<Terrain>,
    val capacity: Int,
    val typePratique: String,
    val surge: Boolean = false
) : Parcelable {
    /**
     * Fields must be read in the order writeToParcel writes them. The !! calls throw if a string
     * or the court list comes back null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        Calendar.getInstance(getParisTimeZone2()).apply { timeInMillis = source.readLong() },
        Calendar.getInstance(getParisTimeZone2()).apply { timeInMillis = source.readLong() },
        source.createTypedArrayList(Terrain.CREATOR)!!,
        source.readInt(),
        source.readString()!!,
        source.readByte().toInt() != 0
    )

    override fun toString(): String {
        // Leaves out id and capacity.
        return "${start.time.toIsoParisString()} -> ${end.time.toIsoParisString()}, court=${courts.size}, type=$typePratique, surge=$surge"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeLong(start.timeInMillis)
        writeLong(end.timeInMillis)
        // Each court is written with Terrain's own parceling, which CREATOR reads back.
        writeTypedList(courts)
        writeInt(capacity)
        writeString(typePratique)
        writeByte((if (surge) 1 else 0).toByte())
    }

    companion object CREATOR : Parcelable.Creator<DisplayedSlot> {
        override fun createFromParcel(parcel: Parcel): DisplayedSlot {
            return DisplayedSlot(parcel)
        }

        override fun newArray(size: Int): Array<DisplayedSlot?> {
            return arrayOfNulls(size)
        }
    }
}
