/*
 * Converts a decoded club entry into a HomeDisconnectedResponse for the domain layer.
 */
package com.beldalix.domain.model.homeDisconnected.terrain

import com.beldalix.domain.model.homeDisconnected.HomeDisconnectedResponse

fun HomeDisconnectedResult.toHomeDisconnectedResponse(): HomeDisconnectedResponse {
    // The arguments are positional, so they must keep the response constructor's parameter order.
    return HomeDisconnectedResponse(
        code,
        nom,
        distance,
        photo
    )
}
