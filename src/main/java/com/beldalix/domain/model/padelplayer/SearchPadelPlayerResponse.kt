/*
 * Gson-mapped page of a player search result, holding the matched players, a page index and the
 * total match count.
 */
package com.beldalix.domain.model.padelplayer

import com.google.gson.annotations.SerializedName

/**
 * Fields missing from the JSON stay null, and index is private, so only this class can read it.
 */
data class SearchPadelPlayerResponse(
    @SerializedName("joueurs")
    val joueurs: List<Player>? = null,
    @SerializedName("index")
    private val index: Int? = null,
    @SerializedName("nombreTotalJoueurs")
    val nombreTotalJoueurs: Int? = null
)
