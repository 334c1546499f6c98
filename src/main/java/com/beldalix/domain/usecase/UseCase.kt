package com.beldalix.domain.usecase

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/**
 * Observable counterpart of SingleUseCase, for streams that may emit more than one value.
 */
abstract class UseCase<REQUEST, RESPONSE>(
    private val worker: Scheduler,
    private val ui: Scheduler
) : Interactor<REQUEST, RESPONSE> {

    protected val disposables = CompositeDisposable()

    /**
     * Creates a [Observable] for the current use case.
     *
     * @param input input parameters to use case
     * @return Observable with data
     */
    protected abstract fun createObservable(input: REQUEST? = null): Observable<RESPONSE>

    /**
     * The work runs on worker and emissions arrive on ui. Each subscription calls createObservable
     * again.
     */
    override fun execute(input: REQUEST?): Observable<RESPONSE> = createObservable(input)
        .subscribeOn(worker)
        .observeOn(ui)
}
