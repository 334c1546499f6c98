/*
 * Mutable nullable width and height, held as PhotoArticle.dimensions.
 */
package com.beldalix.domain.model.homeDisconnected.article

data class DimensionArticle(
    var width: Int?,
    var height: Int?,
)
