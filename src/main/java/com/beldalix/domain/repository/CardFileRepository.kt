/*
 * Contract for fetching president and dirigeant card files by CRM id and year.
 */
package com.beldalix.domain.repository

import io.reactivex.Single
import java.io.File

interface CardFileRepository {
    fun getPresidentCard(idCrm: String, year: Int): Single<File>
    fun getDirigeantCard(idCrm: String, year: Int): Single<File>
}
