/*
 * Posts a card payment request to PPPS.php as form-url-encoded fields, one per parameter, and
 * emits the raw reply body.
 */
package com.beldalix.data.network

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PayBoxAPIService {

    @FormUrlEncoded
    @POST("PPPS.php")
    fun pay(
        @Field("VERSION") version: String,
        @Field("TYPE") type: String,
        @Field("SITE") site: String,
        @Field("RANG") rang: String,
        @Field("CLE") cle: String,
        @Field("NUMQUESTION") numquestion: String,
        @Field("MONTANT") montant: String,
        @Field("DEVISE") devise: String,
        @Field("REFERENCE") reference: String,
        @Field("PORTEUR") porteur: String,
        @Field("DATEVAL") dateval: String,
        @Field("CVV") cvv: String,
        @Field("ACTIVITE") activite: String,
        @Field("DATEQ") dateq: String,
        @Field("PAYS") pays: String,
        @Field("ID3D") id3d: String? = null,
        @Field("NUMTRANS") numtrans: String? = null,
        @Field("NUMAPPEL") numappel: String? = null
    ): Single<ResponseBody>
}
