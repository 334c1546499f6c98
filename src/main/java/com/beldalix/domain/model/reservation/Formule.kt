/*
 * Gson model of a formula entry with numeric id, type and title, all nullable.
 */
package com.beldalix.domain.model.reservation

import com.google.gson.annotations.SerializedName

data class Formule(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("intitule")
    val intitule: String? = null,
)
