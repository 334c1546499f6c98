/*
 * Sender address and display name, read from "Email" and "Name" keys.
 */
package com.beldalix.domain.model.email

import com.google.gson.annotations.SerializedName

data class From(
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("Name")
    val name: String? = null
)
