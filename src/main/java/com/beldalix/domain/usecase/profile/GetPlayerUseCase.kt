/*
 * Builds the Player summary for the current user by running three use cases together and merging
 * their results: the user record, the user's profile and the ranking eligibility flag. buildPlayer
 * copies identity fields from the user's profilGdi. It takes the rank from the user's classement
 * when present, and otherwise from a main practice's proficiency. Player then derives a short
 * display name from the first and last names.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.IsEligibleMatchRankingUseCase
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPlayerUseCase @Inject constructor(
    private val getUserUseCase: GetUserUseCase,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val isEligibleMatchRankingUseCase: IsEligibleMatchRankingUseCase,
    @Worker workerScheduler: Scheduler,
    @UI mainThreadScheduler: Scheduler
) : SingleUseCase<Void, GetPlayerUseCase.Player>(workerScheduler, mainThreadScheduler) {
    data class Player(
        val idCrm: String,
        val avatar: String?,
        val firstName: String,
        val lastName: String,
        var rankOrLevel: String?,
        val isEligibleRanking: Boolean,
        val levelId: Int?
    ) {
        /**
         * Computed once when the Player is built. For example, firstName " marie" and lastName
         * "Curie" give "m. Curie". A blank lastName gives firstName as stored, untrimmed. A blank
         * firstName gives lastName, or null when both are blank.
         */
        val displayName = run {
            val firstNameInitial = firstName.trim().firstOrNull()

            if (firstNameInitial != null) {
                "$firstNameInitial. $lastName".takeIf { lastName.isNotBlank() }
                    ?: firstName
            } else {
                lastName.takeIf { lastName.isNotBlank() }
            }
        }
    }

    override fun createObservable(request: Void?): Single<Player> {
        // zip waits for all three Singles and fails as soon as any of them fails.
        return Single.zip(
            getUserUseCase.execute(),
            getUserProfileUseCase.execute(),
            isEligibleMatchRankingUseCase.execute()
        ) { user, profile, isEligibleRanking ->
            buildPlayer(user, profile, isEligibleRanking)
        }
    }

    /**
     * Requires profilGdi and its idCRM to be non-null, since the !! throws otherwise. Missing
     * first or last names become empty strings, and levelId is always left null.
     */
    private fun buildPlayer(user: User, profile: Profile, isEligibleRanking: Boolean): Player {
        return Player(
            idCrm = user.profilGdi?.idCRM!!,
            avatar = user.profilGdi?.picture,
            firstName = user.profilGdi?.prenom ?: "",
            lastName = user.profilGdi?.nom ?: "",
            rankOrLevel = if (user.personne?.classement?.libelle != null) user.personne?.classement?.libelle!! else (profile.practices?.let {
                val tennisRanking = it.tennis?.proficiency
                val padelRanking = it.padel?.proficiency
                val beachRanking = it.beach?.proficiency

                // Only the proficiency of a main practice is used, in tennis, padel, beach order
                when {
                    it.tennis?.mainPractice == true && tennisRanking != null -> tennisRanking
                    it.padel?.mainPractice == true && padelRanking != null -> padelRanking
                    it.beach?.mainPractice == true && beachRanking != null -> beachRanking
                    else -> null
                }
            }),
            isEligibleRanking = isEligibleRanking,
            levelId = null
        )
    }
}
