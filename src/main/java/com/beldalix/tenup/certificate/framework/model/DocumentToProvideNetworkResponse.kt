/*
 * Gson model of a document still to provide; idCrm and millesime are private, so only type is
 * readable.
 */
package com.beldalix.tenup.certificate.framework.model

import com.google.gson.annotations.SerializedName

data class DocumentToProvideNetworkResponse(
    @SerializedName("idCrm") private val idCrm: Long,
    @SerializedName("millesime") private val millesime: Int,
    @SerializedName("typeDocument") val type: DocumentTypeNetworkResponse,
)
