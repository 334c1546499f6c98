/*
 * Loads a student's plateaux by passing Params.idPerson to CoachRepository.getStudentPlateaux,
 * with the worker and UI schedulers passed up to SingleUseCase.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.tenup.coach.domain.model.StudentPlateauEntity
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetStudentPlateauxUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val coachRepository: CoachRepository
) : SingleUseCase<GetStudentPlateauxUseCase.Params, List<StudentPlateauEntity>>(worker, ui) {

    data class Params(val idPerson: Int)

    /**
     * A null Params gives an error Single rather than a thrown exception, and the repository is
     * not called.
     */
    override fun createObservable(params: Params?): Single<List<StudentPlateauEntity>> {
        return if (params == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            coachRepository.getStudentPlateaux(params.idPerson)
        }
    }
}
