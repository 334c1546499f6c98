/*
 * Generic reactive key-value cache contract; clear takes a nullable key prefix.
 */
package com.beldalix.data.datasource

import io.reactivex.Completable
import io.reactivex.Single

interface RxCache<T> {
    fun clear(prefix: String?): Completable
    fun getValue(key: String): Single<T>
    fun put(key: String, value: T): Single<T>
}
