/*
 * Contract for a cart of CartItem entries: reads return Single, Maybe or Observable streams, and
 * changes return Completables.
 */
package com.beldalix.data.datasource

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import com.beldalix.domain.repository.CartRepository.CartItem

interface CartDataSource {

    fun getCart(): Single<List<CartItem>>

    /**
     * Returns Maybe, so it may complete without emitting a value.
     */
    fun findCart(): Maybe<String>

    fun addItems(itemsToAdd: List<CartItem>, codeClub: String, override: Boolean): Completable

    fun removeItem(itemId: String, memberId: String?): Completable

    fun clearCart(): Completable

    fun sync(): Completable

    fun updateQuantity(itemId: String, memberId: String?, quantity: Int): Completable

    /**
     * Unlike the other members, this returns its Pair synchronously rather than as an Rx type.
     */
    fun getTotals(itemId: String): Pair<Int, Int>

    fun removeItems(cartItems: List<CartItem>, codeClub: String): Completable

    fun observeCart(): Observable<List<CartItem>>
}
