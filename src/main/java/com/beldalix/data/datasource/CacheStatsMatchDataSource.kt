/*
 * Narrows the generic cache contract to StatsMatch values and adds no methods.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.model.statistics.StatsMatch

interface CacheStatsMatchDataSource : CacheDataSource<StatsMatch>
