/*
 * Wraps the JSON object's "national" entry as a ClassementPyramideItem, left null when that key is
 * absent.
 */
package com.beldalix.domain.model.pyramide

import com.google.gson.annotations.SerializedName

data class ClassementPyramideResponse(
    

    @SerializedName("national") val national: ClassementPyramideItem? = null
)
