/*
 * Builds the current user's list of clubs, each marked as selected or not from the user's search
 * visibility restrictions. It loads the user first. When the user has a profilGdi ppino, that
 * value keys the club lookup, and the club list is then combined with the visibility result before
 * mapping. The nested Club is the Parcelable result type. A user without ppino yields an empty
 * list.
 */
package com.beldalix.domain.usecase.profile

import android.os.Parcel
import android.os.Parcelable

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class GetUserClubsWithVisibilityUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val getSearchVisibilityUseCase: GetSearchVisibilityUseCase,
    private val clubRepository: ClubRepository,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
) : SingleUseCase<Nothing, List<GetUserClubsWithVisibilityUseCase.Club>>(workerScheduler, uiScheduler) {
    /**
     * isSelected is mutable so callers can toggle a club after the list is built. The data class
     * includes it in equals and hashCode, so toggling it changes both.
     */
    data class Club(val name: String, val code: String, var isSelected: Boolean) : Parcelable {
        /**
         * Reads the fields in the same order writeToParcel writes them, and the two must stay in
         * sync. A null string read throws through the !! assertions, and any non-zero byte means
         * selected.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readByte() != 0.toByte()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(code)
            parcel.writeByte(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The name CREATOR is what Parcelable requires, so the platform can rebuild Club instances
         * and arrays from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Club> {
            override fun createFromParcel(parcel: Parcel): Club {
                return Club(parcel)
            }

            override fun newArray(size: Int): Array<Club?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * params is ignored, and the whole result comes from the stored user.
     */
    override fun createObservable(params: Nothing?): Single<List<Club>> {
        return userRepository.getUser()
            .flatMap { user -> fetchClubsForUser(user) }
    }

    /**
     * When profilGdi or ppino is null, the stream emits an empty list instead of querying clubs.
     */
    private fun GetUserClubsWithVisibilityUseCase.fetchClubsForUser(user: User) =
        user.profilGdi?.ppino?.let {
            clubRepository.getClub(it).flatMapSingle { clubs ->
                withVisibility(user, clubs)
            }
        } ?: Single.just(mutableListOf())

    /**
     * If the visibility lookup fails, a default UserVisibility takes its place, so the club data
     * is still returned instead of an error.
     */
    private fun GetUserClubsWithVisibilityUseCase.withVisibility(
        user: User,
        clubs: List<com.beldalix.domain.model.Club>
    ) = getSearchVisibilityUseCase.execute()
        .onErrorResumeNext { Single.fromCallable { emptyVisibility() } }
        .map { userVisibility -> buildClubSelections(clubs, user, userVisibility) }

    private fun GetUserClubsWithVisibilityUseCase.emptyVisibility() = UserVisibility()

    private fun GetUserClubsWithVisibilityUseCase.buildClubSelections(
        clubs: List<com.beldalix.domain.model.Club>,
        user: User,
        userVisibility: UserVisibility
    ): MutableList<Club> {
        // Clubs without a name or code are dropped. Afterwards, sortByDescending on a boolean
        // moves the club whose code matches codeClubRattachement to the front. The sort is stable,
        // so the other clubs keep their repository order.
        return clubs.mapNotNull { c ->
            val clubName = c.nomClub
            val clubCode = c.codeClub
            if (clubName != null && clubCode != null) {
                // With no restrictions every club is selected. Otherwise a club is selected only
                // when its name, not its code, is listed. For example, restrictions ["A"] with
                // clubs A and B gives A selected and B not.
                val isSelected =
                    if (userVisibility.clubRestrictions.isNullOrEmpty()) true else userVisibility.clubRestrictions?.contains(
                        clubName
                    ) ?: true
                Club(
                    clubName,
                    clubCode,
                    isSelected
                )
            } else {
                null
            }
        }.toMutableList().also { clubs ->
            // the user's home club comes first
            if (clubs.size > 1) clubs.sortByDescending { it.code == user.personne?.codeClubRattachement }
        }
    }
}
