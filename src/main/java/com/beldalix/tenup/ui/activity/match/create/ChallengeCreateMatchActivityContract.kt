/*
 * Defines the contract between the create-match screen and its presenter, plus the value types
 * they exchange. View exposes display, visibility and enablement calls and getLocation; Presenter
 * takes the user's choices of practice, date, time, match type and players, and submits or creates
 * the challenge. Player, Reservation and MillesimeModel implement Parcelable by hand, each reading
 * its fields back in the order it writes them. From pairs each entry point with a fixed string
 * value.
 */
package com.beldalix.tenup.ui.activity.match.create

import android.os.Parcel
import android.os.Parcelable

import com.beldalix.domain.repository.ChallengeRepository

import java.lang.ref.WeakReference
import java.util.Calendar

interface ChallengeCreateMatchActivityContract {

    interface View {
        fun getLocation(): String
        fun setSubmitText(label: String)
        fun setCancelVisible(isVisible: Boolean)
        fun setMatchLibreVisible(isVisible: Boolean)
        fun setTeam1WinnerScoreVisible(isVisible: Boolean)
        fun setTimeVisible(isVisible: Boolean)
        fun setTeam2WinnerScoreVisible(isVisible: Boolean)
        fun setChallengerScoreMessageVisible(isVisible: Boolean)
        fun setTeam2LoserScoreVisible(isVisible: Boolean)
        fun setUserScoreMessageVisible(isVisible: Boolean)
        fun setChallengerPartnerScoreMessageVisible(isVisible: Boolean)
        fun setAvatarVisible(isVisible: Boolean)
        fun setTeam1PartnerVisible(isVisible: Boolean)
        fun setTeam2PartnerVisible(isVisible: Boolean)
        fun setSubmitEnabled(isEnabled: Boolean)
        fun setSubmitAction(scoreMatch: Boolean)
        fun setPartnerScoreMessageVisible(isVisible: Boolean)
        fun setFormEnabled(isTennisPracticeEnabled: Boolean, isPadelPracticeEnabled: Boolean, isBeachPracticeEnabled: Boolean)
        fun setSingleEnabled(isEnabled: Boolean)
        fun setScoreMatchSwitch(checked: Boolean, enabled: Boolean)
        fun hideTeamPartners()
        fun finishWithSuccess()
        fun showPartner(avatar: String?, name: String, rank: String?, partner: String?, isSingle: Boolean, isTennis: Boolean)
        fun showChallengerPartner(avatar: String?, name: String, rank: String?, partner: String?, isSingle: Boolean, isTennis: Boolean)
        fun showChallenger(avatar: String?, name: String, rank: String?, partner: String?, isSingle: Boolean, isTennis: Boolean)
        fun showUser(avatar: String?, name: String, rank: String?)
        fun showRanks(userRank: String, partnerRank: String, challengerRank: String, challengerPartnerRank: String, isTennis: Boolean)
        fun showLocation(location: String)
        fun showTime(time: String)
        fun showMessage(message: String)
        fun openFillScoreLibre(dateTime: Calendar, formatCode: String, practice: String, location: String?)
        fun showDatePicker()
        fun showDate(date: String)
        fun openFillScoreLoisir(dateTime: Calendar, formatCode: String, practice: String, location: String?)
        fun showMatchTypeLabels(simple: String, double: String)
        fun showPracticesVisibility(practicesVisibility: Map<String?, Boolean?>)
        fun showFormDescription()
        fun showMatchType(type: MatchType)
        fun setLoading(isLoading: Boolean)
    }

    /**
     * Implemented by ChallengeCreateMatchActivityPresenter, which the Dagger module binds to this
     * interface.
     */
    interface Presenter {
        fun release()
        fun sendInvitation()
        fun submit()
        fun selectBeach()
        fun selectPadel()
        fun getUser(): Player
        fun setMatchLibre(matchLibre: Boolean)
        fun setEligibilityEnabled(enabled: Boolean)
        fun getChallengerPartner(): Player?
        fun getChallenger(): Player?
        fun getSelectedPlayerIds(): ArrayList<String>
        fun getMillesimes(): ArrayList<MillesimeModel>
        fun getPartner(): Player?
        fun setChallenger(challenger: Player)
        fun getPractice(): Practice
        fun setDate(year: Int, month: Int, dayOfMonth: Int)
        fun setTime(hourOfDay: Int, minute: Int)
        fun setMatchType(matchType: MatchType)
        fun setScoreMatch(scoreMatch: Boolean)
        fun isMatchLibre(): Boolean
        fun getSelectedDate(): Calendar?
        fun setChallengerPartner(challengerPartner: Player)
        fun setPartner(partner: Player)
        fun selectTennis()
        /**
         * The activity arrives only as a WeakReference, which can be cleared if the activity is
         * garbage collected, so callers cannot rely on it being present.
         */
        fun createChallenge(
            user: Player?, partner: Player?, challenger: Player?, challengerPartner: Player?,
            reservation: Reservation?, activity: WeakReference<android.app.Activity>,
            from: String, chatId: String?
        )
        fun clearPlayer(slot: Int)
    }

