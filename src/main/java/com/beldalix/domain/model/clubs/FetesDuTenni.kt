/*
 * Holds one event record as optional flags, a year number and contact strings, with no Gson key
 * annotations.
 */
package com.beldalix.domain.model.clubs

/**
 * Every property defaults to null, so an unset value stays distinct from false or zero, and a
 * no-argument constructor exists.
 */
data class FetesDuTenni(
    val animationBeach: Boolean? = null,
    val ateliersLudiques: Boolean? = null,
    val animationTennis: Boolean? = null,
    val matchExhibition: Boolean? = null,
    val diffusionTele: Boolean? = null,
    val millesime: Int? = null,
    val momentConvivialite: Boolean? = null,
    val telephone: String? = null,
    val dates: String? = null,
    val lots: Boolean? = null,
    val animationPadel: Boolean? = null,
    val contact: String? = null,
    val pretRaquette: Boolean? = null,
    val millesimeDernier: Boolean? = null,
    val email: String? = null
)
