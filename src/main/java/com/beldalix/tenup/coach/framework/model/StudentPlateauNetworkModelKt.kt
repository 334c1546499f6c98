/*
 * Converts a deserialised plateau into the data-layer model. It parses the date and turns both
 * play-condition codes into levels; JvmName fixes the Java facade class name.
 */
@file:JvmName("StudentPlateauNetworkModelKt")

package com.beldalix.tenup.coach.framework.model

import com.beldalix.tenup.coach.data.model.StudentPlateauDataModel
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.levelFromCode
import com.beldalix.utils.parseIsoDateOnly

@Throws(LevelEntity.UnrecognizedLevelCodeException::class)
fun StudentPlateauNetworkModel.toStudentPlateauDataModel(): StudentPlateauDataModel {
    return StudentPlateauDataModel(
        label = clubOrganisateur,
        date = date.parseIsoDateOnly(),
        levelMin = conditionDeJeuMin.code.levelFromCode(),
        levelMax = conditionDeJeuMax.code.levelFromCode(),
        victoryCount = nombreDeVictoires,
        defeatCount = nombreDeDefaites,
        millesime = millesime.toString()
    )
}
