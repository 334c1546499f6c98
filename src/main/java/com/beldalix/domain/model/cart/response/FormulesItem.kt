/*
 * Models one formula line in the cart payment reply, nesting its FormulaDetails and its own
 * instalment list alongside tariff, member, quantity and amount.
 */
package com.beldalix.domain.model.cart.response

import com.google.gson.annotations.SerializedName

/**
 * echeances falls back to an empty list when its key is absent; every other field falls back to
 * null.
 */
data class FormulesItem(
    @SerializedName("formule") val formule: FormulaDetails? = null,
    @SerializedName("idTarif") val idTarif: String? = null,
    @SerializedName("idMembre") val idMembre: String? = null,
    @SerializedName("echeances") val echeances: List<EcheancesItem> = emptyList(),
    @SerializedName("montant") val montant: Double? = null,
    @SerializedName("quantite") val quantite: Int? = null,
    @SerializedName("idCrm") val idCrm: String? = null,
    @SerializedName("idJustificatif") val idJustificatif: String? = null,
    @SerializedName("idFormule") val idFormule: String? = null
)
