/*
 * Contract for use cases that take an optional parameter and return an Observable.
 */
package com.beldalix.domain.usecase

import io.reactivex.Observable

interface Interactor<I, T> {

    fun execute(param: I? = null): Observable<T>
}
