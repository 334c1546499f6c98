/*
 * Wraps the coach data source and exposes its results as Rx streams of domain entities. Most
 * methods pass data source calls through or convert each data model with extension mappers.
 * Competences are joined with their descriptions by label to fill in ids. Student identity falls
 * back to a placeholder model on error, then gets its passport status from a second call. No state
 * is held beyond the injected data source.
 */
package com.beldalix.tenup.coach.data.repository

import com.beldalix.tenup.coach.data.datasource.CoachMyGroupsDataSource
import com.beldalix.tenup.coach.data.model.StudentIdentityDataModel
import com.beldalix.tenup.coach.data.model.StudentPlateauDataModel
import com.beldalix.tenup.coach.data.model.toDomain
import com.beldalix.tenup.coach.data.model.toStudentIdentityEntity
import com.beldalix.tenup.coach.data.model.toStudentPlateauEntity
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.CoachGroupSummaryEntity
import com.beldalix.tenup.coach.domain.model.PalmaresEntity
import com.beldalix.tenup.coach.domain.model.StudentDomainTeachingEntity
import com.beldalix.tenup.coach.domain.model.StudentIdentityEntity
import com.beldalix.tenup.coach.domain.model.StudentLevelEntity
import com.beldalix.tenup.coach.domain.model.StudentPlateauEntity
import com.beldalix.tenup.coach.domain.repository.CoachRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject

class DefaultCoachRepository @Inject constructor(
    private val coachMyGroupsDataSource: CoachMyGroupsDataSource
): CoachRepository {

    /**
     * Thrown inside the zip combiner when a competence label has no matching description, which
     * makes the whole returned Single fail.
     */
    class NoCorrespondingIdException : Exception("No corresponding id found")

    override fun getStudentPalmares(clubMemberId: Int, year: Int): Single<List<PalmaresEntity>> =
        coachMyGroupsDataSource.getStudentPalmares(clubMemberId, year)
            .map { it.map { palmares -> palmares.toDomain() } }

    override fun getStudentCompetences(clubMemberId: Int, levelCode: String): Single<List<StudentDomainTeachingEntity>>{
        // Single.zip runs the combiner only after both requests succeed; if either one fails, the
        // result fails with that error.
        return Single.zip(
            coachMyGroupsDataSource.getStudentCompetences(clubMemberId, levelCode),
            coachMyGroupsDataSource.getCompetenceDescriptions(clubMemberId, levelCode), { competences, competenceDescriptions ->
                val descriptionsByLabel = competenceDescriptions.groupBy { it.label }
                // Because descriptions are grouped by label, a duplicated label takes the first
                // description's id. For example, two descriptions labelled "Service" with ids 4
                // and 9 give id 4.
                competences.map {
                    it.competenceList.forEach { competence ->
                        competence.id = descriptionsByLabel[competence.label]?.firstOrNull()?.id
                            ?: throw NoCorrespondingIdException()
                    }
                    it.toDomain()
                }
            })
    }

    /**
     * If the data source Maybe completes empty, the result stays empty, because map runs only when
     * a value is emitted.
     */
    override fun getCoachGroups(idCrm: String): Maybe<CoachGroupSummaryEntity> {
        return coachMyGroupsDataSource.getCoachGroups(idCrm)
            .map { it.toDomain() }
    }
    /**
     * Any identity error is replaced by a placeholder model with "0", zeros, empty strings and the
     * current date, so identity failures never reach the caller. The later passport call can still
     * fail the Single.
     */
    override fun getStudentIdentity(clubMemberId: Int): Single<StudentIdentityEntity> =
        coachMyGroupsDataSource.getStudentIdentity(clubMemberId)
        .onErrorReturnItem(
            StudentIdentityDataModel(
                "0",
                0,
                0,
                "",
                "",
                Date(),
                url = null,
                mainLevel = null,
                isCompetitionEnabled = false,
                clubName = "",
                ranking = null
            )
        )
            .map{ it.toStudentIdentityEntity() }
            .flatMap {
                // The passport request starts only after the identity resolves. Its hasPassport
                // flag is written onto that same entity with apply, and that entity is then
                // emitted.
                coachMyGroupsDataSource.getStudentPassport(clubMemberId)
                    .map { passport -> it.apply { hasPassport = passport.hasPassport } }
            }


    override fun updateStudentCompetence(idPerson: String, idCompetence: Int, checked: Boolean): Completable {
        return coachMyGroupsDataSource.updateStudentCompetence(idPerson, idCompetence, checked)
    }

    /**
     * The levels are returned without mapping, because the data source already yields the domain
     * type.
     */
    override fun getStudentLevels(clubMemberId: Int): Single<List<StudentLevelEntity>> =
        coachMyGroupsDataSource.getStudentLevels(clubMemberId)

    override fun updateStudentLevel(idPerson: String, id: Int): Completable {
        return coachMyGroupsDataSource.updateStudentLevel(idPerson, id)
    }

    override fun getStudentPlateaux(clubMemberId: Int): Single<List<StudentPlateauEntity>> =
        coachMyGroupsDataSource.getStudentPlateaux(clubMemberId)
            .map { it.map(StudentPlateauDataModel::toStudentPlateauEntity) }

    override fun openPassport(clubMemberId: Int, date: Date): Completable {
        return coachMyGroupsDataSource.openPassport(clubMemberId, date)
    }
}
