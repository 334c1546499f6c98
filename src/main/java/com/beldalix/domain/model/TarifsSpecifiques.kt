/*
 * Holds one specific price entry that Gson reads from JSON, pairing a price with an optional
 * ranking range and a type.
 */
package com.beldalix.domain.model

import com.beldalix.domain.model.registrations.ClassementMax
import com.beldalix.domain.model.registrations.ClassementMin
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON stay null and callers must
 * null-check each value before using it.
 */
data class TarifsSpecifiques(
    @SerializedName("tarif")
    val tarif: Double? = null,

    @SerializedName("classementMax")
    val classementMax: ClassementMax? = null,

    @SerializedName("classementMin")
    val classementMin: ClassementMin? = null,

    @SerializedName("type")
    val type: String? = null
)
