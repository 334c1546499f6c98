/*
 * Describes each club offer category as a Parcelable open class, holding a label resource, a hex
 * colour string and an icon resource. Five categories and an Undefined fallback are singleton
 * objects. toCode and fromCode convert between these objects and two-letter codes.
 */
package com.beldalix.tenup.ui.fragment.club.offers

import android.os.Parcel
import android.os.Parcelable
import com.atinternet.tracker.R
import kotlinx.android.parcel.Parcelize

/**
 * equals is not overridden, so the when branches in toCode match by object identity, and a
 * separately constructed OfferType with the same values gets no code.
 */
@Parcelize
open class OfferType(val labelRes: Int, val color: String, val iconRes: Int) : Parcelable {

    /**
     * Fallback that fromCode returns for any unknown code; toCode gives it an empty code.
     */
    @Parcelize
    object Undefined : OfferType(labelRes = R.string.empty, color = "#fff", iconRes = R.color.offer_type_default)

    @Parcelize
    object Adhesion : OfferType(
            labelRes = R.string.club_list_item_adhesion,
            color = "#2D91DC",
            iconRes = R.drawable.ic_offre_adhesion)

    @Parcelize
    object Enseignement : OfferType(labelRes = R.string.club_list_item_enseignement,
            color = "#FA5055",
            iconRes = R.drawable.ic_offer_type_b)

    @Parcelize
    object CarnetTicket : OfferType(labelRes = R.string.club_list_item_carnet_ticket,
            color = "#28C3AF",
            iconRes = R.drawable.ic_offre_carnet_billet)

    @Parcelize
    object Animation : OfferType(labelRes = R.string.club_list_item_animation,
            color = "#FFAF00",
            iconRes = R.drawable.ic_offre_animation)

    @Parcelize
    object Produit : OfferType(labelRes = R.string.club_list_item_produit_materiel,
            color = "#2330A4",
            iconRes = R.drawable.ic_offer_type_a)
}


fun OfferType.toCode(): String {
    return when (this) {
        OfferType.Adhesion -> "AB"
        OfferType.Enseignement -> "CO"
        OfferType.CarnetTicket -> "CA"
        OfferType.Animation -> "AN"
        OfferType.Produit -> "PR"
        else -> ""
    }
}

/**
 * Reverses toCode for the five coded types; any other string, including a lower-case variant such
 * as "ab", yields Undefined instead of failing.
 */
fun String.fromCode(): OfferType {
    return when (this) {
        "AB" -> OfferType.Adhesion
        "CO" -> OfferType.Enseignement
        "CA" -> OfferType.CarnetTicket
        "AN" -> OfferType.Animation
        "PR" -> OfferType.Produit
        else -> OfferType.Undefined
    }
}
