/*
 * Opens a student's passport as of a given Date by passing Params to CoachRepository.openPassport,
 * and only reports completion or failure.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.util.Date
import javax.inject.Inject

class OpenPassportUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val coachRepository: CoachRepository
) : CompletableUseCase<OpenPassportUseCase.Params>(worker, ui) {

    data class Params(val idPerson: Int, val date: Date)

    /**
     * A null Params yields a Completable error with IllegalArgumentException, so openPassport is
     * never called without both an idPerson and a date.
     */
    override fun createObservable(params: Params?): Completable {
        return if (params == null) {
            Completable.error(IllegalArgumentException("Params cannot be null"))
        } else {
            coachRepository.openPassport(params.idPerson, params.date)
        }
    }
}
