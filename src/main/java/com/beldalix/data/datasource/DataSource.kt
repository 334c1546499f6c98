/*
 * Generic contract for a store of T: query and remove select by a Specification, while add and
 * replace take an item.
 */
package com.beldalix.data.datasource

import io.reactivex.Completable
import io.reactivex.Observable

interface DataSource<T> {

    fun query(specification: Specification) : Observable<T>

    fun add(item: T) : Completable

    fun replace(item: T) : Completable

    fun remove(specification: Specification) : Completable

}
