/*
 * Represents a second-level practice whose level, selection and codes can change, and gives it
 * value semantics by hand: equality, hash and text all use the same five properties.
 */
package com.beldalix.domain.model.profile

/**
 * niveau de pratique de niveau 2
 *
 */
class SecondaryPractice(val practice: Int, var level: Int, var selected: Boolean, var practiceCode: String, var levelCode: String?) {


    /**
     * Changing any mutable field also changes both equality and the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecondaryPractice) return false

        if (practice != other.practice) return false
        if (level != other.level) return false
        if (selected != other.selected) return false
        if (practiceCode != other.practiceCode) return false
        if (levelCode != other.levelCode) return false

        return true
    }

    /**
     * Folds the fields together with factor 31, starting from practice; selected counts as 1 or 0
     * and a null levelCode as 0, which keeps the hash in step with equals.
     */
    override fun hashCode(): Int {
        var result = practice
        result = 31 * result + level
        result = 31 * result + if (selected) 1 else 0
        result = 31 * result + practiceCode.hashCode()
        result = 31 * result + (levelCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SecondaryPractice(practice=$practice, level=$level, selected=$selected, practiceCode=$practiceCode, levelCode=$levelCode)"
    }
}
