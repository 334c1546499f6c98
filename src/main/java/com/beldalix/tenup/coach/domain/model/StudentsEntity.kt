package com.beldalix.tenup.coach.domain.model

/**
 * age, level and ranking are nullable and may be absent. The nested Ranking type is also what
 * StudentDetailsEntity and StudentIdentityEntity use for their ranking field.
 */
data class StudentsEntity(
    val idMember: Int,
    val idPerson: Int,
    val name: String,
    val age: Int?,
    val firstName: String,
    val level: com.beldalix.tenup.coach.domain.model.LevelEntity?,
    val ranking: Ranking?
) {

    /**
     * The Ranking class represents a ranking entity.
     *
     * @property id The id of the ranking.
     * @property codeSerie The code of the serie of the ranking.
     * @property labelSerie The label of the serie of the ranking.
     * @property validSerie Indicates if the serie of the ranking is valid.
     * @property valid Indicates if the ranking is valid.
     * @property label The label of the ranking.
     * @property echelon The echelon of the ranking.
     */
    data class Ranking(
        val id: Int,
        val codeSerie: String,
        val labelSerie: String,
        val validSerie: Boolean,
        val valid: Boolean,
        val label: String,
        val echelon: Int
    )
}
