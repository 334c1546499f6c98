/*
 * Parses an ampersand-separated key=value string into a map; later duplicate keys win.
 */
package com.beldalix.domain.repository

internal fun String.parseQueryString(): Map<String?, String?> {
    return """([?&])?([^=]+)=([^&]+)""".toRegex().findAll(this).map {
        it.groups[2]?.value to it.groups[3]?.value
    }.toMap()
}
