/*
 * Flat user profile record; every field is optional and defaults to null, so a partial answer
 * still builds.
 */
package com.beldalix.domain.model.user

/**
 * postalCode and postcode are two separate fields, and the class does not reconcile them.
 */
data class UserInfoResponse(
    val idCrm: String? = null,
    val lastName: String? = null,
    val firstName: String? = null,
    val address: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
    val country: String? = null,
    val postcode: String? = null,
    val login: String? = null,
    val birthDate: String? = null,
    val nationality: String? = null,
    val gender: String? = null,
    val civility: String? = null,
    val picture: String? = null,
    val attributes: Attributes? = null,
    val populations: Populations? = null,
    val emailPerso: String? = null,
    val contactFix: String? = null,
    val contactMobile: String? = null,
    val personalQuestionId: String? = null,
    val personalQuestionAnswer: String? = null
)
