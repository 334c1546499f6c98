/*
 * Provides the credit card type strings by returning CartRepository.getCartDetails directly as a
 * Single; the Void? parameter is ignored and can only be null.
 */
package com.beldalix.domain.usecase.cart

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCreditCardTypesUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val cartRepository: CartRepository
) : SingleUseCase<Void?, List<String>>(worker, ui) {

    override fun createObservable(param: Void?): Single<List<String>> {
        return cartRepository.getCartDetails()
    }
}
