/*
 * Base class for Completable use cases. Subclasses build the work in createObservable, and execute
 * subscribes it on the worker scheduler and delivers the outcome on the UI scheduler.
 */
package com.beldalix.domain.usecase

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

abstract class CompletableUseCase<REQUEST>(
    private val worker: Scheduler,
    private val ui: Scheduler
) : CompletableInteractor<REQUEST> {

    protected val disposables: CompositeDisposable = CompositeDisposable()

    override fun execute(input: REQUEST?): Completable =
        createObservable(input)
            .subscribeOn(worker)
            .observeOn(ui)

    protected abstract fun createObservable(request: REQUEST?): Completable
}
