@file:JvmName("StudentDetailsDataModelKt")

package com.beldalix.tenup.coach.data.model

import com.beldalix.tenup.coach.domain.model.StudentIdentityEntity
import com.beldalix.tenup.coach.domain.usecase.isAllowedLevel

/**
 * Renames the data fields for the domain: personId becomes federationId, name becomes lastName,
 * ageSportif becomes age, url becomes avatar and clubName becomes club.
 */
fun StudentIdentityDataModel.toStudentIdentityEntity(): StudentIdentityEntity {
    return StudentIdentityEntity(
        idCrm = this.idCrm,
        federationId = this.personId,
        firstName = this.firstName,
        lastName = this.name,
        age = this.ageSportif,
        birthday = this.birthday,
        avatar = this.url,
        mainLevel = this.mainLevel,
        isCompetitionEnabled = this.isCompetitionEnabled,
        isAuthorizedToTakePart =  this.mainLevel?.id.isAllowedLevel(),
        club = this.clubName,
        ranking = this.ranking
    )
}
