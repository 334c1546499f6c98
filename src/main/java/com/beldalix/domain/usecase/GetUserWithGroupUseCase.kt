package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * UseCase that enforces the order of operations: "Get User -> Get User Groups -> Combine"
 */
class GetUserWithGroupUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler
) : SingleUseCase<Void, Result?>(
    worker,
    ui
) {

    /**
     * The groups request starts only after the user arrives, since it needs the user's idCRM.
     */
    override fun createObservable(input: Void?): Single<Result?> {
        // A missing profilGdi or idCRM throws inside flatMap and surfaces as an error of the
        // returned Single.
        return userRepository.getUser()
            .flatMap { user ->
                //on crmID, we can get user Groups list
                userRepository.getPersonneGroups(user.profilGdi?.idCRM!!)
                    .flatMap { userGroups ->
                        Single.just(Result(user = user, groups = userGroups))
                    }
            }
    }
}

/** The user with the names of the groups the user belongs to. */
data class Result(val user: User, val groups: List<String>)
