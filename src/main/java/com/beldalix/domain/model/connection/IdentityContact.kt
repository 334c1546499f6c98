/*
 * Gson-mapped contact entry whose Kotlin defaults describe a non-primary MOBILE contact with no
 * detail.
 */
package com.beldalix.domain.model.connection

import com.google.gson.annotations.SerializedName

data class IdentityContact(
    @SerializedName("detailContact")
    val detailContact: String? = null,
    @SerializedName("primary")
    val primary: Boolean = false,
    @SerializedName("typeContact")
    val typeContact: String = "MOBILE",
)
