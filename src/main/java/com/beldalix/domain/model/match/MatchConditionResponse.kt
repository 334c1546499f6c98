/*
 * Gson-mapped response pairing an optional Condition with an optional list of FormatsItem from the
 * eligibility package.
 */
package com.beldalix.domain.model.match

import com.beldalix.domain.model.match.eligibility.Condition
import com.beldalix.domain.model.match.eligibility.FormatsItem
import com.google.gson.annotations.SerializedName

/**
 * A missing formats key gives null rather than an empty list, so callers must null-check it.
 */
data class MatchConditionResponse(
    @SerializedName("condition")
    val condition: Condition? = null,
    @SerializedName("formats")
    val formats: List<FormatsItem>? = null
)
