/*
 * Converts an article result into a HomeDisconnectedResponse for the home screen.
 */
package com.beldalix.domain.model.homeDisconnected.article

import com.beldalix.domain.model.homeDisconnected.HomeDisconnectedResponse

fun HomeDisconnectedArticleResult.toHomeDisconnectedResponse():HomeDisconnectedResponse{
    // The distance is null because an article carries no distance value.
    return HomeDisconnectedResponse(
        code = this.id,
        nom = this.data.titre,
        distance = null,
        photo = this.data.photo.url
    )
}
