/*
 * Holds one rank history entry that Gson fills from JSON keys matching each field.
 */
package com.beldalix.domain.model.statistics

import com.beldalix.domain.model.CategorieAge
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so an absent key stays null; date is readable only inside the
 * class.
 */
data class RankHistoryByPracticeResponse(
  @SerializedName("date") private val date: String? = null,
  @SerializedName("categorieAge") val categorieAge: CategorieAge? = null,
  @SerializedName("progression") val progression: Int? = null,
  @SerializedName("nombreDeTournois") val nombreDeTournois: Int? = null,
  @SerializedName("rang") val rang: Int? = null,
  @SerializedName("points") val points: Int? = null,
)
