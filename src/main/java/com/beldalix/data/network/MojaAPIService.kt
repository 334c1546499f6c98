/*
 * Retrofit interface for public tournament table data: the breakdowns of a homologation, the
 * breakdowns of a table, and PDF links for a table or for a breakdown's pools.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.tournamenttable.Decoupage
import com.beldalix.domain.model.tournamenttable.DecoupageItem

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface MojaAPIService {
    @GET("domain/homologations/{idHomologation}/decoupages/public")
    fun getDecoupages(
        @Path("idHomologation") idHomologation: String
    ): Single<List<Decoupage>>

    /**
     * The Long is written into the {idTableau} path segment; this call emits DecoupageItem
     * entries, unlike getDecoupages, which emits Decoupage.
     */
    @GET("domain/tableaux/{idTableau}/public")
    fun getTMUDecoupages(
        @Path("idTableau") inscriptionGroupId: Long
    ): Single<List<DecoupageItem>>

    /**
     * The reply body is emitted as a String instead of being decoded into a model type.
     */
    @GET("domain/tableaux/{idTableau}/edition")
    fun getDecoupagePdfUrl(
        @Path("idTableau") inscriptionGroupId: Long
    ): Single<String>

    // poule decoupage PDF url
    @GET("domain/decoupage/{idDecoupage}/poules/pdf")
    fun getDecoupagePoulePdfUrl(
        @Path("idDecoupage") inscriptionGroupId: Long
    ): Single<String>
}
