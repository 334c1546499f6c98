/*
 * Flattens the formats of every condition into one list in order. Null format entries, codes or
 * labels become empty strings, and conditions with null formats add nothing.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.match.eligibility.ConditionsItem
import com.beldalix.domain.model.match.eligibility.FormatsItem

internal fun List<ConditionsItem>.getMatchFormats(): MutableList<FiltersRepository.MatchFormat> {
    val typeMatchList = mutableListOf<FiltersRepository.MatchFormat>()
    this.map { item: ConditionsItem ->
        item.formats?.map { format: FormatsItem? ->
            typeMatchList.add(
                FiltersRepository.MatchFormat(
                    code = format?.code.orEmpty(),
                    label = format?.libelle.orEmpty()
                )
            )
        }
    }
    return typeMatchList
}
