/*
 * Wraps the photos object that PictureResponse reads from its _links key.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("photos") val photos: Photos
)
