/*
 * Counts cart items by following CartRepository.observeCart, so a new count is emitted each time
 * the observed cart emits. Licences are removed first, then the remaining items are summed.
 * @PerApplication gives one shared instance in the application scope.
 */
package com.beldalix.domain.usecase.cart

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.repository.CartRepository.CartItem
import com.beldalix.domain.repository.CartRepository.Formula
import com.beldalix.domain.repository.CartRepository.Licence
import com.beldalix.domain.usecase.UseCase
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject

@PerApplication
class GetCartCountUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val cartRepository: CartRepository
) : UseCase<Void?, Int>(worker, ui) {

    override fun createObservable(param: Void?): Observable<Int> {
        return cartRepository.observeCart()
                .map { it.excludeLicences() }
                .map { it.countItems() }
    }

    private fun List<CartItem>.excludeLicences(): List<CartItem> =
            this.filter { cartItem -> cartItem !is Licence }

    /**
     * A Formula counts as its quantity, or 1 when quantity is null; every other item counts 1. For
     * example a Formula of quantity 3, a Licence and one other item give 3 + 1 = 4; an empty list
     * gives 0.
     */
    private fun List<CartItem>.countItems(): Int =
            this.sumOf { cartItem -> if (cartItem is Formula) cartItem.quantity ?: 1 else 1 }
}
