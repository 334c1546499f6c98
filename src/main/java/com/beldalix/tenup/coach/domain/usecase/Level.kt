package com.beldalix.tenup.coach.domain.usecase

/**
 * Treats every value other than 7 and 8 as allowed, null included.
 */
fun Int?.isAllowedLevel() = this != 8 && this != 7
