/*
 * Gson target for one account entry in a search result. Every property is nullable with a null
 * default, so any key missing from the JSON stays null instead of failing.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class AccountSearchContent (
    @SerializedName("email") val email: String? = null,
    @SerializedName("firstName") val firstName : String? = null,
    @SerializedName("idCrm") val idCrm : String? = null,
    @SerializedName("internalId") val internalId : String? = null,
    @SerializedName("language") val language : String? = null,
    @SerializedName("lastConnection") val lastConnection : String? = null,
    @SerializedName("lastName") val lastName : String? = null,
    @SerializedName("login") val login : String? = null
)
