/*
 * Fetches the full list of cart items by returning CartRepository.fetchCart as a Single, which
 * emits one list and ends; the Void? parameter is ignored.
 */
package com.beldalix.domain.usecase.cart

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.repository.CartRepository.CartItem
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCartUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val cartRepository: CartRepository
) : SingleUseCase<Void?, List<CartItem>>(worker, ui) {

    override fun createObservable(param: Void?): Single<List<CartItem>> {
        return cartRepository.fetchCart()
    }
}
