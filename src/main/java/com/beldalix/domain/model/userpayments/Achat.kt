/*
 * Holds one purchase line read by Gson, with member and CRM ids, quantity, amount and reference,
 * plus its own optional list of Echeance instalments.
 */
package com.beldalix.domain.model.userpayments

import com.google.gson.annotations.SerializedName

data class Achat(
    @SerializedName("idCrm") val idCrm: Long? = null,
    @SerializedName("idMembre") val idMembre: Long? = null,
    @SerializedName("quantite") val quantite: Int? = null,
    @SerializedName("montant") val montant: Double? = null,
    @SerializedName("libelle") val label: String? = null,
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("echeances") val echeances: List<Echeance>? = null,
)
