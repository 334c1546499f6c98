/*
 * Maps a student identity data model to its domain entity, copying most fields one to one.
 */
package com.beldalix.tenup.coach.data.model

import com.beldalix.tenup.coach.domain.model.StudentIdentityEntity
import com.beldalix.tenup.coach.domain.usecase.isAllowedLevel

fun StudentIdentityDataModel.toStudentIdentityEntity(): StudentIdentityEntity {
    // canCreateFreeMatch is derived from the main level id, and the extension receives null when
    // mainLevel is null. hasPassport is set to null because the data model has no passport field.
    return StudentIdentityEntity(
        idCrm = this.idCrm,
        personId = this.personId,
        firstName = this.firstName,
        name = this.name,
        ageSportif = this.ageSportif,
        birthday = this.birthday,
        url = this.url,
        mainLevel = this.mainLevel,
        isCompetitionEnabled = this.isCompetitionEnabled,
        canCreateFreeMatch =  (this.mainLevel?.id).isAllowedLevel(),
        clubName = this.clubName,
        ranking = this.ranking,
        hasPassport = null
    )
}
