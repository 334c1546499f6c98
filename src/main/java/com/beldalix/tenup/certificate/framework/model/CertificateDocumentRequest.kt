/*
 * Gson request body carrying a document's file name, file extension and optional Base64 data under
 * matching JSON keys.
 */
package com.beldalix.tenup.certificate.framework.model

import com.google.gson.annotations.SerializedName

data class CertificateDocumentRequest(
    @SerializedName("fileName") private val fileName: String,
    @SerializedName("fileExtension") private val fileExtension: String,
    @SerializedName("dataBase64") private val dataBase64: String?,
)
