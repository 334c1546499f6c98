/*
 * Mutable photo record whose url becomes the entry photo in the conversion.
 */
package com.beldalix.domain.model.homeDisconnected.article

data class PhotoArticle(
    var dimensions: DimensionArticle,
    var alt: String?,
    var copyright: String?,
    var url: String?,
    var id: String?,
    var edit: EditArticle
)
