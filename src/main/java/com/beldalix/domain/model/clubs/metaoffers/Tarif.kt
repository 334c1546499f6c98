/*
 * Holds a Tarif JSON object read by Gson: payment flags, several price variants as Double, and a
 * list of Int echeances.
 */
package com.beldalix.domain.model.clubs.metaoffers

import com.google.gson.annotations.SerializedName

data class Tarif(

    @field:SerializedName("paiementEnPlusieursFois")
    val paiementEnPlusieursFois: Boolean? = null,

    @field:SerializedName("paiementEnLigne")
    val paiementEnLigne: Boolean? = null,

    @field:SerializedName("prix")
    val prix: Double? = null,

    @field:SerializedName("idTarif")
    val idTarif: Int? = null,

    @field:SerializedName("anneeAdhesion")
    val anneeAdhesion: Int? = null,

    @field:SerializedName("millesime")
    val millesime: Int? = null,

    @field:SerializedName("prixAvecReduction")
    val prixAvecReduction: Double? = null,

    @field:SerializedName("validationParLeClub")
    val validationParLeClub: Boolean? = null,

    @field:SerializedName("cible")
    val cible: String? = null,

    @field:SerializedName("dateDebut")
    val dateDebut: String? = null,

    @field:SerializedName("prixPaiementEnLigne")
    val prixPaiementEnLigne: Double? = null,

    @field:SerializedName("dateFin")
    val dateFin: String? = null,

    @field:SerializedName("prixPaiementEnLigneAvecReduction")
    val prixPaiementEnLigneAvecReduction: Double? = null,

    @field:SerializedName("echeances")
    val echeances: List<Int>? = null
)
