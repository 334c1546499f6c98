/*
 * Declares the data operations the coach use cases call: reads of a coach's groups, of a student's
 * identity, palmares, plateaux, levels and competences, and writes that set a competence, set a
 * level or open a passport. Reads come back as Single or Maybe and emit one value or an error.
 * Writes come back as Completable and only signal success or failure.
 */
package com.beldalix.tenup.coach.domain.repository

import com.beldalix.tenup.coach.domain.model.PalmaresEntity
import com.beldalix.tenup.coach.domain.model.CoachGroupSummaryEntity
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentDomainTeachingEntity
import com.beldalix.tenup.coach.domain.model.StudentIdentityEntity
import com.beldalix.tenup.coach.domain.model.StudentPlateauEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date

interface CoachRepository {
    /**
     * A Maybe, so callers must handle completion with no value as well as a value or an error.
     */
    fun getCoachGroups(idCrm: String): Maybe<CoachGroupSummaryEntity>
    fun getStudentIdentity(idPerson: Int): Single<StudentIdentityEntity>
    fun getStudentPalmares(idPerson: Int, millesime: Int): Single<List<PalmaresEntity>>
    fun getStudentPlateaux(idPerson: Int): Single<List<StudentPlateauEntity>>
    fun getStudentLevels(idPerson: Int): Single<List<com.beldalix.tenup.coach.domain.model.StudentLevelEntity>>
    fun getStudentCompetences(idPerson: Int, levelCode: String): Single<List<StudentDomainTeachingEntity>>
    /**
     * Takes the person id as a String, while every read keys the person by an Int idPerson, so
     * callers must convert it.
     */
    fun updateStudentCompetence(idPerson: String, idCompetence: Int, checked: Boolean): Completable
    fun updateStudentLevel(idCrm: String, level: Int): Completable
    fun openPassport(idPerson: Int, date: Date): Completable
}
