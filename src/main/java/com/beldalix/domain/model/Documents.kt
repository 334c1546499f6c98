/*
 * Describes one file for Gson by id, name and extension, with its content as a Base64 string that
 * may be null.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class Documents(
    @SerializedName("id") val id: Long,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("fileExtension") val fileExtension: String,
    @SerializedName("dataBase64") val dataBase64: String?
)
