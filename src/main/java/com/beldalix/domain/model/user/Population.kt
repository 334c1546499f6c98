/*
 * Groups people into three lists under the JSON keys Dirigeant, Licencié and Salarié, each null
 * when missing.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

/**
 * The Licencié key holds an accented letter, so the JSON must spell it exactly.
 */
data class Population(
    @SerializedName("Dirigeant") val dirigeant: List<Dirigeant>? = null,
    @SerializedName("Licencié") val licencie: List<Licencie>? = null,
    @SerializedName("Salarié") val salarie: List<Salarie>? = null
)
