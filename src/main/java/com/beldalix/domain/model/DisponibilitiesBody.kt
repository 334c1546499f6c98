/*
 * Carries two lists under the generales and particulieres keys; both default to null, and Gson
 * leaves null fields out when writing JSON.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class DisponibilitiesBody(
    @SerializedName("generales") val generales: List<GeneraleDisponibility>? = null,
    @SerializedName("particulieres") val particulieres: List<ExceptionDisponibility>? = null
)
