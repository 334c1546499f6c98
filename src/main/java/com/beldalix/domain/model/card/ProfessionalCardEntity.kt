/*
 * Pairs a professional card's number with its expiration date, compared by value.
 */
package com.beldalix.domain.model.card

import java.util.Date

data class ProfessionalCardEntity (
    val cardNumber: String,
    val expirationDate: Date
)
