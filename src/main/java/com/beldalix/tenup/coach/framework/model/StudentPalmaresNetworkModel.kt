/*
 * Maps an opponent's ranking from a palmares entry onto the shared StudentsEntity.Ranking, passing
 * values positionally in the same order as the other ranking mappers.
 */
package com.beldalix.tenup.coach.framework.model

import com.beldalix.tenup.coach.domain.model.StudentsEntity

internal fun StudentPalmaresNetworkModelItem.ClassementAdversaire.toRanking(): StudentsEntity.Ranking {
    return StudentsEntity.Ranking(
        id,
        serie.code,
        serie.libelle,
        serie.isValide,
        isValide,
        libelle,
        echelon
    )
}
