/*
 * Converts a student identity response into the data model, mapping the game-condition code to a
 * colour level and reusing the shared Ranking shape. Unlike the numeric-id level mapper, an
 * unknown code here throws UnrecognizedStudentCodeException instead of yielding null.
 */
package com.beldalix.tenup.coach.framework.model

import com.beldalix.tenup.coach.data.model.StudentIdentityDataModel
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentsEntity
import com.beldalix.tenup.coach.domain.usecase.isAllowedLevel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The code is compared without regard to case through the default locale, and echelon is always
 * null here.
 */
internal fun StudentIdentityNetworkResponse.Person.GameConditions.toLevelEntity(): LevelEntity {
    return when (code.lowercase(Locale.getDefault())) {
        "b" -> LevelEntity.White(
            label = label,
            echelon = null,
            valid = valid
        )
        "r" -> LevelEntity.Red(
            label = label,
            echelon = null,
            valid = valid
        )
        "o" -> LevelEntity.Orange(
            label = label,
            echelon = null,
            valid = valid
        )
        "w" -> LevelEntity.Purple(
            label = label,
            echelon = null,
            valid = valid
        )
        "v" -> LevelEntity.Green(
            label = label,
            echelon = null,
            valid = valid
        )
        else -> throw UnrecognizedStudentCodeException(code)
    }
}

internal fun StudentIdentityNetworkResponse.Person.Ranking.toRanking(): StudentsEntity.Ranking {
    return StudentsEntity.Ranking(
        id,
        serie.code,
        serie.libelle,
        serie.valide,
        valide,
        libelle,
        echelon
    )
}

internal fun StudentIdentityNetworkResponse.toStudentIdentityDataModel(): StudentIdentityDataModel {
    // birthDate must start with a yyyy-MM-dd date, or parse throws ParseException. Competition is
    // enabled only for a valid certificate of type "C" whose level id isAllowedLevel accepts. The
    // game condition is converted a second time there, so an unknown code throws. clubName falls
    // back to an empty string when no club code matches.
    return StudentIdentityDataModel(
        idCrm = identiteGdi.idCRM,
        personId = person.id,
        ageSportif = person.sportiveAge,
        firstName = identiteGdi.firstName,
        name = identiteGdi.lastName,
        birthday = SimpleDateFormat("yyyy-MM-dd").parse(identiteGdi.birthDate),
        url = identiteGdi.photoOrLogo,
        mainLevel = person.gameCondition?.toLevelEntity(),
        isCompetitionEnabled = person.typeCertificat == "C" && person.certificatValid && (person.gameCondition?.toLevelEntity()?.id).isAllowedLevel(),
        clubName = clubs.firstOrNull { person.codeClubRattachement == it.clubCode }?.clubName ?: "",
        ranking = person.ranking?.toRanking()
    )
}
