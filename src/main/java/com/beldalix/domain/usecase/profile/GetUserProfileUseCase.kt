/*
 * Loads the current user's profile and stores its sport name in shared preferences under the
 * ThemeManager practice key. It then waits for the search visibility call and emits that same
 * profile.
 */
package com.beldalix.domain.usecase.profile

import android.content.SharedPreferences

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.tenup.coreui.manager.ThemeManager

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

class GetUserProfileUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val getSearchVisibilityUseCase: GetSearchVisibilityUseCase,
    private val sharedPreferences: SharedPreferences,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
) : SingleUseCase<GetUserProfileUseCase.Param, Profile>(workerScheduler, uiScheduler) {
    /**
     * refresh is passed straight to getCurrentUserProfile.
     */
    class Param(val refresh: Boolean = false)

    override fun createObservable(params: Param?): Single<Profile> {
        /**
         * A null Param counts as no refresh.
         */
        val refresh = params?.refresh ?: false
        /**
         * A failed profile load yields an empty Profile, so the stream still emits; the stored
         * practice is then left as it was.
         */
        return userRepository.getCurrentUserProfile(refresh)
            .flatMap { profile ->
                sharedPreferences.edit().putString(
                    ThemeManager.practiceKey,
                    profile.getSportName()
                ).apply()

                // A visibility failure becomes an empty UserVisibility, so it never reaches the
                // outer onErrorReturnItem; the profile is emitted either way. apply() writes the
                // preference asynchronously, so the write may not be on disk yet when the profile
                // is emitted.
                getSearchVisibilityUseCase.execute()
                    .onErrorReturn { UserVisibility() }
                    .map { (profile) }
            }
            .onErrorReturnItem(Profile())
    }
}
