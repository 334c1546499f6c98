/*
 * Builds a request body from a match's date, formats, practice, location and player CRM ids, then
 * asks the challenge repository to update the existing match with the given id. The work is
 * returned as a Completable; the worker and UI schedulers are handed to the CompletableUseCase
 * base class. A null Param yields an error Completable before anything is built, so the repository
 * is never called.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.MatchLibreFormat
import com.beldalix.domain.model.challenge.CreateChallengeMatchBody
import com.beldalix.domain.model.challenge.Participants
import com.beldalix.domain.model.challenge.Player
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

class UpdateChallengeMatchUseCase @Inject constructor(
    private val challengeRepository: ChallengeRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : CompletableUseCase<UpdateChallengeMatchUseCase.Param>(worker, ui) {

    data class Param(
        val idMatch: String,
        val dateTime: Calendar,
        val formatCode: String,
        val practice: String,
        val location: String?,
        val organiserIdCrm: String,
        val partnerIdCrm: String?,
        val opponentIdCrm: String,
        val opponentPartnerIdCrm: String?,
        val matchLibreFormat: MatchLibreFormat?,
        val includeRanking: Boolean
    )

    override fun createObservable(param: Param?): Completable {
        if (param == null) {
            return Completable.error(IllegalArgumentException("Params cannot be null"))
        }
        /**
         * Only the instant (timeInMillis) is copied from param.dateTime into a fresh calendar in
         * the getParisTimeZone2 zone before formatting, so the time zone of the caller's calendar
         * does not affect which instant is sent.
         */
        val startHour = formatCalendarIsoUtc(Calendar.getInstance(getParisTimeZone2()).apply {
            timeInMillis = param.dateTime.timeInMillis
        })
        /**
         * codeFormat is null whenever no MatchLibreFormat is given, while formatCode is always the
         * caller's string, so both format fields can be sent together.
         */
        val body = CreateChallengeMatchBody(
            codeFormat = param.matchLibreFormat?.code,
            includeRanking = param.includeRanking,
            formatCode = param.formatCode,
            dateTime = startHour,
            practice = param.practice,
            location = param.location,
            participants = Participants(
                team1 = Team1(
                    organizer = Player(idCrm = param.organiserIdCrm),
                    doublePartner = param.partnerIdCrm?.let {
                        // The partner Player is built only when partnerIdCrm is non-null; a null
                        // id leaves doublePartner null, so team1 holds just the organizer.
                        Player(idCrm = param.partnerIdCrm)
                    }
                ),
                team2 = Team2(
                    simpleOpponent = Player(idCrm = param.opponentIdCrm),
                    doubleOpponent = param.opponentPartnerIdCrm?.let {
                        // The same rule applies to team2: a null opponentPartnerIdCrm leaves
                        // doubleOpponent null and only simpleOpponent is set.
                        Player(idCrm = param.opponentPartnerIdCrm)
                    }
                )
            )
        )
        /**
         * The repository's Completable is returned as is, without being subscribed here.
         */
        return challengeRepository.updateChallengeMatch(param.idMatch, body)
    }
}
