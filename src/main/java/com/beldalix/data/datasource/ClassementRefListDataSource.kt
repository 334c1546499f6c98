/*
 * Loads the rankings list for one sex value, emitted once as a Single.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.model.Classement
import io.reactivex.Single

interface ClassementRefListDataSource {
    fun getClassementsBySex(sexe: String): Single<List<Classement>>
}
