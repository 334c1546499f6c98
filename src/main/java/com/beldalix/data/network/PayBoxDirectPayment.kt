package com.beldalix.data.network

import io.reactivex.Single
import okhttp3.ResponseBody

// Direct card payment through pay(), with the request version of the direct protocol. The
// identifier is not a field of that request.
fun PayBoxAPIService.directPayment(
    site: String, type: String, rang: String, identifiant: String, cle: String, numQuestion: String, montant: String,
    devise: String, reference: String, porteur: String, dateVal: String, cvv: String, activite: String, dateq: String,
    pays: String, id3d: String?
): Single<ResponseBody> =
    pay("00104", type, site, rang, cle, numQuestion, montant, devise, reference, porteur, dateVal, cvv, activite, dateq, pays, id3d)
