package com.beldalix.tenup.coach.data.model

import com.beldalix.tenup.coach.domain.model.StudentDomainTeachingEntity

// No differences between model and entity
fun StudentDomainTeachingEntity.toDomain() : StudentDomainTeachingEntity {
    // Identity mapping, because the data layer uses the domain type directly.
    return this
}
