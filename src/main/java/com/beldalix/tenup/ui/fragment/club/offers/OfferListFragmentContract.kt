/*
 * Defines the contract between a club offers screen and its presenter, plus the parcelable models
 * that carry an offer, its prices, proposed licenses and family members. The presenter loads clubs
 * and offers and reports back through the view's setters, including showProgress and showOffers.
 * OfferCell builds all of its display text (title, age and ranking labels, criteria count) from
 * its own fields alone. Tarif, FamilyMember and License hold mutable vars that callers change in
 * place.
 */
package com.beldalix.tenup.ui.fragment.club.offers

import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parcelize

interface OfferListFragmentContract {
    interface View {
        fun setMember(isMember: Boolean)
        fun setFamilyMembers(familyMembers: List<FamilyMember>)
        fun showOffers(list: List<OfferCell>, filterType: String?)
        fun showProgress(show: Boolean)
        fun setClubIds(clubIds: List<String>)
    }

    interface Presenter {
        fun detach()
        fun setClubInfo(codeClub: String, clubName: String)
        fun loadOffers(type: String?)
        fun loadMyClubs()
        fun checkUserConnected()
    }


    /**
     * Apart from the count, the label methods below return French display text.
     */
    @Parcelize
    data class OfferCell(
        val anneeAdhesion: Int,
        val description: String,
        val lieu: String?,
        val formulesGratuite: FormuleGratuite?,
        val nombreDeTicket: Int?,
        val id: String,
        val title: String?,
        val proposedLicenses: List<LicenseProposed>,
        val offreSante: Boolean,
        val pratiques: List<String>,
        val ageMin: Int?,
        val ageMax: Int?,
        val sexe: String?,
        val price: String?,
        val classementMin: Classement?,
        val classementMax: Classement?,
        val niveauMin: Niveau?,
        val niveauMax: Niveau?,
        val stage: Boolean?,
        val tarifs: List<Tarif>,
        val type: OfferType,
        val dateDebut: String?,
        val dateFin: String?,
        val heureDebut: String?,
        val heureFin: String?,
        val licenceObligatoire: Boolean,
        val invitation: String,
        val invitationLabel: String?,
        val stock: Int?,
    ) : Parcelable {

        /**
         * ageLabel returns non-null exactly when this is true.
         */
        fun hasAge(): Boolean = ageMax != null || ageMin != null

        /**
         * rankingLabel returns non-null exactly when this is true, because its branches cover
         * every single bound being set.
         */
        fun hasRanking(): Boolean = classementMin != null || classementMax != null ||
                niveauMin != null || niveauMax != null

        /**
         * For pratiques ["Tennis", "Padel"] this gives "Tennis/Padel - ". An empty list gives "".
         */
        fun pratiquesPrefix(): String =
            if (pratiques.isNotEmpty()) "${pratiques.joinToString("/")} - " else ""

        /**
         * Counts up to three criteria. Sex counts only when it is set and differs from "M". For
         * example, ageMin = 10, sexe = "F" and no ranking bounds gives 2.
         */
        fun countCriteria(): Int = listOf(hasAge(), hasRanking(), sexe != null && sexe != "M").count { it }

        fun ageLabel() = run {
            // "ans" is chosen only above 1. A null bound maps to 0 and gives "an", but that word
            // is only used when its bound is non-null.
            val minAgePluriel = if ((ageMin ?: 0) > 1) "ans" else "an"
            val maxAgePluriel = if ((ageMax ?: 0) > 1) "ans" else "an"
            // ageMin = 1 and ageMax = 5 gives "âge: 1 an à 5 ans". ageMin = 3 alone gives "âge: à
            // partir de 3 ans".
            when {
                ageMax != null && ageMin != null -> "âge: $ageMin $minAgePluriel à $ageMax $maxAgePluriel"
                ageMin != null -> "âge: à partir de $ageMin $minAgePluriel"
                ageMax != null -> "âge: Jusqu'à $ageMax $maxAgePluriel"
                else -> null
            }
        }

        fun rankingLabel() = run {
            // Order matters. A full classement pair wins over a full niveau pair, and either full
            // pair wins over single bounds. With only classementMin and niveauMax set, the result
            // is "à partir de" plus the classement libelle, and niveauMax is ignored.
            when {
                classementMin != null && classementMax != null ->
                    "classement : ${classementMin.libelle} à ${classementMax.libelle}"

                niveauMin != null && niveauMax != null ->
                    "niveau : ${niveauMin.libelle} à ${niveauMax.libelle}"

                classementMin != null ->
                    "à partir de ${classementMin.libelle}"

                niveauMin != null ->
                    "à partir de ${niveauMin.libelle}"

                classementMax != null ->
                    "jusqu'à ${classementMax.libelle}"

                niveauMax != null ->
                    "jusqu'à ${niveauMax.libelle}"

                else -> null
            }
        }

        /**
         * With pratiques ["Tennis"], title "Stage" and anneeAdhesion 0, the result is "Tennis -
         * Stage " with a trailing space, since the year part only appears above 0.
         */
        fun fullTitle(): String = pratiquesPrefix() +
                "$title ${if (anneeAdhesion > 0) "($anneeAdhesion)" else ""}"
    }

