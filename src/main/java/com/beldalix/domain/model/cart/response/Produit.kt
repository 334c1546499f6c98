/*
 * Holds a product's id and label.
 */
package com.beldalix.domain.model.cart.response

import com.google.gson.annotations.SerializedName

/**
 * Both fields stay null when absent.
 */
data class Produit(
    @SerializedName("id")

    val id: String? = null,
    @SerializedName("intitule")
    val intitule: String? = null
    )
