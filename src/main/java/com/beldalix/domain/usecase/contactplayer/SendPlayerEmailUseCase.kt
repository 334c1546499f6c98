/*
 * Sends a message from one player to another through the player repository as a Completable, along
 * with flags for whether to share email and telephone. The worker and UI schedulers go to the
 * CompletableUseCase base. createObservable builds the stream from a Param.
 */
package com.beldalix.domain.usecase.contactplayer

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class SendPlayerEmailUseCase @Inject constructor(
    private val playerRepository: PlayerRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler) : CompletableUseCase<SendPlayerEmailUseCase.Param>(worker, ui) {


    override fun createObservable(param: Param?): Completable {

        return when (param) {
            // A null param gives a Completable that fails instead of throwing here, so the error
            // reaches the subscriber's onError path.
            null -> Completable.error(IllegalArgumentException("Params cannot be null"))
            else -> playerRepository.sendPlayerEmail(
                message = param.message,
                idCrmRequester = param.idCrmRequester,
                idCrmResponder = param.idCrmResponder,
                shareEmail = param.shareEmail,
                shareTelephone = param.shareTelephone
            )
        }
    }

    /**
     * Each of the five fields is passed to sendPlayerEmail under a named argument of the same
     * name.
     */
    data class Param(
        val message: String,
        val idCrmRequester: String,
        val idCrmResponder: String,
        val shareEmail: Boolean,
        val shareTelephone: Boolean
    )
}
