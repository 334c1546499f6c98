/*
 * Wraps the gdi list of GdiItem entries inside GdiErrorResponse.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Errors(

    @SerializedName("gdi")
    val gdi: List<GdiItem>? = null
)
