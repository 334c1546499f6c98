/*
 * Implements CacheTopPerfDataSource by passing its key and RxCacheImpl unchanged to
 * GenericCacheDataSourceImpl, like the match cache.
 */
package com.beldalix.data.datasource

import com.beldalix.data.datasource.cache.RxCacheImpl
import com.beldalix.domain.model.statistics.StatsMatch

class CacheTopPerfDataSourceImpl(key: String, cache: RxCacheImpl<StatsMatch>) :
    GenericCacheDataSourceImpl<StatsMatch>(key, cache), CacheTopPerfDataSource
