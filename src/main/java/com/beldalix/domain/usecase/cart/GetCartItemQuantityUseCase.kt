/*
 * Returns the quantities stored for one cart item as a Single holding a pair of nullable Ints
 * taken from CartRepository.getQuantityInCart; a null parameter gives an error Single.
 */
package com.beldalix.domain.usecase.cart

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCartItemQuantityUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val cartRepository: CartRepository
) : SingleUseCase<GetCartItemQuantityUseCase.Param?, Pair<Int?, Int?>>(worker, ui) {

    override fun createObservable(param: Param?): Single<Pair<Int?, Int?>> {
        return param?.let {
            // The lookup runs synchronously when createObservable is called, not on subscription;
            // Single.just only wraps the already computed pair.
            val pair = cartRepository.getQuantityInCart(it.itemId)
            Single.just(pair)
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    data class Param(
            val itemId: String
    )
}
