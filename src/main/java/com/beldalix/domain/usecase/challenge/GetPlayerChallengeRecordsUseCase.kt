/*
 * Builds a player's challenge history for three seasons in a row. The current season number comes
 * from LicenceRepository. Three challenge fetches for that player are then zipped with the
 * practice-type and match-format reference lists, and each season's result is run through
 * toChallenges and filterChallengesWithScore into FullRecordLines. A failed challenge fetch or a
 * missing season fails the whole Single, while the two reference lists fall back to empty.
 */
package com.beldalix.domain.usecase.challenge

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ChallengeRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function5
import javax.inject.Inject

class GetPlayerChallengeRecordsUseCase @Inject constructor(
        private val challengeRepository: ChallengeRepository,
        private val licenceRepository: LicenceRepository,
        private val filtersRepository: FiltersRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<GetPlayerChallengeRecordsUseCase.Param, GetPlayerChallengeRecordsUseCase.FullRecordLines>(worker, ui) {

    /**
     * With a current season of 20, seasons 20, 19 and 18 are requested, each limited to the first
     * 138 challenges from offset 0. Inside the Function5 combiner, it still means params, because
     * every nested lambda names its own argument. The MatchFormats cast sits before onErrorReturn,
     * so a failed cast also falls back to an empty list.
     */
    override fun createObservable(params: Param?): Single<FullRecordLines> {
        return params?.let {
            // A null millesime is thrown inside map, so it reaches the subscriber as an error
            // instead of escaping the call.
            licenceRepository.getMillesimeEnCours()
                    .map { it.millesime ?: throw IllegalArgumentException("Millesime must be not null") }
                    .flatMap { millesime ->
                        // Current season and the two seasons before it
                        Single.zip(
                                challengeRepository.getChallenges(idCrm = it.idCrm, millisime = millesime, offset = 0, limit = 138),
                                challengeRepository.getChallenges(idCrm = it.idCrm, millisime = millesime - 1, offset = 0, limit = 138),
                                challengeRepository.getChallenges(idCrm = it.idCrm, millisime = millesime - 2, offset = 0, limit = 138),
                                filtersRepository.getRefTypePratique()
                                        .map { it.typesPratiques }
                                        .onErrorReturn { emptyList() },
                                filtersRepository.getMatchFormats()
                                        .map { (it as FiltersRepository.MatchFormats).matchFormats }
                                        .onErrorReturn { emptyList() },
                                Function5 t1@{ currentYearChallengeResult, previousYearChallengeResult, beforPreviousYChallengeResult, types, matchFormats ->

                                    FullRecordLines(
                                            currentYearChallengeResult.toChallenges(it.idCrm, types, matchFormats).filterChallengesWithScore(),
                                            previousYearChallengeResult.toChallenges(it.idCrm, types, matchFormats).filterChallengesWithScore(),
                                            beforPreviousYChallengeResult.toChallenges(it.idCrm, types, matchFormats).filterChallengesWithScore()
                                    )
                                }

                        )
                    }

        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    /**
     * idCrm is passed unchanged to all three challenge fetches and to toChallenges.
     */
    data class Param(var idCrm: String)


    /**
     * Fields follow the zip order: the current season first, then one season back, then two
     * seasons back.
     */
    data class FullRecordLines(
            val currentYearRecords: List<GetUserChallengesUseCase.Challenge>,
            val previousYearRecords: List<GetUserChallengesUseCase.Challenge>,
            val beforePreviousYearRecords: List<GetUserChallengesUseCase.Challenge>
    )
}
