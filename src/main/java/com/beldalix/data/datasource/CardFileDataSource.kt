/*
 * Contract for saving and loading a path string by key, asynchronously.
 */
package com.beldalix.data.datasource

import io.reactivex.Single

interface CardFileDataSource {
    fun saveFile(key: String, path: String): Single<String>
    fun loadFile(key: String): Single<String>
}
