/*
 * Implements CoachMyGroupsDataSource over CoachApi, turning each network model into a data or
 * domain model inside an Rx map so mapping runs only when a response arrives. Competence
 * descriptions are read from an injected cache first, and the API is used only when that load
 * errors. Write operations pass the API's Completable straight through. Check or uncheck is picked
 * by a flag, and the passport opening date is formatted as ISO UTC first. All conversion helpers
 * live in the private companion.
 */
package com.beldalix.tenup.coach.framework.groups

import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.tenup.coach.data.datasource.CoachMyGroupsDataSource
import com.beldalix.tenup.coach.data.model.CompetenceDescriptionDataModel
import com.beldalix.tenup.coach.data.model.StudentIdentityDataModel
import com.beldalix.tenup.coach.domain.model.CoachGroupSummaryEntity
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.PalmaresEntity
import com.beldalix.tenup.coach.domain.model.StudentCompetenceEntity
import com.beldalix.tenup.coach.domain.model.StudentDomainTeachingEntity
import com.beldalix.tenup.coach.domain.model.StudentPassportEntity
import com.beldalix.tenup.coach.framework.model.CoachMyGroupsItemNetworkModel
import com.beldalix.tenup.coach.framework.model.CompetenceNetworkModel
import com.beldalix.tenup.coach.framework.model.StudentCompetenceNetworkModel
import com.beldalix.tenup.coach.framework.model.StudentGameConditionsNetworkModel
import com.beldalix.tenup.coach.framework.model.StudentIdentityNetworkResponse
import com.beldalix.tenup.coach.framework.model.StudentPalmaresNetworkModelItem
import com.beldalix.tenup.coach.framework.model.StudentPassportNetworkModel
import com.beldalix.tenup.coach.framework.model.StudentPlateauNetworkModel
import com.beldalix.tenup.coach.framework.model.toCoachGroupSummaryEntity
import com.beldalix.tenup.coach.framework.model.toLevelEntity
import com.beldalix.tenup.coach.framework.model.toRanking
import com.beldalix.tenup.coach.framework.model.toStudentIdentityDataModel
import com.beldalix.tenup.coach.framework.model.toStudentLevelEntity
import com.beldalix.tenup.coach.framework.model.toStudentPlateauDataModel
import com.beldalix.utils.formatCalendarIsoUtc
import com.beldalix.utils.parseDate

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

