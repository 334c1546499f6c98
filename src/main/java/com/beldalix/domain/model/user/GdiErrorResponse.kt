/*
 * Top of the error body: errors, then gdi, then each GdiItem.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class GdiErrorResponse(

    @SerializedName("errors")
    val errors: Errors? = null
)
