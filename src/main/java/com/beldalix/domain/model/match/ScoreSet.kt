/*
 * Holds one set's score as two game counts and a tieBreak value, each null when its key is absent.
 */
package com.beldalix.domain.model.match

import com.google.gson.annotations.SerializedName

data class ScoreSet(
    @SerializedName("nbJeux1") val nbJeux1: Int? = null,
    @SerializedName("nbJeux2") val nbJeux2: Int? = null,
    @SerializedName("tieBreak") val tieBreak: Int? = null
)
