/*
 * Loads the decoupage list for a string key and expands every "TMU" entry that has a tableau id
 * into one entry per event fetched for that table. The other entries pass through unchanged. The
 * list is flattened into single items, each item becomes a Single of a list, and the lists are
 * merged back into one list. Because flatMapSingle merges inner Singles as they complete, the
 * final order can differ from the repository order. An error from any lookup fails the whole
 * result.
 */
package com.beldalix.domain.usecase.tournamenttable

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.tournamenttable.Decoupage
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class GetDecoupageUseCase @Inject constructor(@Worker worker: Scheduler,
                                              @UI ui: Scheduler,
                                              private val competitionRepository: CompetitionRepository)
    : SingleUseCase<String, List<Decoupage>>(worker, ui) {

    override fun createObservable(params: String?): Single<List<Decoupage>> {
        return if (params == null) {
            Single.error(IllegalArgumentException("Param cannot be null"))
        } else {
            Timber.d("GetDecoupageUseCase $params")

            competitionRepository.getDecoupages(params)
                .flattenAsObservable { it }
                .flatMapSingle { decoupage ->
                    Timber.d("GetDecoupageUseCase decoupage $decoupage/${decoupage.typeDecoupage}/${decoupage.tableau}")
                    val tableauId = decoupage.tableau?.id
                    // A "TMU" entry whose tableau or tableau id is null takes the else branch and
                    // is kept as is.
                    if (decoupage.typeDecoupage == "TMU" && tableauId != null) {
                        // Get Events for this table as we have TMU
                        competitionRepository.getTMUDecoupages(tableauId)
                            .map { events ->
                                events.map { event ->
                                    decoupage.copy(tableau = Decoupage.Tableau(event.tableauId),
                                        libelle = event.nom ?: decoupage.libelle)
                                }
                            }
                    } else {
                        Single.just(listOf(decoupage))
                    }
                }.flatMapIterable { it }
                .toList()
        }
    }

    data class CompetitionItemResult(
        var competition: CompetitionRepository.Competition,
        var isFavorite: Boolean?)

}
