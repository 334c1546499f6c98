/*
 * Cancels one registration across several events, making one cancelInscriptionEpreuve call per id
 * in Param.idEpreuve with the shared idHomologation and idPersonne. A false response is turned
 * into an error, and only the final true is passed on to the subscriber.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

class CancelRegistrationUseCases @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val competitionRepository: CompetitionRepository
) : UseCase<CancelRegistrationUseCases.Param, Boolean?>(
    worker,
    ui
) {

    override fun createObservable(param: Param?): Observable<Boolean?> {

        if (param == null) return Observable.error(
            IllegalArgumentException("Params cannot be null")
        )

        // flatMap merges results without guaranteeing order. lastElement emits true once every
        // call succeeds, and completes with no value when idEpreuve is empty. Any error ends the
        // whole stream: with ids [3, 7] where 7 fails, subscribers see an error even if 3 was
        // cancelled.
        return Observable.fromIterable(param.idEpreuve).flatMap { idEpreuve ->
            competitionRepository
                .cancelInscriptionEpreuve(
                    idInscriptionEpreuve = param.idHomologation,
                    idEpreuve = idEpreuve.toLong(),
                    idIndividuClub = param.idPersonne
                ).map { response ->
                    Timber.d("CancelRegistrationUseCases for epreuve:$idEpreuve response $response")
                    // Throwing inside map becomes onError for the whole chain, so results still
                    // pending for other ids are dropped.
                    if (!response) {
                        throw Throwable("failed to cancel register")
                    }
                    true
                }
        }.lastElement().toObservable()
    }

    /**
     * Each idEpreuve entry is widened to Long for its request.
     */
    data class Param(
        val idHomologation: Long,
        val idEpreuve: List<Int>,
        val idPersonne: Long
    )


}
