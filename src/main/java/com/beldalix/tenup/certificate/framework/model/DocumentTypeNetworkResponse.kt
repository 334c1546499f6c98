/*
 * Gson enum for a document type; any other code deserializes to null.
 */
package com.beldalix.tenup.certificate.framework.model

import com.google.gson.annotations.SerializedName

enum class DocumentTypeNetworkResponse {
    @SerializedName("C")
    CERTIFICATE,

    @SerializedName("A")
    ATTESTATION,
}