    enum class MatchType {
        SIMPLE,
        DOUBLE
    }

    enum class Practice {
        TENNIS,
        PADEL,
        BEACH,
        PICKLE
    }

    /**
     * A participant the screen can hold as user, partner, challenger or challenger partner;
     * rankOrLevel is the only property that can change after creation, and it still takes part in
     * equals and hashCode.
     */
    data class Player(
        val idCrm: String?,
        val avatar: String?,
        val firstName: String,
        val lastName: String,
        var rankOrLevel: String?,
        val levelId: Int?,
        val status: ChallengeRepository.PlayerChallengeStatus? = null,
        val eligibleMatchLibre: Boolean
    ) : Parcelable {
        /**
         * Not a constructor property, so it is left out of equals, hashCode, copy and the Parcel;
         * init recomputes it on every construction, including when reading from a Parcel.
         */
        val displayName: String

        init {
            // "F. Lastname" when both names are present, otherwise whichever name is available
            val initial = firstName.trim().firstOrNull()

            // First "Anna", last "Smith" gives "A. Smith"; first " anna", last " " gives " anna"
            // untrimmed; first "  ", last "Smith" gives "Smith", since the trimmed first name has
            // no character.
            displayName = initial?.let {
                when (lastName.isBlank()) {
                    true -> firstName
                    else -> "$it. $lastName"
                }
            } ?: lastName

        }

        /**
         * Read order must match writeToParcel field for field. The two non-null names throw if a
         * null string was written. A written -1 comes back as levelId null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt().takeIf { it != -1 },
            ChallengeRepository.PlayerChallengeStatus.fromValue(parcel.readString()),
            parcel.readByte() != 0.toByte()
        )

        /**
         * Writes eight values in constructor order; status goes out as its value string or null,
         * and the boolean as one byte, 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(idCrm)
            parcel.writeString(avatar)
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(rankOrLevel)
            // a missing level is written as -1
            parcel.writeInt(levelId ?: -1)
            parcel.writeString(status?.value)
            parcel.writeByte(if (eligibleMatchLibre) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * reading looks up.
         */
        companion object CREATOR : Parcelable.Creator<Player> {
            override fun createFromParcel(parcel: Parcel): Player = Player(parcel)

            override fun newArray(size: Int): Array<Player?> = arrayOfNulls(size)
        }
    }

    /**
     * date and time are nullable, so they are written with writeValue, which stores a type tag
     * that lets null survive; location and practice must be non-null because reading uses !!.
     */
    data class Reservation(
        val date: Long?,
        val time: Long?,
        val location: String,
        val practice: String,
        val timeZoneRawOffset: Long
    ) : Parcelable {

        /**
         * as? Long turns a stored null back into null instead of failing.
         */
        constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(date)
            parcel.writeValue(time)
            parcel.writeString(location)
            parcel.writeString(practice)
            parcel.writeLong(timeZoneRawOffset)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Reservation> {
            override fun createFromParcel(parcel: Parcel): Reservation = Reservation(parcel)

            override fun newArray(size: Int): Array<Reservation?> = arrayOfNulls(size)
        }
    }

    /**
     * A millesime number with start and end Long values, parceled as int, long, long in that
     * order.
     */
    data class MillesimeModel(
        val millesime: Int,
        val startDate: Long,
        val endDate: Long
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(millesime)
            parcel.writeLong(startDate)
            parcel.writeLong(endDate)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MillesimeModel> {
            override fun createFromParcel(parcel: Parcel): MillesimeModel = MillesimeModel(parcel)

            override fun newArray(size: Int): Array<MillesimeModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Inside From, the name Reservation refers to the object here, not the Reservation data class,
     * so code elsewhere must write From.Reservation to mean this case.
     */
    sealed class From(val value: String) {
        object Revenge : From("REVENGE")
        object CreateMatch : From("CREATE")
        object ChallengeDetails : From("DETAILS")
        object Reservation : From("RESERVATION")
    }
}
