/*
 * Application-scoped in-memory source holding an untyped list and a revision counter that starts
 * at 1.
 */
package com.beldalix.data.datasource

import com.beldalix.di.scope.PerApplication
import javax.inject.Inject

@PerApplication
class EpreuveDataSourceImpl @Inject constructor() : EpreuveDataSource {

    private var epreuves = mutableListOf<Any>()


    private var revision: Int = 1



}
