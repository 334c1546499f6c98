/*
 * Converts between the domain CartValidationResponse and the copy nested in
 * SendPreInscriptionUseCase, in both directions, including each instalment item.
 */
@file:JvmName("SendPreInscriptionUseCaseKt")

package com.beldalix.domain.usecase

import com.beldalix.domain.model.cart.CartValidationResponse
import com.beldalix.domain.model.cart.EcheancesItem
import com.beldalix.utils.orZeroDouble

/**
 * Copies every field one to one; the nested type has no nullable fields, so no defaults are
 * needed.
 */
internal fun SendPreInscriptionUseCase.CartValidationResponse.toDomainResponse(): CartValidationResponse {
    return CartValidationResponse(
        reference = reference,
        idPaiement = idPaiement,
        urlPaiement = urlPaiement,
        echeances = echeances.map { echeance ->
            EcheancesItem(
                date = echeance.date,
                montant = echeance.montant,
            )
        },
        montant = montant,
    )
}

/**
 * Null strings become empty and a null instalment list becomes empty. An instalment with no
 * montant takes the response total instead: a total of 90.0 and an item with null montant give an
 * item of 90.0.
 */
internal fun CartValidationResponse.toUseCaseResponse(): SendPreInscriptionUseCase.CartValidationResponse {
    return SendPreInscriptionUseCase.CartValidationResponse(
        reference = reference.orEmpty(),
        idPaiement = idPaiement.orEmpty(),
        urlPaiement = urlPaiement.orEmpty(),
        echeances = echeances?.map { echeance ->
            SendPreInscriptionUseCase.EcheancesItem(
                date = echeance?.date.orEmpty(),
                montant = echeance?.montant ?: montant.orZeroDouble()
            )
        }.orEmpty(),
        montant = montant.orZeroDouble(),
    )
}
