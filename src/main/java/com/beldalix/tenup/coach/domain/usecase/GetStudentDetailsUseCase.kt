/*
 * Builds a StudentDetailsEntity from a student's identity and, when allowed, palmares across three
 * millesimes. createObservable loads the identity first, and loadStudentDetails then chooses
 * between an identity-only result and three palmares reads. buildStudentDetails merges those reads
 * into the entity. Params.millesime is the newest millesime read; the two before it are derived by
 * subtraction.
 */
package com.beldalix.tenup.coach.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.tenup.coach.domain.model.StudentDetailsEntity
import com.beldalix.tenup.coach.domain.model.StudentIdentityEntity
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetStudentDetailsUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val coachRepository: CoachRepository
) : SingleUseCase<GetStudentDetailsUseCase.Params, StudentDetailsEntity>(worker, ui) {

    data class Params(val idPerson: Int, val millesime: Int)

    override fun createObservable(params: Params?): Single<StudentDetailsEntity> {
        if (params == null) {
            return Single.error(IllegalArgumentException("Params cannot be null"))
        }

        /**
         * The identity must arrive first, since its canCreateFreeMatch flag decides whether any
         * palmares is fetched; an identity error ends the chain before any palmares call.
         */
        return coachRepository.getStudentIdentity(params.idPerson)
            .flatMap { studentIdentity ->
                loadStudentDetails(params, studentIdentity)
            }
    }

    private fun loadStudentDetails(params: Params, studentIdentity: StudentIdentityEntity): Single<StudentDetailsEntity> {
        // When canCreateFreeMatch is false, no palmares is requested, hasPalmares is forced to
        // false and the three palmares fields are not passed, so they take whatever the entity
        // declares for them.
        if (!studentIdentity.canCreateFreeMatch) {
            return Single.just(
                StudentDetailsEntity(
                    idCrm = studentIdentity.idCrm,
                    personId = studentIdentity.personId,
                    millesime = params.millesime,
                    ageSportif = studentIdentity.ageSportif,
                    firstName = studentIdentity.firstName,
                    name = studentIdentity.name,
                    birthday = studentIdentity.birthday,
                    url = studentIdentity.url,
                    hasPalmares = false,
                    mainLevel = studentIdentity.mainLevel,
                    isCompetitionEnabled = studentIdentity.isCompetitionEnabled,
                    canCreateFreeMatch = studentIdentity.canCreateFreeMatch,
                    clubName = studentIdentity.clubName,
                    ranking = studentIdentity.ranking,
                    hasPassport = studentIdentity.hasPassport
                )
            )
        }

        // The three reads are zipped, so the result waits for all of them and fails as soon as any
        // one fails. Argument order fixes the lambda names. For millesime 2024, the first read
        // uses 2023 (palmaresOfOneYearAgo), the second 2022 (palmaresOfTwoYearsAgo) and the third
        // 2024 (palmaresOfThisYear).
        return Single.zip(
            coachRepository.getStudentPalmares(params.idPerson, params.millesime - 1),
            coachRepository.getStudentPalmares(params.idPerson, params.millesime - 2),
            coachRepository.getStudentPalmares(params.idPerson, params.millesime),
            { palmaresOfOneYearAgo, palmaresOfTwoYearsAgo, palmaresOfThisYear ->
                buildStudentDetails(
                    studentIdentity,
                    params,
                    palmaresOfOneYearAgo,
                    palmaresOfTwoYearsAgo,
                    palmaresOfThisYear
                )
            }
        )
    }

    private fun buildStudentDetails(
        studentIdentity: StudentIdentityEntity,
        params: Params,
        palmaresOfOneYearAgo: List<com.beldalix.tenup.coach.domain.model.PalmaresEntity>,
        palmaresOfTwoYearsAgo: List<com.beldalix.tenup.coach.domain.model.PalmaresEntity>,
        palmaresOfThisYear: List<com.beldalix.tenup.coach.domain.model.PalmaresEntity>
    ): StudentDetailsEntity {
        // Each palmares list is paired with the millesime it was read for. For millesime 2024,
        // lastYearPalmares is (2022, …), currentYearPalmares is (2023, …) and nextYearPalmares is
        // (2024, …). hasPalmares is true if any of the three lists is non-empty.
        return StudentDetailsEntity(
            idCrm = studentIdentity.idCrm,
            millesime = params.millesime,
            personId = studentIdentity.personId,
            ageSportif = studentIdentity.ageSportif,
            firstName = studentIdentity.firstName,
            name = studentIdentity.name,
            birthday = studentIdentity.birthday,
            url = studentIdentity.url,
            hasPalmares = palmaresOfOneYearAgo.isNotEmpty() ||
                palmaresOfTwoYearsAgo.isNotEmpty() ||
                palmaresOfThisYear.isNotEmpty(),
            lastYearPalmares = Pair(params.millesime - 2, palmaresOfTwoYearsAgo),
            currentYearPalmares = Pair(params.millesime - 1, palmaresOfOneYearAgo),
            nextYearPalmares = Pair(params.millesime, palmaresOfThisYear),
            mainLevel = studentIdentity.mainLevel,
            isCompetitionEnabled = studentIdentity.isCompetitionEnabled,
            canCreateFreeMatch = studentIdentity.canCreateFreeMatch,
            clubName = studentIdentity.clubName,
            ranking = studentIdentity.ranking,
            hasPassport = studentIdentity.hasPassport
        )
    }
}
