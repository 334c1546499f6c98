/*
 * Lists the para-tennis categories, each tied to a fixed integer code.
 */
package com.beldalix.domain.model.para_tennis

/**
 * The codes run from 0 to 2 in declaration order, with NONE as 0.
 */
enum class ParaTennisStatus(val code: Int) {
    NONE(0),
    DISABLE(1),
    DEAF_HARD_OF_HEARING(2) //Mal-entendant/sourd
}
