package com.beldalix.tenup.coach.data.datasource

import com.beldalix.tenup.coach.data.model.CoachGroupSummaryDataModel
import com.beldalix.tenup.coach.data.model.CompetenceByCategoryDataModel
import com.beldalix.tenup.coach.data.model.StudentCompetenceDataModel
import com.beldalix.tenup.coach.data.model.StudentDataModel
import com.beldalix.tenup.coach.data.model.StudentIdentityDataModel
import com.beldalix.tenup.coach.data.model.StudentLevelDataModel
import com.beldalix.tenup.coach.data.model.StudentPassportDataModel
import com.beldalix.tenup.coach.data.model.StudentPlateauDataModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date

/**
 * Students are looked up either by the string idCrm or by an Int id. find returns a Maybe, so an
 * unknown idCrm completes empty instead of failing.
 */
interface CoachMyGroupsDataSource {

    fun find(idCrm: String): Maybe<StudentDataModel>

    fun getCompetenceByCategory(id: Int, category: String): Single<CompetenceByCategoryDataModel>

    /**
     * year is an Int here, while getStudentCompetences takes millesime as a String.
     */
    fun getGroupSummary(id: Int, year: Int): Single<CoachGroupSummaryDataModel>

    fun getStudentIdentity(id: Int): Single<StudentIdentityDataModel>

    fun getStudentCompetences(id: Int, millesime: String): Single<StudentCompetenceDataModel>

    fun getStudentLevels(id: Int): Single<StudentLevelDataModel>

    fun getStudentPassport(id: Int): Single<StudentPassportDataModel>

    /**
     * validated sets the competence as validated or not validated. The update is looked up by
     * idCrm.
     */
    fun updateCompetence(idCrm: String, competenceId: Int, validated: Boolean): Completable

    fun updateBirthday(id: Int, birthday: Date): Completable

    fun getStudentPlateaux(id: Int): Single<StudentPlateauDataModel>

    /**
     * Like updateCompetence, the level update is looked up by idCrm, not by the Int id.
     */
    fun updateStudentLevel(idCrm: String, levelId: Int): Completable
}
