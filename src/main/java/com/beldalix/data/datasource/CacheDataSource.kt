/*
 * Generic keyed cache contract: load and save return Rx Singles, and clear completes.
 */
package com.beldalix.data.datasource

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Cache DataSource
 */

interface CacheDataSource<T> {
    fun load(key: String): Single<T>
    fun save(key: String, value: T): Single<T>
    fun clear(): Completable
}
