/*
 * Non-null domain value produced from TypeEpreuveResponse by toTypeEpreuveEntity, with
 * homologation held as an enum.
 */
package com.beldalix.domain.model

data class TypeEpreuveEntity(
    val code: String,
    val label: String,
    val typeHomologation: TypeHomologation,
    val echelon: Int
)
