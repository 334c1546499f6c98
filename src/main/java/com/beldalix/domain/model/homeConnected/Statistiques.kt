/*
 * Gson model grouping per-practice statistics; every entry is nullable, and padel and beach share
 * the BeachPadelStats type.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

data class Statistiques(
    @SerializedName("loisirs")
    var loisirs: Loisirs?,
    @SerializedName("tennis")
    var tennis: TennisStats?,
    @SerializedName("padel")
    var padel: BeachPadelStats?,
    @SerializedName("beach")
    var beach: BeachPadelStats?
)
