/*
 * Holds fixed lookup arrays of display models. There are ten padel levels, each pairing a title
 * string resource with its numeric id and a landing detail string, and three para-tennis cards
 * keyed by status. The arrays are top-level vals, so each is built once and the same instance is
 * shared by every reader.
 */
package com.beldalix.tenup.constants

import com.beldalix.domain.model.padellevel.PadelLevel
import com.beldalix.domain.model.para_tennis.CardParaTennisModel
import com.beldalix.domain.model.para_tennis.ParaTennisStatus
import com.beldalix.tenup.R

/**
 * Entries run in ascending levelId from 1 to 10, so the array index plus one equals levelId as
 * long as this order is kept.
 */
val padelLevels = arrayOf(
    PadelLevel(
        title = R.string.padel_level_1_physical_home,
        levelId = 1,
        details = R.string.padel_level_1_landing_title
    ),
    PadelLevel(
        title = R.string.padel_level_2_games_levels,
        levelId = 2,
        details = R.string.padel_level_2_landing_title
    ),
    PadelLevel(
        title = R.string.padel_level_3_games_levels,
        levelId = 3,
        details = R.string.padel_level_3_landing_title
    ),
    PadelLevel(
        title = R.string.padel_level_4_games_levels,
        levelId = 4,
        details = R.string.padel_level_4_landing_title
    ),
    PadelLevel(
        title = R.string.padel_level_5_games_levels,
        levelId = 5,
        details = R.string.padel_level_5_landing_title
    ),
    PadelLevel(
        title = R.string.padel_level_6_games_levels,
        levelId = 6,
        details = R.string.padel_level_6_landing_title
    ),
    PadelLevel(
        title = R.string.padel_level_7_games_levels,
        levelId = 7,
        details = R.string.padel_level_7_landing_title
    ),
    PadelLevel(
        title = R.string.padel_level_8_games_levels,
        levelId = 8,
        details = R.string.padel_level_8_landing_title
    ),
    PadelLevel(
        title = R.string.padel_level_9_games_levels,
        levelId = 9,
        details = R.string.padel_level_9_landing_title
    ),
    PadelLevel(
        title = R.string.padel_level_10_physical_inter,
        levelId = 10,
        details = R.string.padel_level_10_landing_title
    ),
)

/**
 * Arguments are positional: status, title string, two drawables and a boolean, and only the NONE
 * card sets that boolean to true.
 */
val paraTennisModels = arrayOf(
    CardParaTennisModel(ParaTennisStatus.NONE, R.string.p_tennis_card_other, R.drawable.ic_pmr_resquest, R.drawable.ic_other, true),
    CardParaTennisModel(ParaTennisStatus.DISABLE, R.string.p_tennis_card_title_mental, R.drawable.ic_pmat, R.drawable.ic_brain, false),
    CardParaTennisModel(ParaTennisStatus.DEAF_HARD_OF_HEARING, R.string.p_tennis_card_title_ds, R.drawable.ic_pdd, R.drawable.ic_heart, false),
)
