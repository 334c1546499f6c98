/*
 * Holds a single nullable idCrm string under the JSON key idCrm.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class IdCrmContainer(

    @SerializedName("idCrm")
    val idCrm: String? = null
)
