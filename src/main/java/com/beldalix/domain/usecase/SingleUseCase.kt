package com.beldalix.domain.usecase

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Base class that runs the Single on the worker scheduler and delivers the result on the ui
 * scheduler.
 */
abstract class SingleUseCase<REQUEST, RESPONSE>(
    private val worker: Scheduler,
    private val ui: Scheduler
) : SingleInteractor<REQUEST, RESPONSE> {

    /**
     * Never disposed or filled here. Subclasses that add to it must clear it themselves.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Creates a [Single] for the current use case.
     *
     * @param input input parameters to use case
     * @return Single with data
     */
    protected abstract fun createObservable(input: REQUEST? = null): Single<RESPONSE>

    /**
     * subscribeOn moves the work of createObservable's Single onto worker. Code that runs directly
     * inside createObservable still runs on the caller's thread.
     */
    override fun execute(input: REQUEST?): Single<RESPONSE> {
        return createObservable(input)
            .subscribeOn(worker)
            .observeOn(ui)
    }
}
