/*
 * Contract to save an untyped list and read it back as a Maybe, with an All specification.
 */
package com.beldalix.data.datasource

import io.reactivex.Completable
import io.reactivex.Maybe

interface EpreuveRegistrationDataSource {

    fun saveList(list: List<Any>): Completable

    fun get(): Maybe<List<Any>>

    class Spec : Specification {

        class All : Specification
    }
}
