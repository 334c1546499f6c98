/*
 * Describes one bookable court slot: its time range, court details, price, eligibility and payment
 * method, plus optional end time and price for the following slot. Like Installation, it is
 * written to an Android Parcel by writeToParcel and rebuilt by the Parcel constructor, which must
 * read the same fields in the same order. Calendars are stored only as epoch milliseconds and are
 * rebuilt in the time zone returned by getParisTimeZone.
 */
package com.beldalix.domain.usecase.terrain

import android.os.Parcel
import android.os.Parcelable
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.profile.paymentTypeFromCode
import com.beldalix.utils.getParisTimeZone
import java.util.Calendar

data class Terrain(
    val id: String,
    val slotId: String,
    val start: Calendar,
    var end: Calendar,
    val mrtDelayDispo: Int = 0,
    val terrainName: String,
    val codeTypePratique: String?,
    val libelleTypePratique: String?,
    val libelleNature: String,
    var price: Double = -1.0,
    val courtCouvert: Boolean,
    val surge: Boolean,
    val conditionDisponibilite: String? = null,
    var eligible: Boolean = true,
    val messageAcces: String? = null,
    val moyenDePaiement: GetUserPaymentsUseCase.PaymentType? = null,
    val endNextSlot: Calendar?,
    val priceNextSlot: Double = -1.0,
    val slotCount: Int = 0
) : Parcelable {

    /**
     * Nullable strings use a plain readString, and the fields with !! throw if their string was
     * null. Each Calendar is rebuilt from its millis, so the instant is kept but any other time
     * zone set on the original is replaced.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        Calendar.getInstance(getParisTimeZone()).apply { timeInMillis = parcel.readLong() },
        Calendar.getInstance(getParisTimeZone()).apply { timeInMillis = parcel.readLong() },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()?.let { paymentTypeFromCode(it) },
        parcel.readLong().let { millis -> if (millis == 0L) null else Calendar.getInstance(getParisTimeZone()).apply { timeInMillis = millis } },
        parcel.readDouble(),
        parcel.readInt()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(slotId)
        parcel.writeLong(start.timeInMillis)
        parcel.writeLong(end.timeInMillis)
        parcel.writeInt(mrtDelayDispo)
        parcel.writeString(terrainName)
        parcel.writeString(codeTypePratique)
        parcel.writeString(libelleTypePratique)
        parcel.writeString(libelleNature)
        parcel.writeDouble(price)
        parcel.writeByte(if (courtCouvert) 1 else 0)
        parcel.writeByte(if (surge) 1 else 0)
        parcel.writeString(conditionDisponibilite)
        parcel.writeByte(if (eligible) 1 else 0)
        parcel.writeString(messageAcces)
        parcel.writeString(moyenDePaiement?.code)
        parcel.writeLong(endNextSlot?.timeInMillis ?: 0)
        parcel.writeDouble(priceNextSlot)
        parcel.writeInt(slotCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Terrain> {
        override fun createFromParcel(parcel: Parcel): Terrain {
            return Terrain(parcel)
        }

        override fun newArray(size: Int): Array<Terrain?> {
            return arrayOfNulls(size)
        }
    }
}
