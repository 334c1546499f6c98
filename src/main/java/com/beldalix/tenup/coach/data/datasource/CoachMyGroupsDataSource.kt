/*
 * Declares the RxJava contract for reading and updating a coach's groups and each student's
 * identity, passport, levels, plateaux, competences and palmares. Reads return Single, except the
 * group summary, which returns Maybe. Writes return Completable. Some reads already yield domain
 * entities, while others yield data models that callers must convert.
 */
package com.beldalix.tenup.coach.data.datasource

import com.beldalix.tenup.coach.data.model.CompetenceDescriptionDataModel
import com.beldalix.tenup.coach.data.model.StudentIdentityDataModel
import com.beldalix.tenup.coach.data.model.StudentPlateauDataModel
import com.beldalix.tenup.coach.domain.model.CoachGroupSummaryEntity
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.PalmaresEntity
import com.beldalix.tenup.coach.domain.model.StudentDomainTeachingEntity
import com.beldalix.tenup.coach.domain.model.StudentPassportEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date

interface CoachMyGroupsDataSource {

    /**
     * Maybe allows the call to complete with no value instead of emitting a summary.
     */
    fun getCoachGroups(idCrm: String): Maybe<CoachGroupSummaryEntity>

    fun getStudentIdentity(id: Int): Single<StudentIdentityDataModel>

    fun getCompetenceDescriptions(id: Int, levelCode: String): Single<List<CompetenceDescriptionDataModel>>

    fun getStudentPassport(id: Int): Single<StudentPassportEntity>

    fun getStudentLevels(id: Int): Single<List<com.beldalix.tenup.coach.domain.model.StudentLevelEntity>>

    fun getStudentPlateaux(id: Int): Single<List<StudentPlateauDataModel>>

    fun getStudentCompetences(id: Int, levelCode: String): Single<List<StudentDomainTeachingEntity>>

    /**
     * Writes identify the student by a String person id, while reads take an Int id.
     */
    fun updateStudentCompetence(idPerson: String, id: Int, isChecked: Boolean): Completable

    fun openPassport(id: Int, date: Date): Completable

    fun updateStudentLevel(idPerson: String, levelId: Int): Completable

    /**
     * millesime is an Int here, while plateau data models carry it as a String.
     */
    fun getStudentPalmares(id: Int, millesime: Int): Single<List<PalmaresEntity>>
}
