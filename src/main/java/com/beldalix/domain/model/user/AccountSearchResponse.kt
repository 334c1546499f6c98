/*
 * Gson target for an account search reply: a list of AccountSearchContent entries, string links
 * and a total count, each nullable when absent.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class AccountSearchResponse (
    @SerializedName("content") val content : List<AccountSearchContent>? = null,
    @SerializedName("links") val links : List<String>? = null,
    @SerializedName("total") val total : Int? = null
)
