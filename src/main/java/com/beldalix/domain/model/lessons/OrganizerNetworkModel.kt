/*
 * Holds a code and name pair that Gson fills, and each stays null when its key is absent.
 */
package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

data class OrganizerNetworkModel(
  @SerializedName("code") val code: String? = null,
  @SerializedName("nom") val name: String? = null,
)
