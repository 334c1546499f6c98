/*
 * Namespaces entries in a shared RxCacheImpl by prefixing every code with this instance's key and
 * a plus sign, so key "a" and code "b" become "a+b"; clear passes only that prefix.
 */
package com.beldalix.data.datasource

import com.beldalix.data.datasource.cache.RxCacheImpl
import io.reactivex.Completable
import io.reactivex.Single

open class GenericCacheDataSourceImpl<T>(private val key: String, private val cache: RxCacheImpl<T>) : CacheDataSource<T> {
    override fun load(code: String): Single<T> {
        return cache.getValue(key + "+" + code)
    }

    override fun save(code: String, item: T): Single<T> {
        return cache.put(key + "+" + code, item)
    }

    override fun clear(): Completable {
        return cache.clear(key + "+")
    }
}
