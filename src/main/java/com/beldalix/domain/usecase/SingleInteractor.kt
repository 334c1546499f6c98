package com.beldalix.domain.usecase

import io.reactivex.Single

/**
 * Contract for use cases that produce exactly one value or one error.
 */
interface SingleInteractor<I, T> {

    /**
     * Executes the current use case.
     *
     * @param input input parameters to use case
     */
    fun execute(input: I? = null): Single<T>
}
