/*
 * Builds the user's opt-in choices for four notification topics from the push-subscription
 * properties and two CRM lookups keyed by the profile's idCRM. After loading the user and the
 * subscription status, zip combines the community opt-in lookup and the group lookup. Each of
 * these yields a TriStateBoolean, and a failed lookup becomes NA. The pair is then mapped to a
 * Result in which NA becomes null. The news and licensee-benefit flags come straight from the
 * subscription properties and default to true when unset.
 */
package com.beldalix.domain.usecase.notification

import com.beldalix.data.datasource.WonderPushDataSource
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class GetNotificationOptionUseCase @Inject constructor(
        private val userRepository: UserRepository,
        @Worker workerScheduler: Scheduler,
        @UI postScheduler: Scheduler
) : SingleUseCase<Void, GetNotificationOptionUseCase.Result>(workerScheduler, postScheduler) {

    /**
     * onErrorReturnItem wraps everything after getUser, including the subscription-status call and
     * the !! on profilGdi and idCRM. A failure there yields four false values, not nulls. A
     * failure of getUser itself is passed on as an error.
     */
    override fun createObservable(v: Void?): Single<Result> =
            userRepository.getUser()
                    .flatMap { user ->
                        userRepository.getPushSubscriptionStatus().flatMap { wonderPushOptinProperties ->
                            Single.zip(userRepository.notificationOptions(user.profilGdi!!.idCRM!!)
                                    .map { it.toTriStateBoolean() }
                                    .onErrorReturnItem(TriStateBoolean.NA),
                                    userRepository.getPersonneGroups(user.profilGdi!!.idCRM!!)
                                            .map { wonderPushOptinProperties.clubOptinState(groups = it) }
                                            .onErrorReturnItem(TriStateBoolean.NA),
                                    BiFunction { optinCommunityState: TriStateBoolean, optinClubState: TriStateBoolean -> optinCommunityState to optinClubState })
                                    .map { (optinCommunityState, optinClubState) ->
                                        Result(
                                                optinActuFft = wonderPushOptinProperties.notifActuFft ?: true,
                                                optinAvantagesLicencies = wonderPushOptinProperties.notifAvantagesLicensee ?: true,
                                                optinCommunaute = when (optinCommunityState) {
                                                    // Only the two lookups can produce null here: NA,
                                                    // from a lookup error or a user outside the club
                                                    // groups, becomes null. True and False become the
                                                    // matching Boolean.
                                                    TriStateBoolean.True -> true
                                                    TriStateBoolean.False -> false
                                                    TriStateBoolean.NA -> null
                                                },
                                                optinClub = when (optinClubState) {
                                                    TriStateBoolean.True -> true
                                                    TriStateBoolean.False -> false
                                                    TriStateBoolean.NA -> null
                                                })
                                    }
                        }
                                .onErrorReturnItem(Result(false, false, false, false))

                    }


    private fun Boolean.toTriStateBoolean() = if (this) TriStateBoolean.True else TriStateBoolean.False

    /**
     * Club opt-in applies only if the user's groups contain at least one of the listed names,
     * compared as exact strings. For those users only an explicit false opts out, so a null
     * notifClub counts as True. Example: groups ["Adherent"] with notifClub null gives True, while
     * groups ["Visitor"] gives NA whatever notifClub holds.
     */
    private fun WonderPushDataSource.WonderPushOptinProperties.clubOptinState(groups: List<String>) =
            if (listOf("Licence Non Renouvel\u00e9e", "Adherent", "Licence Club", "Loisir", "P\u00e9riscolaire")
                            .intersect(groups)
                            .isNotEmpty()) {
                if (notifClub == false) TriStateBoolean.False else TriStateBoolean.True
            } else {
                TriStateBoolean.NA
            }

    // ************************************************************************************** //
    // Result
    // ************************************************************************************** //

    data class Result(val optinActuFft: Boolean?,
                      val optinAvantagesLicencies: Boolean?,
                      val optinCommunaute: Boolean?,
                      val optinClub: Boolean?)

    /**
     * A third state, NA, is kept apart from false so that a failed or not-applicable lookup is not
     * mistaken for an opt-out. It becomes null in Result.
     */
    sealed class TriStateBoolean {

        object True : TriStateBoolean()

        object False : TriStateBoolean()

        object NA : TriStateBoolean()
    }
}
