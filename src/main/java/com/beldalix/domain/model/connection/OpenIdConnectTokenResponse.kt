/*
 * Gson target for an OpenID Connect token reply, mapping snake_case and hyphenated JSON keys onto
 * camelCase properties.
 */
package com.beldalix.domain.model.connection

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a reply lacking any key still maps, and callers
 * must null-check tokens and expiry values.
 */
data class OpenIdConnectTokenResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("refresh_expires_in")
    val refreshExpiresIn: Int? = null,
    @SerializedName("not-before-policy")
    val notBeforePolicy: Int? = null,
    @SerializedName("scope")
    val scope: String? = null,
    @SerializedName("id_token")
    val idToken: String? = null,
    @SerializedName("token_type")
    val tokenType: String? = null,
    @SerializedName("session_state")
    val sessionState: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Int? = null
)
