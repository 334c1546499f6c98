/*
 * Holds one mutable millesime value, which defaults to zero when it is not given.
 */
package com.beldalix.tenup.coach.domain.model

data class GroupYearEntity(var millesime: Int = 0) {
}
