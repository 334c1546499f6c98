/*
 * Gson model pairing a creation time String with a nested composite key object.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class CategoryAgeTypePratique(
    @SerializedName("createTime")
    var createTime: String,
    @SerializedName("id")
    var id: CategoryAgeTypePratiqueId
)
