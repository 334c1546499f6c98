/*
 * Carries one population entry as a key and value pair of nullable strings.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * Population holds a list of these under its Licencié key.
 */
data class Licencie(
    @SerializedName("populationKey") val populationKey: String? = null,
    @SerializedName("populationValue") val populationValue: String? = null
)
