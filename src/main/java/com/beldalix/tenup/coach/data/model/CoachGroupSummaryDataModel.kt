package com.beldalix.tenup.coach.data.model

import com.beldalix.tenup.coach.domain.model.CoachGroupSummaryEntity

// No differences between model and entity
fun CoachGroupSummaryEntity.toDomain() : CoachGroupSummaryEntity {
    // Identity mapping, because the data layer uses the domain type directly.
    return this
 }
