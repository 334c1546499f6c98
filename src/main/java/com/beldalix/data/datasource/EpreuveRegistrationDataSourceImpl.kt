/*
 * Keeps the last saved list in memory for the application scope. Both calls are deferred to
 * subscription. get completes empty until saveList has run, because Maybe.fromCallable treats a
 * null result as empty.
 */
package com.beldalix.data.datasource

import com.beldalix.di.scope.PerApplication
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

@PerApplication
class EpreuveRegistrationDataSourceImpl @Inject constructor() : EpreuveRegistrationDataSource {

    private var list: List<Any>? = null

    override fun saveList(list: List<Any>): Completable = Completable.fromAction { this.list = list }

    override fun get(): Maybe<List<Any>> = Maybe.fromCallable { list }

}
