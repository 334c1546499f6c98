/*
 * Gson wrapper holding a single MeilleurePerf under the key meilleurePerf.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class SynthesePalmares(
    @SerializedName("meilleurePerf")
    var meilleurePerf: MeilleurePerf
)
