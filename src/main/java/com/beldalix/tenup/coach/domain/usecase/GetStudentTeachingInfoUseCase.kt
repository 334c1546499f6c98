/*
 * Combines a student's levels with the competences of the student's main level into one
 * StudentTeachingsEntity. createObservable reads the levels from CoachRepository, then
 * loadTeachingInfo runs GetStudentCompetencesUseCase for mainLevelCode. buildTeachingInfo wraps
 * both lists. The two reads run one after the other, not in parallel.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentDomainTeachingEntity
import com.beldalix.tenup.coach.domain.model.StudentTeachingsEntity
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetStudentTeachingInfoUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val coachRepository: CoachRepository,
    private val getStudentCompetencesUseCase: GetStudentCompetencesUseCase
) : SingleUseCase<GetStudentTeachingInfoUseCase.Params, StudentTeachingsEntity>(worker, ui) {

    data class Params(val idPerson: Int, val mainLevelCode: String)

    override fun createObservable(params: Params?): Single<StudentTeachingsEntity> {
        if (params == null) {
            return Single.error(IllegalArgumentException("Params cannot be null"))
        }

        /**
         * Levels are read first; if that read fails, the competence read is never started and the
         * error is what comes out.
         */
        return coachRepository.getStudentLevels(params.idPerson)
            .flatMap { levels ->
                loadTeachingInfo(params, levels)
            }
    }

    /**
     * Competences come only for params.mainLevelCode, whatever levels were returned. They are
     * fetched through the other use case's execute, so its own null check and execute handling
     * apply to this inner call.
     */
    private fun loadTeachingInfo(params: Params, levels: List<com.beldalix.tenup.coach.domain.model.StudentLevelEntity>): Single<StudentTeachingsEntity> =
        getStudentCompetencesUseCase.execute(
            GetStudentCompetencesUseCase.Params(params.idPerson, params.mainLevelCode)
        ).map { competences ->
            buildTeachingInfo(levels, competences)
        }

    /**
     * Both lists are stored as received, with no filtering or reordering.
     */
    private fun buildTeachingInfo(
        levels: List<com.beldalix.tenup.coach.domain.model.StudentLevelEntity>,
        competences: List<StudentDomainTeachingEntity>
    ): StudentTeachingsEntity =
        StudentTeachingsEntity(
            levels = levels,
            domainTeachingList = competences
        )
}
