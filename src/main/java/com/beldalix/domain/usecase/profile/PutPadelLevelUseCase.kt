/*
 * Sends a padel level body to the competitor repository and completes when that call completes.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.NiveauPadelBody
import com.beldalix.domain.repository.CompetiteurRepository
import com.beldalix.domain.usecase.CompletableUseCase

import io.reactivex.Completable
import io.reactivex.Scheduler

import javax.inject.Inject

class PutPadelLevelUseCase @Inject constructor (
    private val competiteurRepository: CompetiteurRepository,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
): CompletableUseCase<PutPadelLevelUseCase.Param>(
    workerScheduler,
    uiScheduler
) {
    data class Param(
        val niveauPadelBody: NiveauPadelBody
    )

    /**
     * A null Param fails the Completable with IllegalArgumentException. Otherwise niveauPadelBody
     * is forwarded unchanged, and any error comes straight from putNiveauPadel.
     */
    override fun createObservable(params: Param?): Completable {
        return when(params) {
            null -> Completable.error(IllegalArgumentException("Params cannot be null"))
            else -> params.let {
                competiteurRepository.putNiveauPadel(it.niveauPadelBody)
            }
        }
    }
}
