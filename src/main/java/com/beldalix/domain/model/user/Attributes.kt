/*
 * Maps three consent flags whose Kotlin names differ from the JSON keys OptinCNIL1, OptinCNIL2 and
 * OptinCNIL4, so renaming a property leaves the wire format unchanged.
 */
package com.beldalix.domain.model.user

import com.google.gson.annotations.SerializedName

data class Attributes (
    @SerializedName("OptinCNIL1") var optinPublicationDonnee : Boolean? = null,
    @SerializedName("OptinCNIL2") var optinFFT : Boolean? = null,
    @SerializedName("OptinCNIL4") var optinPartenaire : Boolean? = null
)
