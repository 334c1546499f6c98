/*
 * Defines the MVP contract for a score-entry screen. The View receives display calls for set
 * count, players, scores, field errors, loading and messages. The Presenter is started with a weak
 * activity reference and an optional From that tells it which launch case applies. From is a
 * sealed class with two cases: CreateChallenge carries a full match description, and
 * UpdateChallenge carries only a match id and a flag. Each Parcelable writes its fields in a fixed
 * order that its Parcel constructor reads back in the same order, so any change to one side must
 * be made to the other.
 */
package com.beldalix.tenup.ui.activity.match.fillscore.loisir

import android.os.Parcel
import android.os.Parcelable
import com.beldalix.utils.getParisTimeZone2
import java.lang.ref.WeakReference
import java.util.Calendar

interface FillScoreLoisirActivityContract {

    interface View {
        fun setSubmitEnabled(enabled: Boolean)
        fun hideKeyboard()
        fun showSetCount(count: Int)
        fun showPlayerCount(numberOfPlayer: Int)
        fun showPlayerName(playerName: String)
        fun showScore(playerScore: Int)
        fun showSetError(setIndex: Int)
        fun showPlayers(players: List<String?>)
        fun showEmptyState()
        fun showLoading()
        fun hideLoading()
        fun showMessage(message: String)
        fun showFieldError(fieldNumber: Int, fieldError: String)
    }

    interface Presenter {
        fun init(activity: WeakReference<android.app.Activity>, from: From?)
        fun detach()
        fun selectSet(setIndex: Int)
        fun setScore(setIndex: Int, playerScore: Int)
        fun submit()
        fun onSubmit()
    }

    /**
     * Player holds three non-null strings. Its Parcel constructor applies !! to each one, so a
     * parcel that holds a null string throws a NullPointerException when it is read.
     */
    data class Player(val idCrm: String, val firstName: String, val lastName: String) : Parcelable {

        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(idCrm)
            parcel.writeString(firstName)
            parcel.writeString(lastName)
        }

        override fun describeContents(): Int = 0

        /**
         * The companion is named CREATOR, which gives the static CREATOR field that Android looks
         * up when it rebuilds a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<Player> {
            override fun createFromParcel(parcel: Parcel): Player = Player(parcel)

            override fun newArray(size: Int): Array<Player?> = arrayOfNulls(size)
        }
    }

    /**
     * Sealed, so a when over From covers exactly CreateChallenge and UpdateChallenge with no else
     * branch.
     */
    sealed class From : Parcelable {

        data class CreateChallenge(
                val user: Player,
                val partner: Player?,
                val challenger: Player,
                val challengerPartner: Player?,
                val dateTime: Calendar,
                val formatCode: String,
                val practice: String,
                val location: String?,
        ) : From() {

            /**
             * Reads the fields in the same order writeToParcel writes them. user and challenger
             * are forced non-null, while both partners and location may be null. dateTime is
             * rebuilt from epoch millis into a new Calendar in the getParisTimeZone2() zone, so
             * the instant is kept but the sender's Calendar zone is not.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readParcelable<Player>(Player::class.java.classLoader)!!,
                    parcel.readParcelable(Player::class.java.classLoader),
                    parcel.readParcelable<Player>(Player::class.java.classLoader)!!,
                    parcel.readParcelable(Player::class.java.classLoader),
                    Calendar.getInstance(getParisTimeZone2()).apply { timeInMillis = parcel.readLong() },
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // A null partner is written as a null marker, and readParcelable returns that
                // marker as null.
                parcel.writeParcelable(user, 0)
                parcel.writeParcelable(partner, 0)
                parcel.writeParcelable(challenger, 0)
                parcel.writeParcelable(challengerPartner, 0)
                parcel.writeLong(dateTime.timeInMillis)
                parcel.writeString(formatCode)
                parcel.writeString(practice)
                parcel.writeString(location)
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<CreateChallenge> {
                override fun createFromParcel(parcel: Parcel): CreateChallenge = CreateChallenge(parcel)

                override fun newArray(size: Int): Array<CreateChallenge?> = arrayOfNulls(size)
            }
        }

        data class UpdateChallenge(val idMatch: String,
                                   val refuseScoreOpponent: Boolean,
        ) : From() {

            /**
             * The boolean is stored as one byte. Only 1 reads back as true, and any other byte
             * reads back as false.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readByte() == 1.toByte()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(idMatch)
                parcel.writeByte(if (refuseScoreOpponent) 1.toByte() else 0.toByte())
            }

            override fun describeContents(): Int = 0

            companion object CREATOR : Parcelable.Creator<UpdateChallenge> {
                override fun createFromParcel(parcel: Parcel): UpdateChallenge = UpdateChallenge(parcel)

                override fun newArray(size: Int): Array<UpdateChallenge?> = arrayOfNulls(size)
            }
        }
    }
}
