/*
 * Every part may be absent; clubs may hold null entries, and groups default to empty.
 */
package com.beldalix.domain.model.user

import com.beldalix.domain.model.Club

data class UserInfoByIdResponse(
    val identiteGdi: IdentiteGdi? = null,
    val person: Person? = null,
    val clubs: List<Club?>? = null,
    val groups: List<String> = emptyList()
)
