/*
 * Moves a student to another level by handing the person id and target level code to
 * CoachRepository as a Completable use case; the schedulers go unchanged to CompletableUseCase.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateStudentLevelUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val coachRepository: CoachRepository
) : CompletableUseCase<UpdateStudentLevelUseCase.Params>(worker, ui) {

    override fun createObservable(params: Params?): Completable {
        // Null Params fail the Completable with IllegalArgumentException; nothing reaches the
        // repository.
        return if (params == null) {
            Completable.error(IllegalArgumentException("Params cannot be null"))
        } else {
            coachRepository.updateStudentLevel(params.idPerson, params.nextLevelCode)
        }
    }

    data class Params(
        val idPerson: String,
        val nextLevelCode: Int
    )
}
