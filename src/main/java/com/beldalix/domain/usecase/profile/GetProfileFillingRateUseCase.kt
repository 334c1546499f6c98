/*
 * Computes how much of a profile is filled in, as filled fields divided by total fields, from the
 * Param profile and the Boolean from getUserPreferences. The main practice picks the scoring
 * branch, and the tennis, padel and beach branches share countFilledFields for the fields common
 * to them. A preference lookup error counts as false instead of failing, while a null Param gives
 * an error Single.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.Practice
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetProfileFillingRateUseCase @Inject constructor(
        private val userRepository: UserRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<GetProfileFillingRateUseCase.Param, Float>(worker, ui) {

    override fun createObservable(param: Param?): Single<Float> {
        return if (param == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            userRepository.getUserPreferences()
                    .onErrorReturn {
                        false
                    }
                    .map {
                        val profile: Profile = param.profile
                        var filledFields: Float = 0f
                        val totalFields: Float
                        val practices = profile.practices
                        // Branches are tried in order, so a profile with tennis marked main is
                        // scored as tennis even if padel or beach is also marked main.
                        when {
                            // Tennis scores out of 8. For example, laterality, favorite shot,
                            // frequency, preference and surfaces set, with game type and backhand
                            // missing, gives 2+1+1+1+1 = 6, so 6/8 = 0.75.
                            practices?.tennis?.mainPractice == true -> {
                                filledFields = countFilledFields(filledFields, profile, practices.tennis, it)
                                if (practices.tennis?.favoriteSurfaces != null) {
                                    filledFields++
                                }
                                if (practices.tennis?.backhand != null) {
                                    filledFields++
                                }
                                totalFields = 8f
                            }
                            practices?.padel?.mainPractice == true -> {
                                filledFields = countFilledFields(filledFields, profile, practices.padel, it)
                                // Padel and beach read surfaces and backhand from
                                // practices.tennis, and their total is 8 only when a tennis
                                // practice exists, otherwise 6.
                                if (practices.tennis?.favoriteSurfaces != null) {
                                    filledFields++
                                }
                                if (practices.tennis?.backhand != null) {
                                    filledFields++
                                }
                                totalFields = if (practices.tennis != null) 8f else 6f
                            }
                            practices?.beach?.mainPractice == true -> {
                                filledFields = countFilledFields(filledFields, profile, practices.beach, it)
                                if (practices.tennis?.favoriteSurfaces != null) {
                                    filledFields++
                                }
                                if (practices.tennis?.backhand != null) {
                                    filledFields++
                                }
                                totalFields = if (practices.tennis != null) 8f else 6f
                            }
                            else -> {
                                // With no main practice, only laterality (worth 2), frequency and
                                // the preference count, out of 4. For example, laterality set
                                // alone gives 2/4 = 0.5.
                                if (profile.laterality != null) {
                                    filledFields += 2f
                                }
                                if (profile.practiceFrequency != null) {
                                    filledFields++
                                }
                                if (it) {
                                    filledFields++
                                }
                                totalFields = 4f
                            }
                        }
                        // totalFields is assigned in every branch, so the division never uses
                        // zero.
                        filledFields / totalFields
                    }
        }
    }

    /**
     * Starts from the given count and adds 2 for a set laterality, plus one each for favorite
     * shot, favorite game type, frequency and hasFill.
     */
    private fun countFilledFields(startFilledFieldsValue: Float, profile: Profile, practice: Practice?, hasFill: Boolean): Float {
        var filledFields: Float = startFilledFieldsValue
        if (profile.laterality != null) {
            filledFields += 2f
        } else {
            filledFields++
        }
        if (practice?.favoriteShot != null) {
            filledFields++
        }
        if (practice?.favoriteGameType != null) {
            filledFields++
        }
        if (profile.practiceFrequency != null) {
            filledFields++
        }

        //If Profile visibility has been filled
        if(hasFill) {
            filledFields ++
        }

        return filledFields
    }

    data class Param(
            val profile: Profile
    )
}
