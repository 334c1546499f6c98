package com.beldalix.tenup.coach.data.model

import com.beldalix.tenup.coach.domain.model.StudentLevelEntity

// No differences between model and entity
fun StudentLevelEntity.toDomain() : StudentLevelEntity {
    // Identity mapping, because the data layer uses the domain type directly.
    return this
}
