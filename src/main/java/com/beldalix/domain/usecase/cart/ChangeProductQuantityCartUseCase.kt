/*
 * Changes one cart item's quantity for a member by forwarding item id, member id and new quantity
 * to CartRepository.updateQuantity. A null parameter gives an error Completable.
 */
package com.beldalix.domain.usecase.cart

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class ChangeProductQuantityCartUseCase @Inject constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val cartRepository: CartRepository
) : CompletableUseCase<ChangeProductQuantityCartUseCase.Param?>(worker, ui) {

    override fun createObservable(param: Param?): Completable {
        return if (param == null) Completable.error(IllegalArgumentException("Params cannot be null"))
        else cartRepository.updateQuantity(param.itemId, param.memberId, param.newQuantity)
    }

    /**
     * newQuantity is passed on as given; no range check happens here, so zero or negative values
     * reach the repository unchanged.
     */
    data class Param(
            val itemId: String,
            val memberId: String,
            val newQuantity: Int
    )
}
