package com.beldalix.tenup.ui.fragment.club.offers

/**
 * The label is user-facing text shown as is, not a resource id.
 */
sealed class PublicType(val label: String) {
    object Member : PublicType("Réservé aux adhérents")
    object BigPublic : PublicType("Réservé au grand public")
    object AllPublic : PublicType("Tout public")
}

// Maps a public-type code to its PublicType, or null when the code is unknown
fun String.toPublicType(): PublicType? = when (this) {
    "A" -> PublicType.Member
    "P" -> PublicType.BigPublic
    "T" -> PublicType.AllPublic
    else -> null
}
