/*
 * Carries an access token, a refresh token and a computed validity flag.
 */
package com.beldalix.domain.repository

data class Token(
    val token: String,
    val isValid: Boolean,
    val refreshToken: String
)
