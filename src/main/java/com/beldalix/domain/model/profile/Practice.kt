/*
 * Playing preferences for one sport, read by Gson; every field is nullable.
 */
package com.beldalix.domain.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Properties are var, so an instance can be changed after parsing. mainPractice is a nullable
 * Boolean, so null is distinct from false.
 */
data class Practice(
    @SerializedName("mainPractice") var mainPractice: Boolean? = null,
    @SerializedName("favoriteShot") var favoriteShot: String? = null,
    @SerializedName("backhand") var backhand: String? = null,
    @SerializedName("favoriteSurfaces") var favoriteSurfaces: List<String>? = null,
    @SerializedName("favoriteGameType") var favoriteGameType: String? = null,
    @SerializedName("proficiency") var proficiency: String? = null,
)
