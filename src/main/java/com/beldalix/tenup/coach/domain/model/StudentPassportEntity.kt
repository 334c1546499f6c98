/*
 * Wraps a single non-null passport flag as an immutable value.
 */
package com.beldalix.tenup.coach.domain.model

data class StudentPassportEntity(
    val hasPassport: Boolean,
)
