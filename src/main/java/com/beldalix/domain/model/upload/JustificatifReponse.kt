/*
 * Gson target holding the idJustificatif string from an upload reply.
 */
package com.beldalix.domain.model.upload

import com.google.gson.annotations.SerializedName

data class JustificatifReponse(
    @SerializedName("idJustificatif") var idJustificatif: String
)
