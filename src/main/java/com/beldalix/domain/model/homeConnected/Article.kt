/*
 * Gson model of one article, with three non-null string properties read from same-named JSON keys.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

data class Article(
    @SerializedName("id")
    var id: String,
    @SerializedName("titre")
    var titre: String,
    @SerializedName("photo")
    var photo: String
)
