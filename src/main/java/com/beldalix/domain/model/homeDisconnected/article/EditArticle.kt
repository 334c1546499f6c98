/*
 * Mutable nullable offsets, zoom and background, held as PhotoArticle.edit.
 */
package com.beldalix.domain.model.homeDisconnected.article

data class EditArticle(
    var x: Int?,
    var y: Int?,
    var zoom: Double?,
    var background: String?
)
