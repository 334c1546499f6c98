/*
 * Maps the upper-case JSON keys BEACH, TENNIS, PADEL and PICKLE to one nullable Practice each.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

data class Practices(
    @SerializedName("BEACH") var beach: Practice? = null,
    @SerializedName("TENNIS") var tennis: Practice? = null,
    @SerializedName("PADEL") var padel: Practice? = null,
    @SerializedName("PICKLE") var pickle: Practice? = null,
)
