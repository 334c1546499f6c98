/*
 * Mutable code, libelle and validity triple attached to each History entry.
 */
package com.beldalix.domain.model.classement

data class Origine(
    var code: String,
    var libelle: String,
    var valide: Boolean)
