/*
 * Maps a JSON object's hits, total and aggregations keys; any key missing from the input leaves
 * its property null.
 */
package com.beldalix.domain.model

import com.beldalix.domain.model.tournoi.FicheTournoiResult
import com.google.gson.annotations.SerializedName

/**
 * aggregations is typed Any?, so Gson fills it with generic values such as maps, lists, strings
 * and numbers.
 */
data class TournoisResponse (
        @SerializedName("hits")
        val hits: List<FicheTournoiResult>? = null,

        @SerializedName("total")
        val total: Int? = null,
        @SerializedName("aggregations")
        val aggregations: List<Any?>? = null
)
