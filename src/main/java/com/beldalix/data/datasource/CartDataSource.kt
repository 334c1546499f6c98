package com.beldalix.data.datasource

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface CartDataSource {
    fun getCart(): Single<*>
    fun findCart(): Maybe<*>
    /**
     * Adds all given items for one location; isSessionOrder is passed with every item.
     */
    fun addItems(customCarts: List<*>, locationId: String, isSessionOrder: Boolean): Completable
    fun removeItem(cartId: String, cartItemId: String): Completable
    fun clearCart(): Completable
    fun sync(): Completable
    fun updateQuantity(cartId: String, item_id: String, quantity: Int): Completable
    /**
     * Returns the totals directly as a Pair, not through an Rx type.
     */
    fun getTotals(cartId: String): Pair<*, *>
    /**
     * Removes several items from the cart identified by cartId in one Completable.
     */
    fun removeItems(cartItems: List<*>, cartId: String): Completable
    fun observeCart(): Observable<*>
}
