/*
 * Turns a player's match record lines for a season into MatchRecordResult items. createObservable
 * rejects a null Param; otherwise it fetches the lines and passes them to mapRecordLines, which
 * builds one result per line. For the partner and each of the two opponents, createPlayer decides
 * whether a person is present, and buildPlayerRanking merges that person's ranking and level data.
 * Level labels are matched against localized strings from the injected Context.
 */
package com.beldalix.domain.usecase.statistics

import android.content.Context
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.court.partner.Niveau
import com.beldalix.domain.model.statistics.ClassementAdversaire
import com.beldalix.domain.model.statistics.RecordLinesResponse
import com.beldalix.domain.repository.StatsRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.emptyToNull
import com.beldalix.utils.parseIsoUtc
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetUserRecordLinesUseCase @Inject constructor(
    private val statsRepository: StatsRepository,
    private val context: Context,
    @Worker worker: Scheduler,
    @UI uiThread: Scheduler
) : SingleUseCase<GetUserRecordLinesUseCase.Param?, List<MatchRecordResult>>(worker, uiThread) {

    override fun createObservable(params: Param?): Single<List<MatchRecordResult>> =
        params?.let { param ->
            statsRepository.getRecordLines(param.ppino, param.millesime, param.palmaresDeDouble)
                .map(::mapRecordLines)
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))

    data class Param(
        val ppino: String,
        val millesime: String,
        val palmaresDeDouble: Boolean = true
    )

    /**
     * Appends one entry per response to a single ArrayList, so the output keeps the input's size
     * and order, and an empty input gives an empty list. The 10 is only an initial capacity.
     */
    private fun mapRecordLines(recordLines: List<RecordLinesResponse>) =
        recordLines.fold(ArrayList<MatchRecordResult>(10)) { matchRecordPlayers, response ->
            val partnerRanking = response.run { classementSimplePartenaire ?: classementPartenaire }
            // For each role, the singles field is used and the doubles field is taken only when
            // the singles one is null. For example, a set classementSimpleAdversaire wins over
            // classementAdversaire.
            val playerRanking = response.run { classementSimpleAdversaire ?: classementAdversaire }
            val player2Ranking = response.run { classementSimpleAdversaire2 ?: classementAdversaire2 }
            val partnerLevel = response.run { niveauSimplePartenaire ?: niveauPartenaire }
            val playerLevel = response.run { niveauSimpleAdversaire ?: niveauAdversaire }
            val player2Level = response.run { niveauSimpleAdversaire2 ?: niveauAdversaire2 }
            // A missing victoire counts as a loss. An empty conditions label becomes null, and the
            // date is parsed as ISO UTC only when present.
            matchRecordPlayers.add(
                MatchRecordResult(
                    id = response.id,
                    libelle = response.libelle,
                    conditionJeuLibelle = response.conditionsJeu?.libelle?.emptyToNull(),
                    date = response.date?.parseIsoUtc(),
                    idHomologation = response.idHomologation,
                    hasWon = response.victoire ?: false,
                    score = response.score,
                    isWo = response.wo,
                    isWoPec = response.woPec,
                    partenaire = createPlayer(
                        idCrm = response.idCrmPartenaire,
                        idClub = response.idPartenaire,
                        firstName = response.prenomPartenaire,
                        lastName = response.nomPartenaire,
                        ranking = partnerRanking,
                        level = partnerLevel,
                        eligibleMatchLibre = response.eligibleRankingPartenaire
                    ),
                    adversaire1 = createPlayer(
                        idCrm = response.idCrmAdversaire,
                        idClub = response.idAdversaire,
                        firstName = response.prenomAdversaire,
                        lastName = response.nomAdversaire,
                        ranking = playerRanking,
                        level = playerLevel,
                        eligibleMatchLibre = response.eligibleRankingAdversaire
                    ),
                    adversaire2 = createPlayer(
                        idCrm = response.idCrmAdversaire2,
                        idClub = response.idAdversaire2,
                        firstName = response.prenomAdversaire2,
                        lastName = response.nomAdversaire2,
                        ranking = player2Ranking,
                        level = player2Level,
                        eligibleMatchLibre = response.eligibleRankingAdversaire2
                    )
                )
            )
            // Returns the same list instance as the accumulator for the next line.
            return@fold matchRecordPlayers
        }

    /**
     * Returns null only when last name, first name and ranking are all null; ids, level or
     * eligibility alone do not create a player. Arguments are passed by position, so idClub lands
     * in idAdversaire, lastName in nom and firstName in prenom.
     */
    private fun createPlayer(
        idCrm: Long?,
        idClub: Int?,
        firstName: String?,
        lastName: String?,
        ranking: ClassementAdversaire?,
        level: Niveau?,
        eligibleMatchLibre: Boolean?
    ): MatchRecordPlayer? =
        if (null == lastName && null == firstName && null == ranking) null
        else MatchRecordPlayer(idCrm, idClub, lastName, firstName, buildPlayerRanking(ranking, level), eligibleMatchLibre)

    /**
     * Falls back to the level's values when the ranking does not provide them
     */
    private fun buildPlayerRanking(
        ranking: ClassementAdversaire?,
        level: Niveau?
    ) = PlayerRanking(
        libelle = ranking?.libelle,
        valide = ranking?.valide ?: level?.valide,
        echelon = ranking?.echelon ?: level?.echelon,
        level = when (level?.libelle) {
            // For valide and echelon, the ranking wins field by field: echelon 5 in the ranking
            // and 3 in the level gives 5, and a null ranking echelon gives 3. The level label is
            // compared with each known level's localized text in this order, so the match depends
            // on the device language.
            context.getString(RankingLevel.White.getLabelRes()) -> RankingLevel.White
            context.getString(RankingLevel.Purple.getLabelRes()) -> RankingLevel.Purple
            context.getString(RankingLevel.Red.getLabelRes()) -> RankingLevel.Red
            context.getString(RankingLevel.Orange.getLabelRes()) -> RankingLevel.Orange
            context.getString(RankingLevel.Green.getLabelRes()) -> RankingLevel.Green
            else -> {
                // Also reached when the level or its libelle is null, since no localized label
                // equals null; the let then yields a null level.
                level?.libelle?.let { label ->
                    RankingLevel.Other(otherLabel = label)
                }
            }
        }
    )
}
