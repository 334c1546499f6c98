/*
 * Three required Int values; unlike the Gson models, nothing here is nullable.
 */
package com.beldalix.domain.model.padellevel

data class PadelLevel(
    val title: Int,
    val levelId: Int,
    val details: Int
)
