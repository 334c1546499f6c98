/*
 * Mutable state for one para-tennis card, holding its status, a label string resource id, two
 * drawable ids and a selection flag.
 */
package com.beldalix.domain.model.para_tennis

/**
 * Every field is a var, so a card can be changed in place.
 */
data class CardParaTennisModel(
    var status: ParaTennisStatus,
    var label: Int, // stringResource
    var normalDrawable: Int,
    var selectedDrawable: Int,
    var isSelected: Boolean, // Is card selected
)
