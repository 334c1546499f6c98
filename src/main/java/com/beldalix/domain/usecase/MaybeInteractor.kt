/*
 * Declares the contract for turning an optional input into a Maybe result.
 */
package com.beldalix.domain.usecase

import io.reactivex.Maybe

interface MaybeInteractor<in I, T> {

    fun execute(input: I? = null): Maybe<T>

}
