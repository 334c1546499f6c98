/*
 * Asks CardFileRepository for the president card file of one idCrm and millesime, returning it as
 * a Single of File. Without a Param the Single errors with IllegalArgumentException and the
 * repository is never called.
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

class GetPresidentCardUseCase @Inject constructor(private val cardFileRepository: CardFileRepository,
                                                  private val context: Context,
                                                  @Worker worker: Scheduler,
                                                  @UI ui: Scheduler)
    : SingleUseCase<GetPresidentCardUseCase.Param, File>(worker, ui) {
    override fun createObservable(param: Param?): Single<File> {
        param?.let {
            // The repository's Single is returned as is, so its value and errors reach the caller
            // unchanged by this class.
            return cardFileRepository.getPresidentCard(it.idCrm, it.millesime)
        } ?: return Single.error(IllegalArgumentException("Params cannot be null"))

    }
    data class Param(val idCrm: String, val millesime: Int)
}
