/*
 * Groups the classements and originesClassements lists that Gson fills from one JSON object, each
 * element mapped through Classement or OrigineClassement.
 */
package com.beldalix.domain.model.licenceWeb

import com.google.gson.annotations.SerializedName

data class ReclassementListResult(
    @SerializedName("classements")
    var classements: List<Classement>,
    @SerializedName("originesClassements")
    var originesClassements: List<OrigineClassement>
)