class NetworkCoachMyGroupsDataSource @Inject constructor(
    private val coachApi: CoachApi,
    private val cachedGalaxyCompetenceDataSource: CacheDataSource<List<CompetenceDescriptionDataModel>>
) : CoachMyGroupsDataSource {

    override fun getCoachGroups(idCrm: String): Maybe<CoachGroupSummaryEntity> {
        return coachApi.getMyGroups(idCrm,idCrm).map { it.toCoachGroupSummary() }
    }
    override fun getStudentIdentity(id: Int): Single<StudentIdentityDataModel> {
        // require throws IllegalArgumentException synchronously when this method is called, not as
        // an Rx error. An id of 0 therefore fails before any Single exists, and subscribers never
        // see it.
        require(id != 0) { "id must not be 0" }
        return coachApi.getStudentIdentity(id).map { networkResponse ->
            networkResponse.toStudentIdentity()
        }
    }

    /**
     * Neither id nor levelCode is used, so every caller gets the same full list. The fallback
     * Single is built eagerly as an argument, but the request is only sent if the cache load
     * errors and the fallback is subscribed. The fetched list is not written back to the cache
     * here.
     */
    override fun getCompetenceDescriptions(
        id: Int,
        levelCode: String
    ): Single<List<CompetenceDescriptionDataModel>> =
        cachedGalaxyCompetenceDataSource.load("")
            .onErrorResumeNext(
                coachApi.getGalaxyCompetences()
                    .map { it.toCompetenceDescriptions() }
            )

    /**
     * The resulting entity only records whether the passport is open, based on whether an opening
     * date came back.
     */
    override fun getStudentPassport(id: Int): Single<StudentPassportEntity> =
        coachApi.getStudentPassport(id).map { it.toStudentPassport() }

    override fun getStudentLevels(id: Int): Single<List<com.beldalix.tenup.coach.domain.model.StudentLevelEntity>> =
        coachApi.getStudentLevels(id).map {
            it.toStudentLevels()
        }

    /**
     * The return type is inferred from toStudentPlateauDataModel, so changing that mapper changes
     * this override's signature.
     */
    override fun getStudentPlateaux(id: Int) =
        coachApi.getStudentPlateaux(id).map {
            it.toStudentPlateauxDataModels()
        }

    override fun getStudentCompetences(
        id: Int,
        levelCode: String
    ): Single<List<StudentDomainTeachingEntity>> =
        coachApi.getStudentCompetences(id, levelCode)
            .map { it.toStudentDomainTeachings() }

    /**
     * true sends a PUT (check) and false sends a DELETE (uncheck) for the same person and
     * competence.
     */
    override fun updateStudentCompetence(
        idPerson: String,
        id: Int,
        isChecked: Boolean
    ): Completable =
        if (isChecked) coachApi.checkStudentCompetence(idPerson, id)
        else coachApi.uncheckStudentCompetence(idPerson, id)

    /**
     * The Date is wrapped in a Calendar created with the default time zone and locale. Only its
     * instant is set, and formatCalendarIsoUtc then renders that Calendar for the date query.
     */
    override fun openPassport(id: Int, date: Date): Completable =
        Calendar.getInstance().apply { time = date }
            .let { coachApi.openPassport(id, formatCalendarIsoUtc(it)) }

    override fun updateStudentLevel(idPerson: String, levelId: Int): Completable =
        coachApi.updateStudentLevel(idPerson, levelId)

    override fun getStudentPalmares(id: Int, millesime: Int): Single<List<PalmaresEntity>> {
        // Named arguments leave both palmares flags at their default of true, so singles and
        // doubles lines both come back.
        return coachApi.getStudentPalmares(id = id, millesime = millesime)
            .map { model -> model.toPalmares() }
    }

    private companion object {

        private fun List<CoachMyGroupsItemNetworkModel>.toCoachGroupSummary():CoachGroupSummaryEntity{
          return  toCoachGroupSummaryEntity()
        }


        /**
         * Keeps only id and label from each reference competence, in the same order.
         */
        private fun List<CompetenceNetworkModel>.toCompetenceDescriptions() =
            map { CompetenceDescriptionDataModel(it.id, it.label) }

        /**
         * Only the presence of passportOpeningDate matters here. The date value itself is dropped,
         * so null means closed and any value means open.
         */
        private fun StudentPassportNetworkModel.toStudentPassport() =
            StudentPassportEntity(passportOpeningDate != null)

        private fun StudentGameConditionsNetworkModel.toStudentLevel() =
            this.toStudentLevelEntity()

        private fun List<StudentGameConditionsNetworkModel>.toStudentLevels(): List<com.beldalix.tenup.coach.domain.model.StudentLevelEntity> =
            map { model -> model.toStudentLevel() }

        private fun List<StudentPlateauNetworkModel>.toStudentPlateauxDataModels() =
            map { model -> model.toStudentPlateauDataModel() }

        /**
         * groupBy keeps domains in order of first appearance and keeps items in their original
         * order within each domain. For example, items A(domain X), B(Y), C(X) become [X: A, C]
         * and [Y: B], each item carrying its id, label and acquired flag.
         */
        fun List<StudentCompetenceNetworkModel>.toStudentDomainTeachings() =
            groupBy { it.libelleDomaine }.map { (domainTitle, competencesModels) ->
                StudentDomainTeachingEntity(domainTitle, competencesModels.map { competencesModel ->
                    StudentCompetenceEntity(
                        competencesModel.id,
                        competencesModel.libelleCompetence,
                        competencesModel.acquise
                    )
                })
            }

        private fun StudentIdentityNetworkResponse.toStudentIdentity(): StudentIdentityDataModel =
            this.toStudentIdentityDataModel()

        /**
         * For each ranking and level, the singles-specific field is used when non-null, otherwise
         * the generic one. For example, a null classementSimpleAdversaire with
         * classementAdversaire R yields R. If both are null, the safe calls below leave the entity
         * field null instead of converting.
         */
        private fun List<StudentPalmaresNetworkModelItem>.toPalmares() =
            map { nullableModel ->
                // Singles-specific values take precedence over the generic ones
                val simpleOpponentRanking =
                    nullableModel.classementSimpleAdversaire ?: nullableModel.classementAdversaire
                val simpleOpponentRanking2 =
                    nullableModel.classementSimpleAdversaire2 ?: nullableModel.classementAdversaire2
                val simplePartnerRanking =
                    nullableModel.classementSimplePartenaire ?: nullableModel.classementPartenaire
                val simplePartnerLevel =
                    nullableModel.niveauSimplePartenaire ?: nullableModel.niveauPartenaire
                val simpleOpponentLevel =
                    nullableModel.niveauSimpleAdversaire ?: nullableModel.niveauAdversaire
                val simpleOpponentLevel2 =
                    nullableModel.niveauSimpleAdversaire2 ?: nullableModel.niveauAdversaire2

                // formatMatch is dereferenced directly while conditionsJeu uses a safe call, so a
                // missing game condition gives a null gameConditions. The date string goes through
                // parseDate.
                PalmaresEntity(
                    label = nullableModel.libelle,
                    date = nullableModel.date.parseDate(),
                    challengerName = nullableModel.nomAdversaire,
                    challengerFirstName = nullableModel.prenomAdversaire,
                    challengerId = nullableModel.idAdversaire,
                    challengerIdCrm = nullableModel.idCrmAdversaire,
                    challengerRanking = simpleOpponentRanking?.toRanking(),
                    challengerLevel = simpleOpponentLevel?.toLevelEntity(),
                    partnerName = nullableModel.nomPartenaire,
                    partnerFirstName = nullableModel.prenomPartenaire,
                    partnerIdCrm = nullableModel.idCrmPartenaire,
                    partnerId = nullableModel.idPartenaire,
                    partnerRanking = simplePartnerRanking?.toRanking(),
                    partnerLevel = simplePartnerLevel?.toLevelEntity(),
                    challengerName2 = nullableModel.nomAdversaire2,
                    challengerFirstName2 = nullableModel.prenomAdversaire2,
                    challengerId2 = nullableModel.idAdversaire2,
                    challengerRanking2 = simpleOpponentRanking2?.toRanking(),
                    challengerLevel2 = simpleOpponentLevel2?.toLevelEntity(),
                    hasWon = nullableModel.isVictoire,
                    isWo = nullableModel.isWo,
                    isWoPec = nullableModel.isWoPec,
                    formatMatch = nullableModel.formatMatch.libelle,
                    idHomologation = nullableModel.idHomologation,
                    score = nullableModel.score,
                    gameConditions = nullableModel.conditionsJeu?.libelle
                )
            }
    }
}
