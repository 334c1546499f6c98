/*
 * Request body that Gson turns into a JSON object with one listIdCrm string array.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class AccountSearchBody(
    @SerializedName("listIdCrm") val listIdCrm: List<String>
)
