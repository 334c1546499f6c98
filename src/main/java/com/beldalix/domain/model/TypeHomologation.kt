/*
 * Homologation categories, where Other catches every code toTypeEpreuveEntity doesn't recognise.
 */
package com.beldalix.domain.model

enum class TypeHomologation {
    Beach,
    Padel,
    Other
}
