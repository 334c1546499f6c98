/*
 * Wraps one nullable code string read from the codeFonction JSON key.
 */
package com.beldalix.domain.model.clubs

import com.google.gson.annotations.SerializedName

data class FonctionIdResponse(@SerializedName("codeFonction") var codeFonction: String? = null)
