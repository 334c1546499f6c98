/*
 * Converts TypeEpreuveResponse to TypeEpreuveEntity, keeping code, label and echelon.
 */
package com.beldalix.domain.model

import java.util.Locale

fun TypeEpreuveResponse.toTypeEpreuveEntity() : TypeEpreuveEntity {
    // Homologation is lowercased before matching, so "B" or "b" gives Beach, "P" or "p" gives
    // Padel, and anything else gives Other.
    return TypeEpreuveEntity(
        code = code,
        label = libelle,
        typeHomologation = when(typeHomologation.lowercase(Locale.getDefault())) {
            "b" -> TypeHomologation.Beach
            "p" -> TypeHomologation.Padel
            else -> TypeHomologation.Other
        },
        echelon = echelon
    )
}
