package com.beldalix.utils

fun String.nullIfBlank(): String? = ifBlank { null }

// Like trueToBooleanOrNull, with null giving null too.
fun Boolean?.toBooleanOrNull(): Boolean? = this?.trueToBooleanOrNull()
