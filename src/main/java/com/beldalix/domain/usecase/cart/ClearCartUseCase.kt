/*
 * Clears the cart by returning CartRepository.confirmCart after a debug log line through Timber.
 * The parameter type is Void?, so callers can only pass null and the value is ignored.
 */
package com.beldalix.domain.usecase.cart

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

class ClearCartUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val cartRepository: CartRepository
) : CompletableUseCase<Void?>(worker, ui) {

    override fun createObservable(param: Void?): Completable {
        Timber.d("ClearCartUseCase clear all")
        return cartRepository.confirmCart()
    }
}
