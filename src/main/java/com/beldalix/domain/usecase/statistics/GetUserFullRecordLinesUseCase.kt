/*
 * Gathers record lines for three consecutive millesimes by running GetUserRecordLinesUseCase three
 * times with the same ppino and zipping the results into one FullRecordLines.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Retrieves user's record lines for 3 last millesimes (nominated year & year with offset -1 & year with offset -2)
 */
class GetUserFullRecordLinesUseCase @Inject constructor(
    private val getUserRecordLinesUseCase: GetUserRecordLinesUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetUserFullRecordLinesUseCase.Param?, GetUserFullRecordLinesUseCase.FullRecordLines>(
    worker, ui) {

    override fun createObservable(params: Param?): Single<FullRecordLines> {
        // A null Param is reported as an error Single rather than thrown.
        if (params == null) return Single.error(IllegalArgumentException("Params cannot be null"))

        // Only the nominated year is required: its error fails the whole zip, while errors for the
        // two earlier years are turned into empty lists. Example: millesime 2023 queries "2023",
        // "2022" and "2021".
        return Single.zip(
            getUserRecordLinesUseCase.execute(GetUserRecordLinesUseCase.Param(params.ppino, params.millesime.toString())),
            getUserRecordLinesUseCase.execute(GetUserRecordLinesUseCase.Param(params.ppino, (params.millesime - 1).toString())).onErrorReturn { emptyList() },
            getUserRecordLinesUseCase.execute(GetUserRecordLinesUseCase.Param(params.ppino, (params.millesime - 2).toString())).onErrorReturn { emptyList() },
            { m, moins1, moins2 ->
                FullRecordLines(
                    currentYearRecords = m,
                    previousYearRecords = moins1,
                    beforePreviousYearRecords = moins2
                )
            }
        )
    }

    data class Param(var ppino: String, var millesime: Int)
    /**
     * The lists are untyped (List<*>), so callers must cast elements to the record type
     * themselves.
     */
    data class FullRecordLines(val currentYearRecords: List<*>, val previousYearRecords: List<*>, val beforePreviousYearRecords: List<*>)
}
