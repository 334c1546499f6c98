/*
 * Gson model of one certificate from the network; its enum fields are read from single-letter JSON
 * codes through SerializedName, and the two timestamps stay private raw strings.
 */
package com.beldalix.tenup.certificate.framework.model

import com.google.gson.annotations.SerializedName

internal data class CertificateNetworkResponse(
    @SerializedName("createTime")
    private val createTime: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("millesime")
    val millesime: Int?,
    @SerializedName("statut")
    val statut: Status?,
    @SerializedName("type")
    val type: DocumentTypeNetworkResponse?,
    @SerializedName("typeCertificat")
    val typeCertificat: CertificateType?,
    @SerializedName("updateTimeMajStatut")
    private val updateTimeMajStatut: String?,
    @SerializedName("motifRefus")
    val reason: String?,
) {
    /**
     * Gson maps only "C" and "L" here; any other typeCertificat value deserializes to null, which
     * the nullable field allows.
     */
    enum class CertificateType {
        @SerializedName("C")
        COMPETITION,

        @SerializedName("L")
        FUN,
    }

    /**
     * A status code other than the three listed deserializes to null.
     */
    enum class Status {
        @SerializedName("V")
        VALID,

        @SerializedName("R")
        REFUSED,

        @SerializedName("A")
        TO_RENEW,
    }
}
