/*
 * Returns the leader card file for a person id and millesime by delegating to CardFileRepository.
 * A call without parameters produces a failed Single instead of a repository request.
 */
package com.beldalix.domain.usecase.account

import android.content.Context
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CardFileRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.File
import javax.inject.Inject

class GetDirigeantCardUseCase @Inject constructor(
    private val cardFileRepository: CardFileRepository,
    private val context: Context,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetDirigeantCardUseCase.Param, File>(worker, ui) {
    /**
     * Missing params are reported as an error emission rather than thrown, so the subscriber's
     * error path handles them.
     */
    override fun createObservable(params: Param?): Single<File> {
        return params?.let {
            cardFileRepository.getDirigeantCard(params.idCrm, params.millesime)
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    data class Param(val idCrm: String, val millesime: Int)
}
