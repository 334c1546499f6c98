/*
 * Carries the retVal flag of a registration reply, which is null when the key is absent.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class NotifRegistrationResponse(
    @SerializedName("retVal") val retVal: Boolean? = null
)
