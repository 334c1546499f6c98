/*
 * Gson-mapped date, start hour, end hour and disponible flag, all as plain values.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models here, every property is non-nullable with no default.
 */
data class ExceptionDisponibility(
    @SerializedName("date")
    val date:String,
    @SerializedName("heureDebut")
    val heureDebut:String,
    @SerializedName("heureFin")
    val heureFin:String,
    @SerializedName("disponible")
    val disponible:Boolean
)
