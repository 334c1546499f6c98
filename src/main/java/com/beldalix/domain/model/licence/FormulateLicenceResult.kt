/*
 * Gson-mapped result that groups classement, the list of available licences, the profil and the
 * country reference list.
 */
package com.beldalix.domain.model.licence

import com.google.gson.annotations.SerializedName

/**
 * profil has no default, so Gson builds this class without the constructor and a missing profil
 * key leaves it null.
 */
data class FormulateLicenceResult(
    @SerializedName("classement")
    var classement: String? = null,
    @SerializedName("licencesDispo")
    var licencesDispo: List<LicencesDispo>? = null,
    @SerializedName("profil")
    var profil: Profil,
    @SerializedName("referentielPays")
    var referentielPays: List<ReferentielPays>? = null)
