/*
 * Either empties the whole cart or removes one item for an optional member, choosing by the all
 * flag, and rejects a null Param with an error Completable.
 */
package com.beldalix.domain.usecase.cart

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.utils.orFalse
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

class RemoveFromCartUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val cartRepository: CartRepository
) : CompletableUseCase<RemoveFromCartUseCase.Param>(worker, ui) {

    override fun createObservable(param: Param?): Completable {
        if (param == null) {
            return Completable.error(IllegalArgumentException("Params cannot be null"))
        }
        // When all is true, itemId and memberId are ignored and clearCart runs instead of
        // removeItem.
        return if (param.all.orFalse()) {
            Timber.d("removeAllFromCart")
            cartRepository.clearCart()
        } else {
            cartRepository.removeItem(param.itemId, param.memberId)
        }
    }

    /**
     * all defaults to false, so removing one item only needs itemId and memberId.
     */
    data class Param(val itemId: String, val memberId: String?, val all: Boolean? = false)
}
