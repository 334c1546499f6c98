/*
 * Gson root model of the home response, nesting Profil, optional BlocMatch, Article and Agenda
 * lists, Statistiques, two club flags and a club message.
 */
package com.beldalix.domain.model.homeConnected

import com.google.gson.annotations.SerializedName

/**
 * Only blocMatch and messageClub are nullable; absent lists or objects still arrive as null
 * through Gson, and absent flags as false.
 */
data class HomeConnectedResult(
    @SerializedName("profil")
    var profil: Profil,
    @SerializedName("blocMatch")
    var blocMatch: BlocMatch?,
    @SerializedName("articles")
    var articles: List<Article>,
    @SerializedName("agenda")
    var agenda: List<Agenda>,
    @SerializedName("statistiques")
    var statistiques: Statistiques,
    @SerializedName("offresClub")
    var offresClub: Boolean,
    @SerializedName("reservationClub")
    var reservationClub: Boolean,
    @SerializedName("messageClub")
    var messageClub: String?
)
