/*
 * Base for Maybe use cases: subclasses supply createObservable, and execute wraps it with
 * scheduling.
 */
package com.beldalix.domain.usecase

import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

abstract class MaybeUseCase<in REQUEST, RESPONSE>(
        val worker: Scheduler,
        val ui: Scheduler
) : MaybeInteractor<REQUEST, RESPONSE> {

    val disposables = CompositeDisposable()

    override fun execute(input: REQUEST?): Maybe<RESPONSE> {
        // subscribeOn moves the source's work onto worker; observeOn then hands each emission to
        // ui.
        return createObservable(input)
                .subscribeOn(worker)
                .observeOn(ui)
    }
    abstract fun createObservable(input: REQUEST?): Maybe<RESPONSE>

}
