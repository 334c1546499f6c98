/*
 * A separate StatsMatch cache contract, distinct from CacheStatsMatchDataSource, adding no
 * methods.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.model.statistics.StatsMatch

interface CacheTopPerfDataSource : CacheDataSource<StatsMatch>
