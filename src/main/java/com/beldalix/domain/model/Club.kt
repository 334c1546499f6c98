/*
 * Holds one club membership record as Gson reads it, each property tied to the JSON key named in
 * its SerializedName annotation.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every setting except tarifAdherent, including droitsImage and publierMonEmail, is typed String
 * and kept as received with no parsing; tarifAdherent is the only Boolean. Since each parameter
 * has a default, Kotlin adds a no-argument constructor, which lets Gson build the object and leave
 * absent keys null.
 */
data class Club(
    @SerializedName("codeClub") val codeClub: String? = null,
    @SerializedName("nomClub") val nomClub: String? = null,
    @SerializedName("solde") val solde: String? = null,
    @SerializedName("recherchePartenaire") val recherchePartenaire: String? = null,
    @SerializedName("publicationDonnees") val publicationDonnees: String? = null,
    @SerializedName("adhesionEnCours") val adhesionEnCours: String? = null,
    @SerializedName("updateTime") val updateTime: String? = null,
    @SerializedName("superAdministrateur") val superAdministrateur: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("telPortable") val telPortable: String? = null,
    @SerializedName("chefDeFamille") val chefDeFamille: String? = null,
    @SerializedName("membreDeFamille") val membreDeFamille: String? = null,
    @SerializedName("droitsImage") val droitsImage: String? = null,
    @SerializedName("publierMonNom") val publierMonNom: String? = null,
    @SerializedName("publierMonTelephone") val publierMonTelephone: String? = null,
    @SerializedName("publierMonEmail") val publierMonEmail: String? = null,
    @SerializedName("tarifAdherent") val tarifAdherent: Boolean? = null,
    @SerializedName("id") val id: String? = null,

    )
