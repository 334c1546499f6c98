/*
 * Request body for a forgotten login, with the identity fields nested under key.
 */
package com.beldalix.domain.model.connection

data class ForgottenLoginBody(val key: ForgottenLoginKey)

data class ForgottenLoginKey(val firstName: String, val lastName: String, val civility: String, val birthDate: String)
