/*
 * Unlike Picture, it declares idCrm and photoLink as non-null and adds the _links object, read
 * into links.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class PictureResponse(
    @SerializedName("idCrm") val idCrm: String,
    @SerializedName("_links") val links: Links,
    @SerializedName("photoLink") val photoLink: String
)
