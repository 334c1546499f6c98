package com.beldalix.data.datasource

/**
 * Declares no members for its type parameter T.
 */
interface RxCache<T> {
}
