/*
 * Builds, for one club and one category, the list of offer groups shown to the user, each with its
 * cheapest price, two photo URLs and the formulas it contains. createObservable runs its steps in
 * a fixed order: the membership check, then the offer types from ClubRepository, then the current
 * millesime, then one or two formula requests through getMetaOffreFormulas. After that it filters
 * the offer types and formulas by Param and turns each remaining offer type into a MetaOffre, with
 * one picture request per offer. Each step starts only after the one before it emits, and an error
 * at any step ends the whole Single with that error. MetaOffre is parceled by hand, while Formule
 * and Echelon get their parceling code from @Parcelize.
 */
package com.beldalix.domain.usecase.club

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.GetMillesimeEnCoursUseCase
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize

/**
 * The two schedulers go straight to the SingleUseCase base class. The repository and the three
 * injected use cases are the only data sources createObservable calls.
 */
class GetClubMetaOffersUseCase @Inject constructor(
        @Worker workerScheduler: Scheduler,
        @UI uiScheduler: Scheduler,
        val clubRepository: ClubRepository,
        val getMillesimeEnCoursUseCase: GetMillesimeEnCoursUseCase,
        val getPictureUseCase: GetPictureUseCase,
        val isPpinoMemberOfTheClubUseCase: IsPpinoMemberOfTheClubUseCase
): SingleUseCase<GetClubMetaOffersUseCase.Param, List<GetClubMetaOffersUseCase.MetaOffre>>(workerScheduler, uiScheduler) {

    companion object {
        /**
         * Page size for the first formula request, the size getMetaOffreFormulas uses when given
         * null, and the threshold for a second request. For example, if the first response reports
         * total = 250, then 250 > 100 and the slots are fetched again with size 250.
         */
        const val DEFAULT_FORMULA_PAGE_SIZE = 100
    }

    /**
     * codeClub and idCategory choose which slots are fetched, and idCategory also filters the
     * offer types. A null idMetaOffre keeps formulas of every offer, while a non-null one keeps
     * only that offer's formulas. screenDensity goes to the picture request, ppino to the
     * membership check, and idCrm to the slot request.
     */
    data class Param(
            val codeClub: String,
            val idCategory: String,
            val idMetaOffre: String?,
            val screenDensity: Int,
            val ppino: String?,
            val idCrm: String?
    )

    /**
     * One offer group as returned by createObservable. cheapestFormulaAmount is the reduced price
     * of the cheapest priced formula, and formulas holds every formula of the group in the order
     * the slot response returned them. equals, hashCode and toString cover all ten fields, just as
     * a data class would.
     */
    class MetaOffre(
            val id: String,
            val label: String,
            val motivations: List<String>,
            val promesse: String,
            val cheapestFormulaAmount: Double?,
            val photo1: String,
            val photo2: String,
            val idCategorie: String,
            val color: String?, //Nullable but not optional
            val formulas: List<Formule>
    ): Parcelable {
        /**
         * Reads fields in the same order writeToParcel writes them; any change must be made in
         * both places. color is written and read as a nullable string.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readValue(Double::class.java.classLoader) as? Double,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                ArrayList<Formule>().also { parcel.readList(it, Formule::class.java.classLoader) })

        /**
         * Writes the fields in exactly the order the Parcel constructor reads them. The flags
         * argument is not used.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(label)
            parcel.writeStringList(motivations)
            parcel.writeString(promesse)
            // writeValue tags the value with its type, so a null price is read back as null rather
            // than 0.0.
            parcel.writeValue(cheapestFormulaAmount)
            parcel.writeString(photo1)
            parcel.writeString(photo2)
            parcel.writeString(idCategorie)
            // writeString accepts null, which matches the plain nullable readString on the reading
            // side.
            parcel.writeString(color)
            // Each Formule is written as a Parcelable value, so reading it back needs Formule's
            // class loader, which the Parcel constructor passes to readList.
            parcel.writeList(formulas)
        }

        /**
         * Returning 0 declares that the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Two MetaOffre built from the same data compare equal. motivations and formulas are
         * compared element by element, and the Formule elements use their generated data class
         * equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MetaOffre) return false

            if (id != other.id) return false
            if (label != other.label) return false
            if (motivations != other.motivations) return false
            if (promesse != other.promesse) return false
            // The nullable price and color count as equal when both are null.
            if (cheapestFormulaAmount != other.cheapestFormulaAmount) return false
            if (photo1 != other.photo1) return false
            if (photo2 != other.photo2) return false
            if (idCategorie != other.idCategorie) return false
            if (color != other.color) return false
            if (formulas != other.formulas) return false

            return true
        }

        /**
         * Combines the same fields that equals compares, multiplying by 31 at each step, so equal
         * objects always get the same hash. A null price or color adds 0.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + motivations.hashCode()
            result = 31 * result + promesse.hashCode()
            result = 31 * result + (cheapestFormulaAmount?.hashCode() ?: 0)
            result = 31 * result + photo1.hashCode()
            result = 31 * result + photo2.hashCode()
            result = 31 * result + idCategorie.hashCode()
            result = 31 * result + (color?.hashCode() ?: 0)
            result = 31 * result + formulas.hashCode()
            return result
        }

        override fun toString(): String {
            // Lists every field, and each Formule prints through its generated data class
            // toString.
            return "MetaOffre(id=$id, label=$label, motivations=$motivations, promesse=$promesse, cheapestFormulaAmount=$cheapestFormulaAmount, photo1=$photo1, photo2=$photo2, idCategorie=$idCategorie, color=$color, formulas=$formulas)"
        }

        /**
         * A companion object named CREATOR compiles to a static field named CREATOR, which is
         * where the Android Parcelable framework looks for the creator.
         */
        companion object CREATOR : Parcelable.Creator<MetaOffre> {
            override fun createFromParcel(parcel: Parcel): MetaOffre {
                // Delegates to the Parcel constructor, which reads the fields back in write order.
                return MetaOffre(parcel)
            }

            override fun newArray(size: Int): Array<MetaOffre?> {
                // Returns an array of the requested size filled with nulls, as Parcelable.Creator
                // requires.
                return arrayOfNulls(size)
            }
        }


    }

    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Echelon(val id: String, val libelle: String, val echelon: Int): Parcelable

    /**
     * One purchasable formula of an offer group. createObservable explicitly sets idJustificatif,
     * tarifLabel, tarifAmount, invitationLabel, idCrm, quantity, stock, quantiteMaxParPersonne and
     * comment to null. Missing source values become "???" or "" for text, -1 for counts and -1.0
     * for the price.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Formule(
            val id: String,
            val idJustificatif: String? = null,
            val idTarif: String,
            val tarifLabel: String? = null,
            val tarifAmount: Double? = null,
            val invitationLabel: String? = null,
            val idCrm: String? = null,
            val label: String,
            val price: Double,
            val description: String,
            val type: String,
            val nombreDeTicket: Int,
            val millesime: Int,
            val validationParLeClub: Boolean,
            val paiementEnLigne: Boolean,
            val paiementEnPlusieursFois: Boolean,
            val echeances: List<Double>,
            val dateDebut: String,
            val dateFin: String,
            val practices: List<String>,
            val niveauMin: Echelon? = null,
            val niveauMax: Echelon? = null,
            val classementMin: Echelon? = null,
            val classementMax: Echelon? = null,
            val ageMin: String? = null,
            val ageMax: String? = null,
            val sexe: String? = null,
            val quantity: Int? = null,
            val stock: Int? = null,
            val quantiteMaxParPersonne: Int? = null,
            val comment: String? = null
    ): Parcelable

    /**
     * A null Param fails immediately with IllegalArgumentException and makes no request. Otherwise
     * the nested flatMaps run each source in sequence. The millesime falls back to 0 when absent.
     * The final list may be empty if no offer type qualifies.
     */
    override fun createObservable(param: Param?): Single<List<MetaOffre>> = if (param == null) Single.error(
        IllegalArgumentException("Param cannot be null")
    ) else isPpinoMemberOfTheClubUseCase.execute(IsPpinoMemberOfTheClubUseCase.Param(param.codeClub, param.ppino))
            .flatMap { isUserConnectedAndMemberOfClub ->
                clubRepository.getOfferTypes()
                        .flatMap { metaOffers ->
                            getMillesimeEnCoursUseCase.execute()
                                    .map { it.millesime ?: 0 }
                                    .flatMap { millesimeId ->
                                        getMetaOffreFormulas(param, param.idCrm, DEFAULT_FORMULA_PAGE_SIZE)
                                                .flatMap { formulaResult ->
                                                    // Reload with the full count when the first page does not hold every formula
                                                    if ((formulaResult.total ?: 0) > DEFAULT_FORMULA_PAGE_SIZE)
                                                        // This second request asks for exactly as many rows
                                                        // as the first response reported, starting again
                                                        // from offset 0. A null total counts as 0, so no
                                                        // reload happens and the first page is used as it
                                                        // is.
                                                        getMetaOffreFormulas(param, param.idCrm, formulaResult.total)
                                                    else
                                                        Single.just(formulaResult)
                                                }
                                                .toMaybe()
                                                .flatMapSingle { formulaResult ->
                                                    val metaOffers = metaOffers.mapNotNull { metaOffer ->
                                                        if (metaOffer.categorie?.idCategorie == param.idCategory) metaOffer else null
                                                    }

                                                    // Keeps the hits in response order. The mapNotNull
                                                    // plus takeIf acts as a plain filter, so no hit is
                                                    // transformed here.
                                                    val validFormulas = formulaResult.hits.mapNotNull { formula ->
                                                        formula
                                                                .takeIf {
                                                                    // An offer type can pass the category filter and
                                                                    // still be left with no formulas here. flatMapMaybe
                                                                    // then drops it, so it produces no MetaOffre.
                                                                    param.idMetaOffre == null || formula.idMetaOffre == param.idMetaOffre
                                                                }
                                                    }
                                                    // Each offer type yields zero or one MetaOffre, and
                                                    // toList gathers them once every picture request
                                                    // completes. Because flatMapMaybe merges results as
                                                    // they arrive, the list order follows completion
                                                    // order and can differ from the offer type order
                                                    // when the requests finish at different times.
                                                    Observable.fromIterable(metaOffers)
                                                            .flatMapMaybe { metaOffer ->
                                                                val availableFormulas = validFormulas.filter { it.idMetaOffre == metaOffer.idMetaOffre }
                                                                // Picks the formula with the lowest effective price,
                                                                // and minByOrNull gives null for an empty list. A
                                                                // formula without a price gets 1E6 as its key, so
                                                                // any priced formula under that amount wins. For
                                                                // example, A (online payment, 40.0), B (not online,
                                                                // 35.0) and C (no price) give keys 40, 35 and 1E6,
                                                                // so B is chosen at 35.0.
                                                                availableFormulas.minByOrNull {
                                                                    when {
                                                                        // The effective price is the online reduced price
                                                                        // only when paiementEnLigne is exactly true. A null
                                                                        // flag falls through to prixAvecReduction.
                                                                        it.formule?.tarif?.paiementEnLigne == true -> it.formule?.tarif?.prixPaiementEnLigneAvecReduction ?: 1E6
                                                                        else -> it.formule?.tarif?.prixAvecReduction ?: 1E6
                                                                    }
                                                                }?.let { cheapestFormula ->
                                                                    when {
                                                                        // Reads the chosen formula's price again with the
                                                                        // same rule. If it is null, meaning no formula of
                                                                        // this group had a price, the chain ends in
                                                                        // Maybe.empty and the group is skipped. For example,
                                                                        // a group whose only formula lacks a price is
                                                                        // selected with key 1E6, but then yields nothing
                                                                        // here.
                                                                        cheapestFormula.formule?.tarif?.paiementEnLigne == true -> cheapestFormula.formule?.tarif?.prixPaiementEnLigneAvecReduction
                                                                        else -> cheapestFormula.formule?.tarif?.prixAvecReduction
                                                                    }
                                                                }?.let { cheapestFormulaPrice ->
                                                                    getPictureUseCase
                                                                            .execute(
                                                                                    input = GetPictureUseCase.Param(
                                                                                            listOf(metaOffer.idPhoto1, metaOffer.idPhoto2),
                                                                                            param.screenDensity
                                                                                    )
                                                                            )
                                                                            .toMaybe()
                                                                            .map { photosUrl ->
                                                                                MetaOffre(
                                                                                        id = metaOffer.idMetaOffre ?: "???",
                                                                                        label = metaOffer.libelle ?: "???",
                                                                                        motivations = metaOffer.motivations
                                                                                                .take(2)
                                                                                                .mapNotNull { motivation -> motivation.libelle },
                                                                                        promesse = metaOffer.promesseClient ?: "???",
                                                                                        cheapestFormulaAmount = cheapestFormulaPrice,
                                                                                        photo1 = photosUrl.imageUrls[0],
                                                                                        photo2 = photosUrl.imageUrls[1],
                                                                                        idCategorie = metaOffer.categorie?.idCategorie
                                                                                                ?: "???",
                                                                                        color = metaOffer.categorie?.codeCouleur,
                                                                                        formulas = availableFormulas.map { validFormula ->
                                                                                            validFormula.formule.let { formule ->
                                                                                                Formule(
                                                                                                        id = formule?.idFormule ?: "???",
                                                                                                        idJustificatif = null,
                                                                                                        idTarif = formule?.tarif?.idTarif ?: "???",
                                                                                                        tarifLabel = null,
                                                                                                        tarifAmount = null,
                                                                                                        invitationLabel = null,
                                                                                                        idCrm = null,
                                                                                                        label = formule?.libelle ?: "???",
                                                                                                        price = when {
                                                                                                            // Uses the same price rule as the cheapest-formula
                                                                                                            // choice, but here a missing price becomes -1.0
                                                                                                            // instead of excluding the formula. A group's
                                                                                                            // formula list can therefore include unpriced
                                                                                                            // entries even though its cheapest amount comes only
                                                                                                            // from priced ones.
                                                                                                            formule?.tarif?.paiementEnLigne == true -> formule?.tarif?.prixPaiementEnLigneAvecReduction
                                                                                                            else -> formule?.tarif?.prixAvecReduction
                                                                                                        } ?: -1.0,
                                                                                                        description = formule?.description ?: "",
                                                                                                        type = formule?.type ?: "???",
                                                                                                        nombreDeTicket = formule?.nombreDeTicket ?: -1,
                                                                                                        millesime = formule?.tarif?.millesime ?: -1,
                                                                                                        validationParLeClub = formule?.tarif?.validationParLeClub == true,
                                                                                                        paiementEnLigne = formule?.tarif?.paiementEnLigne == true,
                                                                                                        paiementEnPlusieursFois = formule?.tarif?.paiementEnPlusieursFois == true,

                                                                                                        echeances = formule?.tarif?.echeances ?: emptyList(),
                                                                                                        dateDebut = formule?.tarif?.dateDebut ?: "???",
                                                                                                        dateFin = formule?.tarif?.dateFin ?: "???",
                                                                                                        practices = formule?.pratiques ?: emptyList(),
                                                                                                        niveauMin = Echelon(id = formule?.niveauMin?.id ?: "" , libelle = formule?.niveauMin?.libelle ?: "", echelon = formule?.niveauMin?.echelon ?: 0),
                                                                                                        niveauMax = Echelon(id = formule?.niveauMax?.id ?: "" , libelle = formule?.niveauMax?.libelle ?: "", echelon = formule?.niveauMax?.echelon ?: 0),
                                                                                                        classementMin = Echelon(id = formule?.classementMin?.id ?: "" , libelle = formule?.classementMin?.libelle ?: "", echelon = formule?.classementMin?.echelon ?: 0),
                                                                                                        classementMax = Echelon(id = formule?.classementMax?.id ?: "" , libelle = formule?.classementMax?.libelle ?: "", echelon = formule?.classementMax?.echelon ?: 0),
                                                                                                        ageMin = formule?.ageMin ?: "",
                                                                                                        ageMax = formule?.ageMax ?: "",
                                                                                                        sexe = formule?.sexe ?: "",

                                                                                                        quantity = null,
                                                                                                        stock = null,
                                                                                                        quantiteMaxParPersonne = null,
                                                                                                        comment = null
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                )
                                                                            }
                                                                } ?: Maybe.empty()
                                                            }
                                                            .toList()
                                                }
                                    }
                        }
            }

    /**
     * Requests the club's slots for Param's category, always from offset 0, taking size rows or
     * DEFAULT_FORMULA_PAGE_SIZE when size is null. The idCrm argument is passed separately from
     * Param, and createObservable passes param.idCrm. The fixed list of field paths sent with the
     * request covers every formula field createObservable reads, plus formule.tarif.cible and
     * formule.tarif.prix. createObservable relies on the response's total to decide on a second
     * request and on its hits for the formulas themselves.
     */
    fun getMetaOffreFormulas(param: Param, idCrm: String?, size: Int?) = clubRepository
            .getAvailableSlots(
                    param.codeClub,
                    param.idCategory,
                    0,
                    size ?: DEFAULT_FORMULA_PAGE_SIZE,
                    idCrm,
                    listOf(
                            "idMetaOffre",
                            "formule.idFormule",
                            "formule.libelle",
                            "formule.pratiques",
                            "formule.description",
                            "formule.type",
                            "formule.nombreDeTicket",
                            "formule.tarif.idTarif",
                            "formule.tarif.cible",
                            "formule.tarif.millesime",
                            "formule.tarif.validationParLeClub",
                            "formule.tarif.paiementEnLigne",
                            "formule.tarif.prix",
                            "formule.tarif.paiementEnPlusieursFois",
                            "formule.tarif.echeances",
                            "formule.tarif.dateDebut",
                            "formule.tarif.dateFin",
                            "formule.tarif.prixPaiementEnLigneAvecReduction",
                            "formule.tarif.prixAvecReduction",
                            "formule.ageMax",
                            "formule.ageMin",
                            "formule.niveauMin",
                            "formule.niveauMax",
                            "formule.classementMin",
                            "formule.classementMax",
                            "formule.sexe"
                    )
            )
}
