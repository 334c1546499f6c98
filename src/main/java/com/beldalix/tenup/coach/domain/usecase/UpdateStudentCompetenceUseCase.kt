/*
 * Ticks or unticks one competence for a student by passing the person id, competence id and
 * checked flag straight to CoachRepository, returned as a Completable use case.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateStudentCompetenceUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val coachRepository: CoachRepository
) : CompletableUseCase<UpdateStudentCompetenceUseCase.Params>(worker, ui) {

    override fun createObservable(params: Params?): Completable {
        // Missing Params are reported through the stream as an IllegalArgumentException rather
        // than thrown at call time, and the repository is not called.
        return if (params == null) {
            Completable.error(IllegalArgumentException("Params cannot be null"))
        } else {
            coachRepository.updateStudentCompetence(params.idPerson, params.idCompetence, params.checked)
        }
    }

    data class Params(
        val idPerson: String,
        val idCompetence: Int,
        val checked: Boolean
    )
}
