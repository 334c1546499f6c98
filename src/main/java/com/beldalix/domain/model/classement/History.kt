/*
 * Mutable HistoryResponse entry nesting a Classement and an Origine; date is kept as a raw String
 * and idBilan as an untyped Any.
 */
package com.beldalix.domain.model.classement

data class History(
    var avecClassement: Boolean,
    var blocage: Boolean,
    var bonusAbscenceDefaite: Int,
    var bonusAtpWta: Int,
    var bonusEpreuves: Int,
    var classement: Classement,
    var classementNd: Boolean,
    var date: String,
    var idBilan: Any,
    var millesime: Int,
    var origine: Origine
)
