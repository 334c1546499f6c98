/*
 * Makes sure the stored user has a ppino. It loads the user through GetUserUseCase, and when
 * profilGdi.ppino is null it fetches the Personne for the profile's idCRM. It then saves a user
 * whose ppino is that person's id. A user that already has a ppino completes with no network or
 * storage call.
 */
package com.beldalix.domain.usecase.connection

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.ProfilGdi
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import javax.inject.Inject

class RefreshUserPpinoIfNeededUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val getUserUseCase: GetUserUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<Void?>(worker, ui) {

    override fun createObservable(v: Void?): Completable =
        getUserUseCase.execute().flatMapCompletable { refreshIfMissing(it) }

    private fun refreshIfMissing(user: User): CompletableSource =
        if (null == user.profilGdi?.ppino) {
            // A null profile or idCRM does not stop the lookup: getPersonne is called with the
            // literal "???".
            userRepository.getPersonne(user.profilGdi?.idCRM ?: "???")
                .flatMapCompletable { buildRefreshedUser(user, it) }
        } else Completable.complete()

    /**
     * The rebuilt user keeps the old clubs, takes the fetched Personne as personne and copies the
     * profile with only ppino changed.
     */
    private fun buildRefreshedUser(user: User, personneResponse: Personne): CompletableSource {
        // A missing profile is rebuilt empty, carrying only the new ppino
        val newUser = User(
            profilGdi = (user.profilGdi ?: ProfilGdi(
                null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null
            )).copy(
                ppino = personneResponse.id
            ),
            personne = personneResponse,
            clubs = user.clubs
        )
        // The save's completion or error is the outcome of the whole use case.
        return userRepository.saveUser(newUser)
    }
}
