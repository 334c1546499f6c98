/*
 * Gson model that wraps the JSON "clubs" array as a list of HomeDisconnectedResult.
 */
package com.beldalix.domain.model.homeDisconnected.terrain

import com.google.gson.annotations.SerializedName

data class ClubHomeDisconnectedResult(
    @SerializedName("clubs")
    var clubs: List<HomeDisconnectedResult>
)
