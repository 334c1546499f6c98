/*
 * Requests a new justificatif id string from ClubRepository; the Void param is never read, so
 * callers can pass null.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GenerateJustificatifIdUseCase @Inject constructor(
    private val clubRepository: ClubRepository,
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler
) : SingleUseCase<Void, String>(worker, ui) {

    /**
     * Errors from the repository reach the subscriber unchanged.
     */
    override fun createObservable(param: Void?): Single<String> {
        return clubRepository.generateJustificatifId()
    }
}
