package com.beldalix.domain.model.lessons

import com.google.gson.annotations.SerializedName

/** The person of a teaching group member (pupil or teacher). */
data class LessonPersonne(
    @field:SerializedName("prenom") val prenom: String? = null,
    @field:SerializedName("classement") val classement: Classement? = null
)
