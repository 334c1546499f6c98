/*
 * Pairs one Condition with its FormatsItem list. The list and each of its elements may be null.
 */
package com.beldalix.domain.model.match.eligibility

import com.google.gson.annotations.SerializedName

data class ConditionsItem(
    @SerializedName("condition") val condition: Condition? = null,
    @SerializedName("formats") val formats: List<FormatsItem?>? = null
)
