/*
 * Gson request body holding one optional idCrmResponder string, null by default.
 */
package com.beldalix.domain.model.friends

import com.google.gson.annotations.SerializedName

data class AddFriendBody(
    @SerializedName("idCrmResponder")
    val idCrmResponder: String? = null
)
