/*
 * Carries a nullable doDeleteAccount flag defaulting to false, plus an idCrm string.
 */
package com.beldalix.domain.usecase

data class ParamDelete(
    val doDeleteAccount: Boolean? = false,
    val idCrm: String = "")
