/*
 * Implements the StatsMatch cache contract by passing its key and RxCacheImpl unchanged to
 * GenericCacheDataSourceImpl.
 */
package com.beldalix.data.datasource

import com.beldalix.data.datasource.cache.RxCacheImpl
import com.beldalix.domain.model.statistics.StatsMatch

class CacheStatsMatchDataSourceImpl(key: String, cache: RxCacheImpl<StatsMatch>) :
    GenericCacheDataSourceImpl<StatsMatch>(key, cache), CacheStatsMatchDataSource
