/*
 * Gson maps the first team: JSON keys organizer and doublePartner fill organisateur and
 * partenaire, both nullable.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

data class Team1Response(
    @SerializedName("organizer")
    var organisateur: JoueurMatchAmicalResponse?,
    @SerializedName("doublePartner")
    var partenaire: JoueurMatchAmicalResponse?
)
