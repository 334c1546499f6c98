/*
 * Gson target for one student competence: an id, whether it is acquired, and the competence and
 * domain labels, with property names that keep the JSON's key names.
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

data class StudentCompetenceNetworkModel(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "acquise")
    val acquise: Boolean,
    @SerializedName(value = "libelleCompetence")
    val libelleCompetence: String,
    @SerializedName(value = "libelleDomaine")
    val libelleDomaine: String
)
