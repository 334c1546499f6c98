/*
 * Holds one competence description as a numeric id and its label.
 */
package com.beldalix.tenup.coach.data.model

data class CompetenceDescriptionDataModel(val id: Int, val label: String)
