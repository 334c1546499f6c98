/*
 * Collects the ids of every classement in the tournament filter groups whose id is in the given
 * selection, flattened into one list. The output follows the repository's group order, not the
 * order of selectedIds. Selected ids that match no group are ignored, and an empty selection
 * yields an empty list.
 */
package com.beldalix.domain.usecase.competition

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

class GetSelectedClassementsFilterIdsUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val filtersRepository: FiltersRepository
) : SingleUseCase<GetSelectedClassementsFilterIdsUseCase.Param, List<String>>(
    worker,
    ui
) {
    data class Param(
        val selectedIds: List<String>
    )

    override fun createObservable(param: Param?): Single<List<String>> {
        return if (param == null) {
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            // Groups with empty classements are dropped before flattening, and duplicate
            // classement ids across groups are kept. doOnError logs errors, which still reach the
            // subscriber.
            param.let { param ->
                filtersRepository.getTournamentFilters()
                    .flatMapObservable { Observable.fromIterable(it) }
                    .filter { it.id in param.selectedIds }  // Only selected groups
                    .map { it.classements }
                    .filter { it.isNotEmpty() }
                    .flatMap { Observable.fromIterable(it) }
                    .map { it.id }
                    .doOnError { Timber.d(it) }
                    .toList()
            }
        }
    }
}
