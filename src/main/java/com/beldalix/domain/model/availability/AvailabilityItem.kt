/*
 * Holds one availability entry as an immutable value, with its period and daily time bounds as
 * Date objects and one Boolean flag per weekday.
 */
package com.beldalix.domain.model.availability

import java.util.Date

/**
 * Only the club code and the latitude, longitude and radius may be null; every other field is
 * required.
 */
data class AvailabilityItem(
    val id: Int,
    val idPersonne: Int,
    val codeClub: String?,
    val latitude: Double?,
    val longitude: Double?,
    val rayon: Int?,
    val debutPeriode: Date,
    val finPeriode: Date,
    val debutHoraire: Date,
    val finHoraire: Date,
    val lundi: Boolean,
    val mardi: Boolean,
    val mercredi: Boolean,
    val jeudi: Boolean,
    val vendredi: Boolean,
    val samedi: Boolean,
    val dimanche: Boolean
)
