/*
 * One error entry under gdi: a code string and its Messages object.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class GdiItem(

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("messages")
    val messages: Messages? = null
)
