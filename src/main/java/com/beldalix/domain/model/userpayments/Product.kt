/*
 * Gson model of the product that Payment.produit refers to: id and title.
 */
package com.beldalix.domain.model.userpayments

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("intitule") val intitule: String? = null
)
