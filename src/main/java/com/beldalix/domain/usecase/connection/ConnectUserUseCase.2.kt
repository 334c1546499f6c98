package com.beldalix.domain.usecase.connection

import com.beldalix.domain.model.User
import com.beldalix.utils.parseIsoDateOnly
import java.util.Calendar

/**
 * Adult means born on or before the same day eighteen years ago, compared to the millisecond
 * against the current instant.
 */
fun User.isAdult(): Boolean {
    // Without a parsable birth date the current date is kept, so the user is not considered adult
    val birthDate = Calendar.getInstance().apply {
        time = this@isAdult.profilGdi?.dateNaissance?.parseIsoDateOnly() ?: return@apply
    }
    val limitDateMajor = Calendar.getInstance().apply {
        add(Calendar.YEAR, -18)
    }
    // A birth date exactly at the limit counts as adult.
    return birthDate <= limitDateMajor
}
