/*
 * Maps each key=value pair after ? or & to its value; empty values are skipped, and a repeated key
 * keeps its last value.
 */
package com.beldalix.domain.usecase.payment

fun String.parseQueryParams(): Map<String?, String?> {
    val regex = Regex("([?&])([^=]+)=([^&]+)")
    val map = mutableMapOf<String?, String?>()
    regex.findAll(this).forEach {
        map[it.groups[2]?.value] = it.groups[3]?.value
    }
    return map
}
