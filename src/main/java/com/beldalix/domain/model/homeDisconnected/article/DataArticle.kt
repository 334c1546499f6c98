/*
 * Gson-mapped content of one article: title, reading time, photo, body blocks, theme and
 * practices. Only titre and photo.url are read by toHomeDisconnectedResponse.
 */
package com.beldalix.domain.model.homeDisconnected.article

import com.google.gson.annotations.SerializedName

data class DataArticle(
    @SerializedName("titre")
    val titre: String?,
    @SerializedName("temps_de_lecture")
    val temps_de_lecture: Int?,
    @SerializedName("photo")
    val photo: PhotoArticle,
    @SerializedName("corps_de_texte")
    val corps_de_texte: List<CorpsTextArticle>,
    @SerializedName("themes")
    val themes: ThemeArticle,
    @SerializedName("pratiques")
    val pratiques: PratiquesArticle
)
