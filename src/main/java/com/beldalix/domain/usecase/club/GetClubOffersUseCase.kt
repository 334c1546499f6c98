/*
 * Loads a club's products by its club code, then the licence millesime list, and merges both into
 * one Results holding a millesime number and a list of Product. createObservable chains the two
 * repository Singles with flatMap, so the millesime request starts only after the product request
 * succeeds. buildResults then maps each ProduitItem into a Product. Product is Parcelable by hand,
 * so its Parcel constructor and writeToParcel must keep the same field order.
 */
package com.beldalix.domain.usecase.club

import android.os.Parcel
import android.os.Parcelable
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.ProduitItem
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetClubOffersUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository,
    private val licenceRepository: LicenceRepository
) : SingleUseCase<GetClubOffersUseCase.Param, GetClubOffersUseCase.Results>(
    worker, ui
) {


    data class Product(
        val id: String,
        val intitule : String,
        val nombreDeTicket: Int,
        val priceId : String,
        val price: Double,
        val millesime: Int,
        val paiementEnLigne: Boolean,
        val paiementEnPlusieursFois: Boolean,
        val echeances: List<Double>,
        val validationParLeClub: Boolean
    ) : Parcelable {

        /**
         * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
         * means changing both at the same position. The !! on each string throws if a null string
         * was written. Booleans travel as bytes, where any nonzero byte reads as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            arrayListOf<Double>().apply { parcel.readList(this, Double::class.java.classLoader) },
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(intitule)
            parcel.writeInt(nombreDeTicket)
            parcel.writeString(priceId)
            parcel.writeDouble(price)
            parcel.writeInt(millesime)
            parcel.writeByte(if (paiementEnLigne) 1 else 0)
            parcel.writeByte(if (paiementEnPlusieursFois) 1 else 0)
            // The Doubles are written as a generic list, and the Parcel constructor reads them
            // back into a new ArrayList.
            parcel.writeList(echeances)
            parcel.writeByte(if (validationParLeClub) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcelable requires a static CREATOR, and a companion object named CREATOR provides it,
         * so Android can rebuild Product instances from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Results(
        val millesime: Int,
        val products: List<Product>
    )

    data class Param(val codeClub : String)

    /**
     * A null param returns an error Single instead of throwing. An error from either repository
     * call ends the chain with that error, and buildResults is then never reached.
     */
    override fun createObservable(param : Param?) = param?.let {
        clubRepository.getClubProducts(param.codeClub)
            .flatMap { results ->
                licenceRepository.getMillesime()
                    .map { millesime ->
                        buildResults(results, millesime)
                    }
            }
    }?: Single.error(IllegalArgumentException("Param cannot be null"))

    companion object {
        // Only the first Millesime entry is used, both for Results.millesime and for every
        // Product. For example, [5, 7] gives 5 everywhere, and an empty list gives -1. The
        // nullable tarif flags are compared with == true, so a missing tarif or flag yields false.
        private fun buildResults(
            results: List<ProduitItem>,
            millesime: List<Millesime>
        ): Results {
            results.isEmpty()
            // Missing values are replaced by "???" for texts and -1 for numbers
            return Results(
                    millesime = millesime.firstOrNull()?.millesime ?: -1,
                    products = results.map { produitItem ->
                        Product(
                            id = produitItem.id ?: "???",
                            intitule = produitItem.intitule ?: "???",
                            nombreDeTicket = produitItem.nombreDeTicket ?: -1,
                            priceId = produitItem.tarif?.id ?: "???",
                            price = produitItem.tarif?.prix ?: -1.0,
                            millesime = millesime.firstOrNull()?.millesime ?: -1,
                            paiementEnLigne = produitItem.tarif?.paiementEnLigne == true,
                            paiementEnPlusieursFois = produitItem.tarif?.paiementEnPlusieursFois == true,
                            echeances = produitItem.tarif?.echeances ?: listOf(),
                            validationParLeClub = produitItem.tarif?.validationParLeClub == true
                        )
                    }
            )
        }
    }
}
