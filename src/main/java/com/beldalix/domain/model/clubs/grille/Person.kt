/*
 * Carries one player slot of a reservation as Gson reads it from JSON, with every field nullable.
 */
package com.beldalix.domain.model.clubs.grille

import com.google.gson.annotations.SerializedName

data class Person(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("prenom") val prenom: String? = null,
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("invite") val isInvite: Boolean? = null,
    @SerializedName("ticketPayant") val ticketPayant: Boolean? = null
) {
    /**
     * True only when none of the five fields holds a value.
     */
    fun isEmpty(): Boolean = id == null && prenom == null && nom == null && isInvite == null && ticketPayant == null
}
