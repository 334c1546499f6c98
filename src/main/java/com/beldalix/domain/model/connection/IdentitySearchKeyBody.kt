/*
 * Gson-mapped body pairing a nullable key with an integer authenticationKey.
 */
package com.beldalix.domain.model.connection

import com.google.gson.annotations.SerializedName

data class IdentitySearchKeyBody(
    @SerializedName("key")
    val key: String?,
    @SerializedName("authenticationKey")
    val authenticationKey: Int
)
