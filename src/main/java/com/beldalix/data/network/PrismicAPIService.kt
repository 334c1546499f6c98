/*
 * Declares one Retrofit search on the Prismic documents API, returned as an RxJava Single. By
 * default the q predicate matches documents of type magazine, sorted newest first by first
 * publication date, with four per page; callers may override any query value.
 */
package com.beldalix.data.network

import com.beldalix.domain.model.homeDisconnected.article.HomeDisconnectedActiclePageResult

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface PrismicAPIService {
    /***
     * Get article from prismic page disconnected
     */
    @GET("v2/documents/search")
    fun getArticle(
            @Query("q") q: String = "[[at(document.type,\"magazine\")]]",
            @Query("ref") ref: String = "ZhajcxAAACMAONAy",
            @Query("orderings") orderings: String = "[document.first_publication_date desc]",
            @Query("pageSize") pageSize: Int = 4): Single<HomeDisconnectedActiclePageResult>
}
