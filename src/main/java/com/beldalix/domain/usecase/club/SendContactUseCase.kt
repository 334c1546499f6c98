/*
 * Sends a contact message to a club as a Completable. Each field of Param is copied into a
 * ClubRepository.ContactClub, which is handed to repository.contactClub. The worker and ui
 * schedulers are only forwarded to CompletableUseCase.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SendContactUseCase @Inject constructor(@Worker worker: Scheduler,
                                             @UI ui: Scheduler,
                                             private val repository: ClubRepository) :
        CompletableUseCase<SendContactUseCase.Param>(worker, ui) {

    /**
     * ContactClub is built by position, so its constructor order must stay codeClub, email,
     * idOffre, message, nom, prenom, telephone. Reordering either side would silently swap String
     * values. A null param gives Completable.error instead of a throw.
     */
    override fun createObservable(param: SendContactUseCase.Param?): Completable = param?.let { p ->
        repository.contactClub(
                ClubRepository.ContactClub(
                        p.codeClub,
                        p.email,
                        p.idOffre,
                        p.message,
                        p.nom,
                        p.prenom,
                        p.telephone
                )
        )
    } ?: Completable.error(
            IllegalArgumentException("Params cannot be null")
    )

    /**
     * email, idOffre and telephone may be null and are passed on as null. message, nom and prenom
     * are required.
     */
    data class Param(val codeClub: String,
                     val email: String?,
                     val idOffre: String?,
                     val message: String,
                     val nom: String,
                     val prenom: String,
                     val telephone: String?)
}
