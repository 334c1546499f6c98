/*
 * Implements ChallengeRepository by forwarding each call to one of three sources. Most calls go to
 * practiceAPIService, score validation goes to fftAPIService, and the first-challenge check goes
 * to firstChallengeDataSource. Request bodies are built here from the arguments and the status
 * types.
 */
package com.beldalix.domain.repository

import com.beldalix.data.datasource.FirstChallengeDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.PracticeAPIService
import com.beldalix.domain.model.challenge.CreateChallengeMatchBody
import com.beldalix.domain.model.challenge.RespondLeisureMatchBody
import com.beldalix.domain.model.challenge.RespondMatchScoreBody
import com.beldalix.domain.model.challenge.SetsItem
import com.beldalix.domain.model.challenge.UpdateMatchScoreMatchBody
import javax.inject.Inject

class ChallengeRepositoryImpl @Inject constructor(
    private val practiceAPIService: PracticeAPIService,
    private val fftAPIService: FFTAPIService,
    private val firstChallengeDataSource: FirstChallengeDataSource
) : ChallengeRepository {

    /**
     * Passes limit before offset and null as the last argument. it!! turns a null payload into a
     * NullPointerException, which fails the Single.
     */
    override fun getChallenges(idCrm: String, millisime: Int?, offset: Int, limit: Int) =
        practiceAPIService.getUserChallenges(idCrm, limit, offset, millisime, null).map { it!! }

    override fun getMatch(idMatch: String) = practiceAPIService.getMatch(idMatch).map { it!! }

    override fun createChallengeMatch(body: CreateChallengeMatchBody) = practiceAPIService.createChallengeMatch(body)

    override fun updateChallengeMatch(idMatch: String, body: CreateChallengeMatchBody) =
        practiceAPIService.updateChallengeMatch(idMatch, body)

    /**
     * The body takes abandon before the format code, an order different from this method's
     * parameters.
     */
    override fun updateMatchScore(idMatch: String, score: List<SetsItem>, winnersCrmIds: List<String>, matchLibreFormatCode: String?, abandon: Boolean) =
        practiceAPIService.updateMatchScore(idMatch, UpdateMatchScoreMatchBody(score, winnersCrmIds, abandon, matchLibreFormatCode))

    /**
     * Sends the status string, such as SCORE_SET, not the object.
     */
    override fun respondLeisureMatchScore(idMatch: String, status: ChallengeRepository.ChallengeStatus) =
        practiceAPIService.respondMatchScore(idMatch, RespondMatchScoreBody(status.value))

    /**
     * Accepting and cancelling share one endpoint and differ only in the player status code sent:
     * ACCEPTED here, DECLINED below.
     */
    override fun acceptLeisureMatch(idCrm: String, idMatch: String) =
        practiceAPIService.respondLeisureMatch(idCrm, idMatch, RespondLeisureMatchBody(ChallengeRepository.PlayerChallengeStatus.Accepted.code))

    override fun cancelLeisureMatch(idCrm: String, idMatch: String) =
        practiceAPIService.respondLeisureMatch(idCrm, idMatch, RespondLeisureMatchBody(ChallengeRepository.PlayerChallengeStatus.Declined.code))

    override fun removeLeisureMatch(idMatch: String) = practiceAPIService.removeLeisureMatch(idMatch)

    /**
     * Answered by the first-challenge data source, not by either API service.
     */
    override fun isFirstChallengeValidation() = firstChallengeDataSource.isFirstChallenge()

    override fun validateMatchLibreScore(
        team1Game1: Int, team2Game1: Int, team1Game2: Int?, team2Game2: Int?,
        team1Game3: Int?, team2Game3: Int?, abandon: Boolean, formatCode: String
    ) = fftAPIService.validateMatchLibreScore(team1Game1, team2Game1, team1Game2, team2Game2, team1Game3, team2Game3, abandon, formatCode)
}
