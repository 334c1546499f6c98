/*
 * Extension on PayBoxAPIService that takes the payment fields without a transaction or call
 * number.
 */
package com.beldalix.data.network

import io.reactivex.Single

import okhttp3.ResponseBody

/**
 * Passes the arguments in order to the member pay and gives null for NUMTRANS and NUMAPPEL, so
 * Retrofit leaves those two fields out of the form.
 */
fun PayBoxAPIService.pay(
    version: String,
    type: String,
    site: String,
    rang: String,
    cle: String,
    numquestion: String,
    montant: String,
    devise: String,
    reference: String,
    porteur: String,
    dateval: String,
    cvv: String,
    activite: String,
    dateq: String,
    pays: String,
    id3d: String?
): Single<ResponseBody> =
    this.pay(
        version,
        type,
        site,
        rang,
        cle,
        numquestion,
        montant,
        devise,
        reference,
        porteur,
        dateval,
        cvv,
        activite,
        dateq,
        pays,
        id3d,
        null,
        null
    )
