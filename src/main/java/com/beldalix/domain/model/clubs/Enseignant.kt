/*
 * Carries one Enseignant record parsed by Gson, where meilleurDiplome and civilite are filled from
 * nested JSON objects and any missing key stays null.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class Enseignant(
    @SerializedName("meilleurDiplome") val meilleurDiplome: MeilleurDiplome? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("nom") val nom: String? = null,
    @SerializedName("prenom") val prenom: String? = null,
    @SerializedName("civilite") val civilite: Civilite? = null,
)
