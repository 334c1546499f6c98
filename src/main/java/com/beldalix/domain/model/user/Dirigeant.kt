/*
 * Holds a populationKey and populationValue string pair mapped by Gson; an absent key leaves null.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Dirigeant(

    @SerializedName("populationKey")
    val populationKey: String? = null,

    @SerializedName("populationValue")
    val populationValue: String? = null
)
