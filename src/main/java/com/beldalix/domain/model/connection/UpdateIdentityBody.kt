/*
 * Gson body for an identity update, reusing the account's nested address type alongside
 * IdentityContact entries.
 */
package com.beldalix.domain.model.connection

import com.beldalix.domain.model.connection.UpdateAccountBody.IdentityAddress
import com.google.gson.annotations.SerializedName

data class UpdateIdentityBody(
    @SerializedName("address")
    var address: List<IdentityAddress>,
    @SerializedName("contacts")
    var contacts: List<IdentityContact>
)
