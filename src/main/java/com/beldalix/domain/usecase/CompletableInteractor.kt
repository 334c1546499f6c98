/*
 * Contract for use cases that take an optional request and report only completion or error.
 */
package com.beldalix.domain.usecase

import io.reactivex.Completable

interface CompletableInteractor<in REQUEST> {
    fun execute(input: REQUEST? = null): Completable
}
