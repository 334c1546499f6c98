/*
 * Describes one club event read from JSON by Gson, with the organizer nested as an
 * OrganizerNetworkModel.
 */
package com.beldalix.domain.model.clubs

import com.beldalix.domain.model.lessons.OrganizerNetworkModel
import com.google.gson.annotations.SerializedName

/**
 * Renaming a property does not change parsing, but changing a SerializedName key does. Any key
 * missing from the JSON leaves its property null.
 */
data class ClubEventsItem(
    @SerializedName("dateDebut") val timeStart: String? = null,
    @SerializedName("dateFin") val timeEnd: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("libelle") val label: String? = null,
    @SerializedName("lieu") val place: String? = null,
    @SerializedName("clubOrganisateur") val organizer: OrganizerNetworkModel? = null,
)
