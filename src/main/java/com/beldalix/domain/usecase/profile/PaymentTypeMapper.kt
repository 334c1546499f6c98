package com.beldalix.domain.usecase.profile

import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase.PaymentType

// Matches the two-letter code; an unknown code gives AUTRES.
fun String.toPaymentType(): PaymentType = listOf(
    PaymentType.ESPECE, PaymentType.CARTE, PaymentType.CHEQUE, PaymentType.CHEQUE_VACANCES, PaymentType.PAIEMENT_EN_LIGNE,
    PaymentType.PAIEMENT_SUR_PLACE, PaymentType.AUTRES, PaymentType.PRELEVEMENT, PaymentType.VIREMENT
).firstOrNull { it.code == this } ?: PaymentType.AUTRES
