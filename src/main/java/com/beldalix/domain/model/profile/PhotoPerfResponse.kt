/*
 * Response holding the profilGdi and identiteGdi JSON objects; each is null when its key is
 * absent.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

data class PhotoPerfResponse(
    @SerializedName("profilGdi") val profilGdi: ProfileGdi? = null,
    @SerializedName("identiteGdi") val identiteGdi: IdentityGdi? = null
)
