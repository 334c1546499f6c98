/*
 * Maps the two-letter payment type codes and the payment state strings onto the
 * GetUserPaymentsUseCase enums.
 */
package com.beldalix.domain.usecase.profile

/**
 * Matching is exact and case-sensitive. Any code not listed returns null, so callers must handle a
 * missing type.
 */
internal fun paymentTypeFromCode(code: String): GetUserPaymentsUseCase.PaymentType? = when (code) {
    "VI" -> GetUserPaymentsUseCase.PaymentType.VIREMENT
    "PR" -> GetUserPaymentsUseCase.PaymentType.PRELEVEMENT
    "CH" -> GetUserPaymentsUseCase.PaymentType.CHEQUE
    "CV" -> GetUserPaymentsUseCase.PaymentType.CHEQUE_VACANCES
    "PL" -> GetUserPaymentsUseCase.PaymentType.PAIEMENT_EN_LIGNE
    "PP" -> GetUserPaymentsUseCase.PaymentType.PAIEMENT_SUR_PLACE
    "ES" -> GetUserPaymentsUseCase.PaymentType.ESPECE
    "CB" -> GetUserPaymentsUseCase.PaymentType.CARTE
    "AU" -> GetUserPaymentsUseCase.PaymentType.AUTRES
    else -> null
}

/**
 * A null state, an unknown state, or a different casing such as "done" yields null.
 */
internal fun paymentStateFromCode(rawState: String?): GetUserPaymentsUseCase.PaymentState? =
    when (rawState) {
        "Waiting" -> GetUserPaymentsUseCase.PaymentState.Waiting
        "Done" -> GetUserPaymentsUseCase.PaymentState.Done
        "Coming" -> GetUserPaymentsUseCase.PaymentState.Coming
        else -> null
    }
