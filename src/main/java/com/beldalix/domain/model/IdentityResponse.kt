/*
 * Gson-mapped identity payload: a birth date string plus a population block whose list is read
 * from the JSON key "Licencié".
 */
package com.beldalix.domain.model

import com.google.gson.annotations.SerializedName

data class IdentityResponse(
    @SerializedName("birthDate") var birthDate: String,
    @SerializedName("populations") var populations: Population
) {
    /**
     * The accented key must match the payload exactly; LicensedAttribute has no annotations, so
     * its property names are used as JSON keys.
     */
    data class Population(
        @SerializedName("Licencié") var licencie: List<LicensedAttribute>,
    ) {
        data class LicensedAttribute(
            var populationKey: String,
            var populationValue: String,
        )
    }
}
