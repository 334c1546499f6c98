package com.beldalix.tenup.coach.data.model

import com.beldalix.tenup.coach.domain.model.PalmaresEntity

// No differences between model and entity
fun PalmaresEntity.toDomain() : PalmaresEntity {
    // Identity mapping, because the data layer uses the domain type directly.
    return this
}
