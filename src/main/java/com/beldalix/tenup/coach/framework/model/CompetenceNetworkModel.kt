/*
 * Gson target for a competence: its numeric id and its label, read from "intitule".
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

data class CompetenceNetworkModel(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "intitule")
    val label: String
)