    @Parcelize
    data class Serie(
        val code: String,
        val libelle: String,
        val valide: Boolean
    ) : Parcelable

    @Parcelize
    data class Niveau(
        val ageMax: Int,
        val ageMin: Int,
        val echelon: Int,
        val id: Int,
        val libelle: String,
        val valide: Boolean
    ) : Parcelable

    @Parcelize
    data class Classement(
        val echelon: Int,
        val id: Int,
        val libelle: String,
        val nature: String,
        val poidsDouble: Int,
        val serie: Serie,
        val sexe: String,
        val valide: Boolean
    ) : Parcelable

    @Parcelize
    data class Tarif(
        val dateDebut: String,
        val dateFin: String,
        val id: Int,
        val idCrm: String?,
        val description: String,
        val justificatif: Boolean,
        val justificatifDescription: String? = null,
        val nom: String,
        val eligible: Boolean,
        val paiementEnLigne: Boolean,
        val paiementEnPlusieursFois: Boolean,
        val prix: Double,
        val validationParLeClub: Boolean? = null,
        val cible: String,
        val echeances: List<Int>,
        var quantity: Int = 1,
        val placeDispo: Int? = null,
        val quantiteMaxParPersonne: Int? = null,
    ) : Parcelable {
        /**
         * quantity starts at 1. These methods never read placeDispo or quantiteMaxParPersonne, so
         * any such limit has to be checked by the caller.
         */
        fun resetQuantity() {
            quantity = 1
        }

        fun updateQuantity(quantity: Int) {
            this.quantity = quantity
        }

        /**
         * Stops at 1: a quantity of 2 becomes 1, and a quantity of 1 stays 1. A value already
         * below 1, set through updateQuantity, is left unchanged.
         */
        fun decrementQuantity() {
            if (quantity > 1) {
                quantity--
            }
        }

        fun incrementQuantity() {
            quantity++
        }
    }

    @Parcelize
    data class FamilyMember(
        val idMembre: String?,
        val idCrm: String?,
        val chefDeFamille: Boolean,
        val id: String?,
        val nom: String?,
        val prenom: String?,
        val telPortable: String?,
        val telBureau: String?,
        val telDomicile: String?,
        val email: String?,
        val isMe: Boolean,
        val photo: String? = null,
        val dateNaissance: Date? = null,
        val isAdult: Boolean? = null,
        var eligible: Boolean? = false,
        var clubLicenceEnAttente: String? = null,
        val hasMedicalCertificate: Boolean? = null,
    ) : Parcelable {
        /**
         * "Anonyme" is used only when both names are null or blank. If only one name is blank,
         * both are still interpolated.
         */
        fun displayName(): String =
            if (prenom.isNullOrBlank() && nom.isNullOrBlank()) "Anonyme" else "$prenom $nom"

        // First name followed by the initial of the last name
        fun displayNameUpper(): String =
            if (prenom.isNullOrBlank() && nom.isNullOrBlank()) "Anonyme" else "$prenom. ${nom?.firstOrNull()?.uppercase() ?: ""}"
    }

    /**
     * checked lives in this base class. NoLicense is a single object, so its checked flag is one
     * value shared by every place that uses it.
     */
    sealed class License(open val code: String, var checked: Boolean = false) {
        object NoLicense : License("NO_LICENSE", false)
    }

    /**
     * code overrides the base property and is also passed to License. checked is not a parameter
     * of this primary constructor, so it is left out of equals, hashCode and the parcel.
     */
    @Parcelize
    data class LicenseProposed(
        val changementDeClubNecessaire: Boolean? = false,
        override val code: String,
        val dejaLicencie: Boolean,
        val licenseEnCours: Boolean = false,
        val idCrm: String?,
        val idPersonne: String?,
        val libelle: String,
        val licenceEnAttente: LicenceEnAttente? = null,
        val millesime: Int,
        val tarif: TarifLicense? = null,
        val typeDocumentNecessaire: String,
        val dateDebutValidite: String,
        val dateFinValidite: String,
        val idMembre: String? = null,
        val isInitiation: Boolean = false,
    ) : Parcelable, License(code)

    @Parcelize
    data class FormuleGratuite(
        val intitule: String?,
        val nombreDeTicket: Int?
    ) : Parcelable

    @Parcelize
    data class TarifLicense(
        val codeNature: String,
        val idCategorie: Int,
        val montant: Double
    ) : Parcelable

    @Parcelize
    data class LicenceEnAttente(
        val code: String,
        val libelle: String,
        val nouveauLicencie: Boolean,
        val valide: Boolean
    ) : Parcelable
}
