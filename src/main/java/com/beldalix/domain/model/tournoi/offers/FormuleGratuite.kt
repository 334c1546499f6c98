/*
 * Gson model of a free offer: a title and a ticket count, both nullable.
 */
package com.beldalix.domain.model.tournoi.offers

import com.google.gson.annotations.SerializedName

data class FormuleGratuite(
    @SerializedName("intitule")
    var intitule: String?,
    @SerializedName("nombreDeTicket")
    var nombreDeTicket: Int?
)
