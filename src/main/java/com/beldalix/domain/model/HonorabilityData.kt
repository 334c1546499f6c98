/*
 * Holds optional birth details and checks whether they form a consistent set; it has no Gson
 * annotations.
 */
package com.beldalix.domain.model

data class HonorabilityData(
    val birthCountry: String? = null,
    val birthName: String? = null,
    val birthCity: String? = null,
    val birthCityInseeCode: String? = null,
    val setCityFromSelection: Boolean? = null
) {
    /**
     * Valid when country, name and city are all filled or all empty; with country "FRA", a filled
     * set also needs setCityFromSelection not false, so null passes. Example: country "BEL", name
     * filled, city empty gives false.
     */
    fun isBirthInfoValid(): Boolean {
        val allEmpty = birthCountry.isNullOrEmpty() && birthName.isNullOrEmpty() && birthCity.isNullOrEmpty()
        val allNotEmpty = !birthCountry.isNullOrEmpty() && !birthName.isNullOrEmpty() && !birthCity.isNullOrEmpty()

        return if (birthCountry == "FRA") {
            (allNotEmpty && setCityFromSelection != false) || allEmpty
        } else {
            allNotEmpty || allEmpty
        }
    }
}
