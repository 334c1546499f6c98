/*
 * Maps a JSON identity payload into immutable Kotlin data classes through Gson, which builds the
 * top-level object and then each nested class from the matching nested JSON object. The tree holds
 * club memberships, group names, an identity block with account, address and key/value
 * collections, a person record with licence, category and ranking details, and a profile flag.
 * Only some properties are public, so outside code can read club code and name, names, birth date,
 * idCRM, photo, sportive age, game conditions, certificate data and ranking. Private properties
 * are still filled by Gson and still count in the generated equals, hashCode and toString. There
 * are no methods and no shared state, so no call order applies.
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys by the SerializedName string, not by the Kotlin name, so a property can
 * be renamed freely but changing an annotation string breaks the mapping. Gson builds these
 * objects without running the Kotlin constructor, so a missing key leaves null in a non-null
 * property and the error appears only when that property is read.
 */
data class StudentIdentityNetworkResponse(
    @SerializedName("clubs")
    val clubs: List<Club>,
    @SerializedName("groupes")
    private val groups: List<String>,
    @SerializedName("identiteGdi")
    val identiteGdi: IdentiteGdi,
    @SerializedName("personne")
    val person: Person,
    @SerializedName("profilGdi")
    private val profilGdi: ProfilGdi
) {
    /**
     * Only clubCode and clubName are public, and commentaries is the only nullable field. solde
     * takes a JSON number as a Double, and updateTime stays a raw string with no date parsing.
     */
    data class Club(
        @SerializedName("adhesionEnCours")
        private val currentAdhesion: Boolean,
        @SerializedName("chefDeFamille")
        private val familyChief: Boolean,
        @SerializedName("codeClub")
        val clubCode: String,
        @SerializedName("commentaires")
        private val commentaries: String?,
        @SerializedName("droitsImage")
        private val imageRights: Boolean,
        @SerializedName("gestionnaire")
        private val gestionnaire: Boolean,
        @SerializedName("id")
        private val id: Int,
        @SerializedName("membreDeFamille")
        private val familyMember: Boolean,
        @SerializedName("nomClub")
        val clubName: String,
        @SerializedName("publicationDonnees")
        private val dataPublication: Boolean,
        @SerializedName("publierMonEmail")
        private val publishMyEmail: Boolean,
        @SerializedName("publierMonNom")
        private val publishMyName: Boolean,
        @SerializedName("publierMonTelephone")
        private val publishMyPhone: Boolean,
        @SerializedName("recherchePartenaire")
        private val partnerResearch: Boolean,
        @SerializedName("solde")
        private val solde: Double,
        @SerializedName("superAdministrateur")
        private val superAdministrator: Boolean,
        @SerializedName("tarifAdherent")
        private val adherentPricing: Boolean,
        @SerializedName("updateTime")
        private val updateTime: String
    )

    /**
     * contacts and photoOrLogo are declared nullable, so readers must handle their absence.
     * birthDate is kept as the server's string with no parsing, so whatever format arrives reaches
     * callers unchanged.
     */
    data class IdentiteGdi(
        @SerializedName("account")
        private val account: Account,
        @SerializedName("address")
        private val address: Address,
        @SerializedName("attributes")
        private val attributes: Attributes,
        @SerializedName("birthDate")
        val birthDate: String,
        @SerializedName("civility")
        private val civility: String,
        @SerializedName("contacts")
        private val contacts: Contacts?,
        @SerializedName("firstName")
        val firstName: String,
        @SerializedName("gender")
        private val gender: String,
        @SerializedName("idCRM")
        val idCRM: String,
        @SerializedName("language")
        private val language: String,
        @SerializedName("lastName")
        val lastName: String,
        @SerializedName("nationality")
        private val nationality: String,
        @SerializedName("photoOrLogo")
        val photoOrLogo: String?,
        @SerializedName("populations")
        private val populations: Populations,
        @SerializedName("socioProfessionalCategory")
        private val socioProfessionalCategory: String
    ) {
        // All four values are private strings, so they are readable only inside this class.
        data class Account(
            @SerializedName("encryptedPwd")
            private val encryptedPwd: String,
            @SerializedName("idLogin")
            private val idLogin: String,
            @SerializedName("personnalAnswer")
            private val personnalAnswer: String,
            @SerializedName("personnalQuestionId")
            private val personnalQuestionId: String
        )

        // Because addressLine1 is typed Any?, Gson picks its runtime type from the JSON: a string
        // gives String, a number gives Double, an object gives a map, an array gives a list, and
        // null stays null.
        data class Address(
            @SerializedName("addressLine1")
            private val addressLine1: Any?,
            @SerializedName("addressLine2")
            private val addressLine2: String,
            @SerializedName("city")
            private val city: String,
            @SerializedName("country")
            private val country: String,
            @SerializedName("postalCode")
            private val postalCode: String
        )

        // Wraps a list inside an object: {"attribute":[{"key":"a","value":"b"}]} becomes
        // Attributes(listOf(Attribute("a","b"))). The JSON order is kept and duplicate keys are
        // not merged, because no map is built.
        data class Attributes(
            @SerializedName("attribute")
            private val attribute: List<Attribute>
        ) {
            /**
             * A single key/value pair, both read as strings.
             */
            data class Attribute(
                @SerializedName("key")
                private val key: String,
                @SerializedName("value")
                private val value: String
            )
        }

        // Has the same wrapper shape as Attributes, but the parent field is nullable, so a missing
        // "contacts" object leaves null rather than an empty list.
        data class Contacts(
            @SerializedName("contact")
            private val contact: List<Contact>
        ) {
            /**
             * A single contact entry, both parts kept as strings.
             */
            data class Contact(
                @SerializedName("key")
                private val key: String,
                @SerializedName("value")
                private val value: String
            )
        }

        // Attributes, Contacts and Populations have the same JSON shape but are separate types, so
        // a value of one cannot be passed where another is expected.
        data class Populations(
            @SerializedName("population")
            private val population: List<Population>
        ) {
            /**
             * A single population entry as a key/value string pair.
             */
            data class Population(
                @SerializedName("key")
                private val key: String,
                @SerializedName("value")
                private val value: String
            )
        }
    }

    /**
     * Of the two ages only sportiveAge is public; realAge is private. ranking and gameCondition
     * are nullable. diplomes and fonctions are List<Any>, so their elements become Gson's generic
     * strings, doubles, maps or lists. numeroLicence is an Int, so a JSON number outside the Int
     * range makes Gson throw while parsing instead of truncating.
     */
    data class Person(
        @SerializedName("ageReel")
        private val realAge: Int,
        @SerializedName("ageSportif")
        val sportiveAge: Int,
        @SerializedName("conditionJeux")
        val gameCondition: GameConditions?,
        @SerializedName("categorieAge")
        private val categoryAge: CategorieAge,
        @SerializedName("categorieLicence")
        private val categoryLicence: CategorieLicence,
        @SerializedName("categoriePro")
        private val categoryPro: CategoriePro,
        @SerializedName("categorieSportive")
        private val categorySportive: CategorieSportive,
        @SerializedName("certificatValide")
        val certificatValid: Boolean,
        @SerializedName("classement")
        val ranking: Ranking?,
        @SerializedName("classementNd")
        private val classementNd: Boolean,
        @SerializedName("codeClubRattachement")
        val codeClubRattachement: String,
        @SerializedName("dateFinValidite")
        private val dateFinValidite: String,
        @SerializedName("decede")
        private val decede: Boolean,
        @SerializedName("dernierMillesimeLicence")
        private val dernierMillesimeLicence: Int,
        @SerializedName("diplomes")
        private val diplomes: List<Any>,
        @SerializedName("droitImage")
        private val droitImage: Boolean,
        @SerializedName("fonctions")
        private val fonctions: List<Any>,
        @SerializedName("id")
        val id: Int,
        @SerializedName("lettreCleLicence")
        private val lettreCleLicence: String,
        @SerializedName("meilleurClassement")
        private val meilleurClassement: MeilleurClassement,
        @SerializedName("millesimeLicence")
        private val millesimeLicence: Int,
        @SerializedName("natureCertificat")
        private val natureCertificat: String,
        @SerializedName("natureLicence")
        private val natureLicence: NatureLicence,
        @SerializedName("nomClubRattachement")
        private val nomClubRattachement: String,
        @SerializedName("numeroLicence")
        private val numeroLicence: Int,
        @SerializedName("profession")
        private val profession: Profession,
        @SerializedName("radiation")
        private val radiation: Boolean,
        @SerializedName("suspension")
        private val suspension: Boolean,
        @SerializedName("suspensionAvantages")
        private val suspensionAvantages: Boolean,
        @SerializedName("typeCertificat")
        val typeCertificat: String,
        @SerializedName("typeLicence")
        private val typeLicence: TypeLicence,
        @SerializedName("updateTime")
        private val updateTime: String,
        @SerializedName("validationCga")
        private val validationCga: Boolean
    ) {
        // code, label and valid are public. Court length and net height are read as Float, and
        // ball type and color code stay strings.
        data class GameConditions(
            @SerializedName("code")
            val code: String,
            @SerializedName("libelle")
            val label: String,
            @SerializedName("typeBalle")
            private val ballType: String,
            @SerializedName("longueurCourt")
            private val courlLenght: Float,
            @SerializedName("hauteurFilet")
            private val netHigh: Float,
            @SerializedName("codeCouleur")
            private val colorCode: String,
            @SerializedName("valide")
            val valid: Boolean
        )

        // Every field is private. The key "ageReel" is a Boolean here but an Int in Person; each
        // class binds only the keys inside its own JSON object, so the two never clash.
        data class CategorieAge(
            @SerializedName("ageJoueurMax")
            private val ageJoueurMax: Int,
            @SerializedName("ageJoueurMin")
            private val ageJoueurMin: Int,
            @SerializedName("ageMax")
            private val ageMax: Int,
            @SerializedName("ageMin")
            private val ageMin: Int,
            @SerializedName("ageRechercheMax")
            private val ageRechercheMax: Int,
            @SerializedName("ageRechercheMin")
            private val ageRechercheMin: Int,
            @SerializedName("ageReel")
            private val ageReel: Boolean,
            @SerializedName("categoriesAgeTypePratique")
            private val categoriesAgeTypePratique: List<CategoriesAgeTypePratique>,
            @SerializedName("homologable")
            private val homologable: Boolean,
            @SerializedName("id")
            private val id: Int,
            @SerializedName("libelle")
            private val libelle: String,
            @SerializedName("valide")
            private val valide: Boolean
        ) {
            // Each entry links this age category to one practice type, with its own integer id and
            // a creation time kept as a raw string.
            data class CategoriesAgeTypePratique(
                @SerializedName("createTime")
                private val createTime: String,
                @SerializedName("id")
                private val id: Int,
                @SerializedName("typePratique")
                private val typePratique: String
            ) {
                /**
                 * Holds an age category id together with a practice type string.
                 */
                data class Id(
                    @SerializedName("idCategorieAge")
                    private val idCategorieAge: Int,
                    @SerializedName("typePratique")
                    private val typePratique: String
                )
            }
        }

        // A licence category as an integer identifier with its label.
        data class CategorieLicence(
            @SerializedName("identifiant")
            private val identifiant: Int,
            @SerializedName("libelle")
            private val libelle: String
        )

        // A code and label with a validity flag, all private.
        data class CategoriePro(
            @SerializedName("code")
            private val code: String,
            @SerializedName("libelle")
            private val libelle: String,
            @SerializedName("valide")
            private val valide: Boolean
        )

        // A sports category with a label, a sex string and a sort value in tri.
        data class CategorieSportive(
            @SerializedName("id")
            private val id: Int,
            @SerializedName("libelle")
            private val libelle: String,
            @SerializedName("sexe")
            private val sexe: String,
            @SerializedName("tri")
            private val tri: Int,
            @SerializedName("valide")
            private val valide: Boolean
        )

        // Everything except nature and sexe is public, so callers can read the echelon, label,
        // validity and nested serie of the current ranking.
        data class Ranking(
            @SerializedName("echelon")
            val echelon: Int,
            @SerializedName("id")
            val id: Int,
            @SerializedName("libelle")
            val libelle: String,
            @SerializedName("nature")
            private val nature: String,
            @SerializedName("serie")
            val serie: Serie,
            @SerializedName("sexe")
            private val sexe: String,
            @SerializedName("valide")
            val valide: Boolean
        ) {
            /**
             * Public code, label and validity of the ranking's series.
             */
            data class Serie(
                @SerializedName("code")
                val code: String,
                @SerializedName("libelle")
                val libelle: String,
                @SerializedName("valide")
                val valide: Boolean
            )
        }

        // Uses the same JSON keys as Ranking, but every field is private and serie has its own
        // type, so a Ranking cannot be stored here. Code outside this class can read nothing from
        // it unless properties are made public.
        data class MeilleurClassement(
            @SerializedName("echelon")
            private val echelon: Int,
            @SerializedName("id")
            private val id: Int,
            @SerializedName("libelle")
            private val libelle: String,
            @SerializedName("nature")
            private val nature: String,
            @SerializedName("serie")
            private val serie: Serie,
            @SerializedName("sexe")
            private val sexe: String,
            @SerializedName("valide")
            private val valide: Boolean
        ) {
            /**
             * This is a separate type from Ranking.Serie. Data class equality compares the class
             * first, so two instances with the same code, label and validity in the two types are
             * never equal.
             */
            data class Serie(
                @SerializedName("code")
                private val code: String,
                @SerializedName("libelle")
                private val libelle: String,
                @SerializedName("valide")
                private val valide: Boolean
            )
        }

        // A licence nature as a code and label.
        data class NatureLicence(
            @SerializedName("code")
            private val code: String,
            @SerializedName("libelle")
            private val libelle: String
        )

        // A profession with an integer id, a label and a validity flag.
        data class Profession(
            @SerializedName("id")
            private val id: Int,
            @SerializedName("libelle")
            private val libelle: String,
            @SerializedName("valide")
            private val valide: Boolean
        )

        // A licence type as a code, a label and a validity flag.
        data class TypeLicence(
            @SerializedName("code")
            private val code: String,
            @SerializedName("libelle")
            private val libelle: String,
            @SerializedName("valide")
            private val valide: Boolean
        )
    }

    /**
     * Holds a single private integer read from "optinCNIL1".
     */
    data class ProfilGdi(
        @SerializedName("optinCNIL1")
        private val optinCNIL1: Int
    )
}
