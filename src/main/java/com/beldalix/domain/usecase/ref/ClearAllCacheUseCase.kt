/*
 * Wipes the default, "timestamp" and "sessionBook" Paper books, then logs the clear.
 */
package com.beldalix.domain.usecase.ref

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.usecase.CompletableUseCase
import com.pacoworks.rxpaper2.RxPaperBook
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class ClearAllCacheUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : CompletableUseCase<Void>(worker, ui) {
    /**
     * Completable.merge subscribes to all three destroy calls at once on the IO scheduler. The log
     * action runs only after every one of them completes, and a failure in any of them ends the
     * chain with that error and skips the log.
     */
    override fun createObservable(param: Void?) =
            Completable.merge(listOf(
                    RxPaperBook.with(Schedulers.io()).destroy(),
                    RxPaperBook.with("timestamp", Schedulers.io()).destroy(),
                    RxPaperBook.with("sessionBook", Schedulers.io()).destroy()))
                    .andThen(Completable.fromAction(::logClearAll))

    companion object {
        fun logClearAll() {
            Timber.d("clear ALL cache")
        }
    }
}
