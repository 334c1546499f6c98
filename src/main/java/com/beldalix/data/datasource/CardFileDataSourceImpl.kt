/*
 * Delegates saving and loading paths to a String generic cache and returns its Singles directly.
 */
package com.beldalix.data.datasource

class CardFileDataSourceImpl(@JvmField val cache: GenericCacheDataSourceImpl<String>) :
    CardFileDataSource {

    override fun saveFile(key: String, path: String) = cache.save(key, path)
    override fun loadFile(key: String) = cache.load(key)

}
