/*
 * Wraps one nullable picture string under the JSON key picture.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class PictureBody(
    @SerializedName("picture")
        val picture: String? = null
    )
