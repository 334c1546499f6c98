/*
 * Mutable code, libelle and validity triple referenced by each Classement.
 */
package com.beldalix.domain.model.classement

data class Serie(var code: String,
                 var libelle: String,
                 var valide: Boolean
)
