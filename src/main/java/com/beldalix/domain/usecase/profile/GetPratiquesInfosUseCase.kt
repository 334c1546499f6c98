/*
 * Gathers game types, lateralities and shots from three other use cases into one PratiquesInfos of
 * plain lists. Single.zip subscribes to all three and emits once each has succeeded. Every source
 * has its error replaced by an empty wrapper, so one failing lookup yields an empty list in the
 * result instead of failing the whole.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository.GameTypes
import com.beldalix.domain.repository.FiltersRepository.Lateralities
import com.beldalix.domain.repository.FiltersRepository.Shots
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3
import javax.inject.Inject

class GetPratiquesInfosUseCase @Inject constructor(
        private val getLateralitiesUseCase: GetLateralitiesUseCase,
        private val getGamesTypesUseCase: GetGamesTypesUseCase,
        private val getShotsUseCase: GetShotsUseCase,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<Void, GetPratiquesInfosUseCase.PratiquesInfos>(worker, ui) {

    /**
     * Holds the unwrapped lists, and each one is empty when its source use case failed.
     */
    data class PratiquesInfos(
            val gameTypes: List<com.beldalix.domain.repository.FiltersRepository.GameTypesPerPractice>,
            val lateralities: List<com.beldalix.domain.repository.FiltersRepository.Laterality>,
            val shots: List<com.beldalix.domain.repository.FiltersRepository.ShotsPerPractice>
    )

    /**
     * Zip first packs the three wrappers into a Triple, and map then unwraps each one into the
     * list PratiquesInfos holds.
     */
    override fun createObservable(param: Void?): Single<PratiquesInfos> {
        return Single.zip(
                        getGamesTypesUseCase.execute().onErrorReturnItem(GameTypes(emptyList())),
                        getLateralitiesUseCase.execute().onErrorReturnItem(Lateralities(emptyList())),
                        getShotsUseCase.execute().onErrorReturnItem(Shots(emptyList())),
                        Function3<GameTypes, Lateralities, Shots, Triple<GameTypes, Lateralities, Shots>> { gameTypes, lateralities, shots -> combineInfos(gameTypes, lateralities, shots) }
                )
                .map { toPratiquesInfos(it) }
    }

    /**
     * Only packs its arguments, in the same order the zip passes them.
     */
    private fun combineInfos(gameTypes: GameTypes, lateralities: Lateralities, shots: Shots): Triple<GameTypes, Lateralities, Shots> {
        return Triple(gameTypes, lateralities, shots)
    }

    private fun toPratiquesInfos(triple: Triple<GameTypes, Lateralities, Shots>): PratiquesInfos {
        return PratiquesInfos(triple.first.gameTypesPerPractice, triple.second.lateralities, triple.third.shotsPerPractice)
    }
}
