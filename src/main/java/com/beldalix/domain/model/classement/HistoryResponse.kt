/*
 * Wrapper whose historique property holds the non-null list of History entries.
 */
package com.beldalix.domain.model.classement

data class HistoryResponse(
    var historique: List<History>
)
