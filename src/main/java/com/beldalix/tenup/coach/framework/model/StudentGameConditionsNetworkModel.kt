/*
 * Gson target for a game-condition entry; toStudentLevelEntity turns code into a colour level and
 * ajoutee into its validity, and keeps the situation reminder.
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

data class StudentGameConditionsNetworkModel(
    @SerializedName(value = "ajoutee")
    val ajoutee: Boolean,
    @SerializedName(value = "code")
    val code: String,
    @SerializedName(value = "libelle")
    val libelle: String,
    @SerializedName(value = "rappelSituationReference")
    val rappelSituationReference: String
)
