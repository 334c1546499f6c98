/*
 * Loads a student's competences for one level code by unwrapping Params into
 * CoachRepository.getStudentCompetences. GetStudentTeachingInfoUseCase also runs it, through
 * execute, to fetch the competences of a main level.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.tenup.coach.domain.model.StudentDomainTeachingEntity
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetStudentCompetencesUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val coachRepository: CoachRepository
) : SingleUseCase<GetStudentCompetencesUseCase.Params, List<StudentDomainTeachingEntity>>(worker, ui) {

    data class Params(val idPerson: Int, val levelCode: String)

    /**
     * A null Params turns into an error Single instead of an exception, so callers see the failure
     * in onError.
     */
    override fun createObservable(params: Params?): Single<List<StudentDomainTeachingEntity>> {
        return if (params == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            coachRepository.getStudentCompetences(params.idPerson, params.levelCode)
        }
    }
}
