/*
 * Gson model for a password-reset reply holding masqueEmail, email and url, each null if absent.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class ResetPasswordResponse(
    @SerializedName("masqueEmail")
	val masqueEmail: String? = null,
    @SerializedName("email")
	val email: String? = null,
    @SerializedName("url")
	val url: String? = null,
)
