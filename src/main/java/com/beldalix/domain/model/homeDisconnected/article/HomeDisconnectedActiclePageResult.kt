/*
 * Gson-mapped page of article results. It holds the page number, page size, result counts and
 * neighbouring page numbers, the HomeDisconnectedArticleResult entries of this page, and optional
 * version and license strings.
 */
package com.beldalix.domain.model.homeDisconnected.article

import com.google.gson.annotations.SerializedName

data class HomeDisconnectedActiclePageResult(
    @SerializedName("page")
    val page: Int,
    @SerializedName("results_per_page")
    val results_per_page: Int,
    @SerializedName("results_size")
    val results_size: Int,
    @SerializedName("total_results_size")
    val total_results_size: Int,
    @SerializedName("next_page")
    val next_page: Int,
    @SerializedName("prev_page")
    val prev_page: Int,
    @SerializedName("results")
    val results: List<HomeDisconnectedArticleResult>,
    @SerializedName("version")
    val version: String?,
    @SerializedName("license")
    val license: String?
)
