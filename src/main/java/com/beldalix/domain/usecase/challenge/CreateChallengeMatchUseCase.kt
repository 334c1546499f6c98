/*
 * Turns a flat Param into a CreateChallengeMatchBody and sends it through the challenge repository
 * as a Completable. The match instant is placed in a calendar built with getParisTimeZone2 before
 * formatCalendarIsoUtc turns it into a string. The organiser and opponent become players of two
 * teams, each with an optional doubles partner. Incomplete set scores are dropped.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.MatchLibreFormat
import com.beldalix.domain.model.challenge.CreateChallengeMatchBody
import com.beldalix.domain.model.challenge.Participants
import com.beldalix.domain.model.challenge.Player
import com.beldalix.domain.model.challenge.SetsItem
import com.beldalix.domain.model.challenge.Team1
import com.beldalix.domain.model.challenge.Team2
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.utils.formatCalendarIsoUtc
import com.beldalix.utils.getParisTimeZone2
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.util.Calendar
import javax.inject.Inject

internal class CreateChallengeMatchUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
) : CompletableUseCase<CreateChallengeMatchUseCase.Param>(worker, ui) {

    override fun createObservable(param: Param?): Completable {
        // The inner return leaves the function at once, so a null param gives an error Completable
        // and nothing is sent to the repository.
        return if (param == null) return Completable.error(IllegalArgumentException("Params cannot be null")) else {
            challengeRepository.createChallengeMatch(
                body = CreateChallengeMatchBody(
                    codeFormat = param.matchLibreFormat?.code,
                    includeRanking = param.includeRanking,
                    formatCode = param.formatCode,
                    dateTime = Calendar.getInstance(getParisTimeZone2()).apply {
                        // Only the instant is copied into a new instance, so the caller's Calendar
                        // is never modified and the new one keeps the zone from getParisTimeZone2.
                        timeInMillis = param.dateTime.timeInMillis
                    }.run {
                        formatCalendarIsoUtc(
                            this
                        )
                    },
                    practice = param.practice,
                    location = param.location,
                    participants = Participants(
                        Team1(
                            organizer = Player(
                                idCrm = param.organiserIdCrm
                            ), doublePartner = param.partnerIdCrm?.let {
                                Player(
                                    idCrm = it
                                )
                            }),
                        Team2(
                            simpleOpponent = Player(
                                idCrm = param.opponentIdCrm
                            ), param.opponentPartnerIdCrm?.let {
                                Player(
                                    idCrm = it
                                )
                            })
                    ),
                    sets = (param.score)?.filter { it.first != null && it.second != null }
                        ?.map { SetsItem(it.first!!, it.second!!) },
                    idCrmWinners = param.idCrmWinners,
                    abandon = param.abandon
                )
            )
        }
    }

    /**
     * Partner, format, winner, score and abandon fields default to null, so callers may leave them
     * out of a match.
     */
    data class Param(
        val dateTime: Calendar,
        val formatCode: String,
        val practice: String,
        val location: String?,
        val organiserIdCrm: String,
        val partnerIdCrm: String? = null,
        val opponentIdCrm: String,
        val opponentPartnerIdCrm: String? = null,
        val matchLibreFormat: MatchLibreFormat? = null,
        val includeRanking: Boolean,
        val idCrmWinners: List<String>? = null,
        val score: List<Pair<Int?, Int?>>? = null,
        val abandon: Boolean? = null
    )
}
