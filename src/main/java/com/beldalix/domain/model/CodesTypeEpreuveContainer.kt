/*
 * Holds the string list Gson reads from the JSON key codesTypeEpreuve.
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class CodesTypeEpreuveContainer (
        @SerializedName("codesTypeEpreuve")
        val codesTypeEpreuve : List<String>
)
