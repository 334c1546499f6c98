/*
 * Mutable record with only non-null fields, nesting a Serie, so every property must be supplied.
 */
package com.beldalix.domain.model.classement

data class Classement(
    var echelon: Int,
    var id: Int,
    var libelle: String,
    var nature: String,
    var poidsDouble: Int,
    var serie: Serie,
    var sexe: String,
    var valide: Boolean)
