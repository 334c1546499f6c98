package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Gson target for one contact entry: detail string, numeric id, primary flag and type string, each
 * null when its key is absent.
 */
data class Contact (
    @SerializedName("detailContact") val detailContact : String? = null,
    @SerializedName("id") val id : Int? = null,
    @SerializedName("primary") val primary : Boolean? = null,
    @SerializedName("typeContact") val typeContact : String? = null
)
