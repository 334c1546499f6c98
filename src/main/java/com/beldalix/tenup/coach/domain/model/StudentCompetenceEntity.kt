/*
 * Represents one competence of a student with its validation state, and compares, hashes and
 * prints by id, label and validated.
 */
package com.beldalix.tenup.coach.domain.model

/**
 * id is a var, so changing it on an instance held in a HashSet or as a map key changes its hash
 * and can hide it from lookups.
 */
class StudentCompetenceEntity(var id: Int, val label: String, val validated: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StudentCompetenceEntity) return false

        if (id != other.id) return false
        if (label != other.label) return false
        if (validated != other.validated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + label.hashCode()
        result = 31 * result + (if (validated) 1 else 0)
        return result
    }

    override fun toString(): String =
        "StudentCompetenceEntity(id=$id, label=$label, validated=$validated)"
}
