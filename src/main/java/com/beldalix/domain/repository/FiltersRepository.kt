/*
 * Declares the contract for loading, saving and clearing search filters, along with the value
 * classes those filters travel in. Every operation returns an RxJava source. Single is used for
 * reference lists that yield one value or an error, and Maybe for stored criteria that may be
 * absent. Observable carries a stream of mixed Filter items, and Completable is used for writes
 * and clearing. The nested classes hold plain fields, and each overrides equals and hashCode by
 * hand over the same fields in the same order, so instances can be compared and used as hash keys.
 * Most of them implement the empty Filter marker, which lets one stream carry them all.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.Serie
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import com.beldalix.domain.model.filter.CategorieAgeHomolFilterPratique

/**
 * Each method hands back an Rx source, so a result is only obtained by subscribing, and failures
 * are meant to arrive on that source's error path. Several getters take nullable search criteria
 * from CompetitionRepository, ClubRepository or CourtRepository, so implementations must accept
 * null there.
 */
interface FiltersRepository {

    /**
     * The subscriber may receive a stored LastCourtFilters, no value at all, or an error, so
     * callers need a branch for empty completion as well as onSuccess.
     */
    fun getLastCourtFilters(): Maybe<FiltersRepository.LastCourtFilters>

    /**
     * Takes the current competition criteria, which may be null, and yields the whole list at
     * once. Completing empty and succeeding with an empty list are different outcomes that the
     * caller should tell apart.
     */
    fun getCategorieAgeHomolFilters(selectedFilters: CompetitionRepository.CompetitionSearchCriteria?): Maybe<List<FiltersRepository.CategorieAgeHomolFilter>>

    /**
     * Read counterpart of saveClubFilters, since both use ClubSearchCriteria. Maybe allows
     * completion with no stored criteria.
     */
    fun getSavedClubFilters(): Maybe<ClubRepository.ClubSearchCriteria>

    /**
     * Emits items typed only as the Filter marker, so one stream can mix concrete classes such as
     * ClassementFilterGroup and TournamentTypeFilter. Subscribers have to sort the items with is
     * checks.
     */
    fun getCompetitionFiltersFor(selectedFilters: CompetitionRepository.CompetitionSearchCriteria?): Observable<FiltersRepository.Filter>

    /**
     * Same streaming shape as getCompetitionFiltersFor, driven by the nullable court criteria
     * instead.
     */
    fun getCourtFilters(selectedFilters: CourtRepository.CourtSearchCriteria?): Observable<FiltersRepository.Filter>

    /**
     * Single, so exactly one ClassementFilterGroup or an error. The individual entries sit in the
     * group's classements list.
     */
    fun getSurfaceFilters(): Single<FiltersRepository.ClassementFilterGroup>

    /**
     * Completes or fails without emitting a value. Reads that must see the cleared state should be
     * chained after it, for example with andThen.
     */
    fun clearFilters(): Completable

    /**
     * From here the reference getters return Single with one wrapper, such as Backhands, that
     * holds the whole list rather than one item per emission.
     */
    fun getBackhands(): Single<FiltersRepository.Backhands>

    fun getGameTypes(): Single<FiltersRepository.GameTypes>

    fun getLateralities(): Single<FiltersRepository.Lateralities>

    /**
     * Typed as the Filter marker rather than MatchFormats, so callers must check or cast the
     * concrete class of the value they receive.
     */
    fun getMatchFormats(): Single<FiltersRepository.Filter>

    fun getPeriodicities(): Single<FiltersRepository.Periodicities>

    fun getProficiencies(): Single<FiltersRepository.Proficiencies>

    /**
     * Yields the imported CategorieAgeHomolFilterPratique model, not the nested
     * CategorieAgeHomolFilter that getCategorieAgeHomolFilters returns.
     */
    fun getRefCategorieAgeHomol(): Single<List<CategorieAgeHomolFilterPratique>>

    fun getRefTypePratique(): Single<FiltersRepository.TypesPratique>

    /**
     * Shots groups its entries by practice string through ShotsPerPractice, so the value is nested
     * two levels deep.
     */
    fun getShots(): Single<FiltersRepository.Shots>

    /**
     * Write counterpart of getSavedClubFilters. It completes with no value, so a read that depends
     * on the save should be chained after it.
     */
    fun saveClubFilters(criteria: ClubRepository.ClubSearchCriteria): Completable

    /**
     * Observable rather than Maybe, so the type allows competition criteria to be emitted more
     * than once during one subscription. Subscribers should dispose when they no longer need
     * updates.
     */
    fun getSelectedFilters(): Observable<CompetitionRepository.CompetitionSearchCriteria>

    /**
     * Pairs with getLastCourtFilters. Both fields of the holder default to null, so a partly
     * filled object can be passed in.
     */
    fun saveLastCourtFilters(lastCourtFilters: FiltersRepository.LastCourtFilters): Completable

    /**
     * Takes non-null competition criteria, unlike the nullable criteria accepted by the
     * competition getters above.
     */
    fun saveCompetitionFilters(criteria: CompetitionRepository.CompetitionSearchCriteria): Completable

    /**
     * Streams Filter items for clubs, given the current club criteria or null.
     */
    fun getClubFilters(selectedFilters: ClubRepository.ClubSearchCriteria?): Observable<FiltersRepository.Filter>

    /**
     * Maybe of a list: empty completion, an empty list and a non-empty list are three distinct
     * results.
     */
    fun getTournamentFilters(): Maybe<List<FiltersRepository.ClassementFilterGroup>>

    /**
     * Accepts a nullable natureTerrains list and streams Filter items, so both null and an empty
     * list are legal inputs.
     */
    fun getRefNatureTerrain(natureTerrains: List<String>?): Observable<FiltersRepository.Filter>
    /**
     * Declares no members, so it only tags which classes can travel through the Observable<Filter>
     * streams and through getMatchFormats. ClassementFilter, LastCourtFilters and the single-entry
     * classes such as Backhand or Shot do not implement it.
     */
    interface Filter





















    // Referential



    class TypePratiqueFilter(
        val code: String,
        val libelle: String,
        val selected: Boolean
    ) : Filter {

        /**
         * Compares code, libelle and selected in that order and exits at the first difference. The
         * selected flag is part of identity, so a lookup such as contains only finds a filter
         * built with the same selection state.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is TypePratiqueFilter) return false
            if (code != o.code) return false
            if (libelle != o.libelle) return false
            return selected == o.selected
        }

        /**
         * Folds the same three fields as equals with the multiplier 31, so equal objects always
         * hash alike. Example: code "A" (hash 65) and libelle "B" (hash 66) give 65 * 31 + 66 =
         * 2081, and then 2081 * 31 + 1 = 64512 when selected is true.
         */
        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + libelle.hashCode()
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "TypePratiqueFilter(code=$code, libelle=$libelle, selected=$selected)"
        }
    }

    class SearchTypeFilter(
        val code: String,
        val selected: Boolean
    ) : Filter {

        /**
         * Identity is only code plus selected, since this class has no libelle field.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is SearchTypeFilter) return false
            if (code != o.code) return false
            return selected == o.selected
        }

        /**
         * Example: code "A" hashes to 65, then 65 * 31 = 2015 when selected is false and 2016 when
         * it is true.
         */
        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "SearchTypeFilter(code=$code, selected=$selected)"
        }
    }

    class OfferTypeFilter(
        val code: String,
        val libelle: String,
        val selected: Boolean
    ) : Filter {

        /**
         * Same fields and order as TypePratiqueFilter. The o !is OfferTypeFilter check still keeps
         * a TypePratiqueFilter holding identical values unequal to this one.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is OfferTypeFilter) return false
            if (code != o.code) return false
            if (libelle != o.libelle) return false
            return selected == o.selected
        }

        /**
         * Uses the same formula as TypePratiqueFilter, so equal text in the two classes gives
         * equal hashes, while equals still separates them by class.
         */
        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + libelle.hashCode()
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "OfferTypeFilter(code=$code, libelle=$libelle, selected=$selected)"
        }
    }

    /**
     * Age category whose bounds and flags are all nullable. Every field, including selected and
     * the categoriesAgeTypePratique list, takes part in equality, so two entries sharing an id
     * differ when their lists differ in content or order.
     */
    class CategorieAgeHomolFilter(
        val id: String,
        val ageJoueurMin: Int?,
        val ageMin: Int?,
        val ageJoueurMax: Int?,
        val ageMax: Int?,
        val ageReelPossible: Boolean?,
        val libelle: String?,
        val ageReel: Boolean?,
        val homologable: Boolean?,
        val selected: Boolean,
        val categoriesAgeTypePratique: List<*>
    ) : Filter {

        /**
         * Nullable fields compare with Kotlin ==, which treats two nulls as equal and never
         * matches null against a value. The final line folds the selected check and the list
         * comparison into one expression.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is CategorieAgeHomolFilter) return false
            if (id != o.id) return false
            if (ageJoueurMin != o.ageJoueurMin) return false
            if (ageMin != o.ageMin) return false
            if (ageJoueurMax != o.ageJoueurMax) return false
            if (ageMax != o.ageMax) return false
            if (ageReelPossible != o.ageReelPossible) return false
            if (libelle != o.libelle) return false
            if (ageReel != o.ageReel) return false
            if (homologable != o.homologable) return false
            return if (selected != o.selected) false else categoriesAgeTypePratique == o.categoriesAgeTypePratique
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            // Each nullable field contributes 0 when it is null, so a null age and an age of 0 add
            // the same term to the hash. Equality still tells them apart.
            result = 31 * result + if (ageJoueurMin == null) 0 else ageJoueurMin.hashCode()
            result = 31 * result + if (ageMin == null) 0 else ageMin.hashCode()
            result = 31 * result + if (ageJoueurMax == null) 0 else ageJoueurMax.hashCode()
            result = 31 * result + if (ageMax == null) 0 else ageMax.hashCode()
            result = 31 * result + if (ageReelPossible == null) 0 else ageReelPossible.hashCode()
            result = 31 * result + if (libelle == null) 0 else libelle.hashCode()
            result = 31 * result + if (ageReel == null) 0 else ageReel.hashCode()
            // The safe-call form used for homologable gives the same value as the if/else lines
            // above it.
            result = 31 * result + (homologable?.hashCode() ?: 0)
            result = 31 * result + if (selected) 1 else 0
            // The list hash depends on element order and on each element's hashCode, which matches
            // the ordered list == in equals.
            result = 31 * result + categoriesAgeTypePratique.hashCode()
            return result
        }

        override fun toString(): String {
            return "CategorieAgeHomolFilter(id=$id, ageJoueurMin=$ageJoueurMin, ageMin=$ageMin, ageJoueurMax=$ageJoueurMax, ageMax=$ageMax, ageReelPossible=$ageReelPossible, libelle=$libelle, ageReel=$ageReel, homologable=$homologable, selected=$selected, categoriesAgeTypePratique=$categoriesAgeTypePratique)"
        }
    }

    /**
     * Not a Filter: within this type it is only held inside ClassementFilterGroup.classements. The
     * serie comparison relies on Serie's own equals and hashCode.
     */
    class ClassementFilter(
        val id: String,
        val nature: String?,
        val libelle: String?,
        val serie: Serie?,
        val sexe: String?,
        val echelon: Int?
    ) {

        /**
         * Prints the fields without a class-name prefix, unlike the other holders here, so a
         * group's toString shows its entries as bare value lists.
         */
        override fun toString(): String {
            return "id=$id, nature=$nature, libelle=$libelle, serie=$serie, sexe=$sexe, echelon=$echelon"
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ClassementFilter) return false
            if (id != o.id) return false
            if (nature != o.nature) return false
            if (libelle != o.libelle) return false
            if (serie != o.serie) return false
            if (sexe != o.sexe) return false
            return echelon == o.echelon
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + if (nature == null) 0 else nature.hashCode()
            result = 31 * result + if (libelle == null) 0 else libelle.hashCode()
            result = 31 * result + if (serie == null) 0 else serie.hashCode()
            result = 31 * result + if (sexe == null) 0 else sexe.hashCode()
            // echelon is an Int?, so null and 0 both add 0 here, and an echelon of 3 adds 3.
            result = 31 * result + if (echelon == null) 0 else echelon.hashCode()
            return result
        }
    }

    /**
     * libelle, selected and top100 have defaults, so a group can be built from id and classements
     * alone. top100 is a var that equals and hashCode read, so changing it while the group sits in
     * a HashSet or serves as a HashMap key leaves it under its old hash.
     */
    class ClassementFilterGroup(
        val id: String,
        val libelle: String? = null,
        val selected: Boolean = false,
        val classements: List<ClassementFilter>,
        var top100: Boolean = false
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ClassementFilterGroup) return false
            if (id != o.id) return false
            if (libelle != o.libelle) return false
            if (selected != o.selected) return false
            // List equality: the groups must hold equal ClassementFilter entries in the same
            // order.
            if (classements != o.classements) return false
            return top100 == o.top100
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + if (libelle == null) 0 else libelle.hashCode()
            result = 31 * result + if (selected) 1 else 0
            result = 31 * result + classements.hashCode()
            result = 31 * result + if (top100) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ClassementFilterGroup(id=$id, libelle=$libelle, selected=$selected, classements=$classements, top100=$top100)"
        }
    }

    /**
     * sexe takes part in equality, so the same code offered for two sexe values gives two distinct
     * filters.
     */
    class NatureEpreuveFilter(
        val code: String,
        val libelle: String?,
        val sexe: String?,
        val selected: Boolean
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is NatureEpreuveFilter) return false
            if (code != o.code) return false
            if (libelle != o.libelle) return false
            if (sexe != o.sexe) return false
            return selected == o.selected
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + if (libelle == null) 0 else libelle.hashCode()
            result = 31 * result + if (sexe == null) 0 else sexe.hashCode()
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "NatureEpreuveFilter(code=$code, libelle=$libelle, sexe=$sexe, selected=$selected)"
        }
    }

    /**
     * type is a non-null String compared alongside code, so two filters that share a code but
     * differ in type are unequal.
     */
    class TournamentTypeFilter(
        val code: String,
        val libelle: String?,
        val selected: Boolean,
        val type: String
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is TournamentTypeFilter) return false
            if (code != o.code) return false
            if (libelle != o.libelle) return false
            if (selected != o.selected) return false
            return type == o.type
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + if (libelle == null) 0 else libelle.hashCode()
            result = 31 * result + if (selected) 1 else 0
            result = 31 * result + type.hashCode()
            return result
        }

        override fun toString(): String {
            return "TournamentTypeFilter(code=$code, libelle=$libelle, selected=$selected, type=$type)"
        }
    }

    /**
     * Holds only two booleans that default to false, so there are four possible values in all.
     */
    class InternalTournamentTypeFilter(
        val selected: Boolean = false,
        val displayed: Boolean = false
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is InternalTournamentTypeFilter) return false
            if (selected != o.selected) return false
            return displayed == o.displayed
        }

        /**
         * Every value hashes differently: selected true with displayed false gives 31, both true
         * give 32, only displayed true gives 1, and both false give 0.
         */
        override fun hashCode(): Int {
            var result = if (selected) 1 else 0
            result = 31 * result + if (displayed) 1 else 0
            return result
        }

        override fun toString(): String {
            return "InternalTournamentTypeFilter(selected=$selected, displayed=$displayed)"
        }
    }

    /**
     * Same fields and hashing as InternalTournamentTypeFilter. The type check in equals keeps the
     * two classes unequal even when their flags match, although their hashCodes are then the same.
     */
    class NationalCircuitTypeFilter(
        val selected: Boolean = false,
        val displayed: Boolean = false
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is NationalCircuitTypeFilter) return false
            if (selected != o.selected) return false
            return displayed == o.displayed
        }

        override fun hashCode(): Int {
            var result = if (selected) 1 else 0
            result = 31 * result + if (displayed) 1 else 0
            return result
        }

        override fun toString(): String {
            return "NationalCircuitTypeFilter(selected=$selected, displayed=$displayed)"
        }
    }

    /**
     * Sealed with three object cases, so a when over SurfaceType can be exhaustive without an else
     * branch. Each case is a singleton and compares by identity.
     */
    sealed class SurfaceType {
        object TerreBattue : SurfaceType()
        object Dure : SurfaceType()
        object Autre : SurfaceType()
    }

    /**
     * code, codes and selected are mutable, and all three feed equals and hashCode, so changing
     * them while a Surface is in a hash-based collection strands it under its old hash. The
     * default codes list is created fresh for each instance.
     */
    class Surface(
        var code: String? = null,
        val codes: MutableList<String> = ArrayList(),
        val image: Int,
        val type: SurfaceType,
        var selected: Boolean = false
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Surface) return false
            if (code != o.code) return false
            if (codes != o.codes) return false
            if (image != o.image) return false
            if (type != o.type) return false
            return selected == o.selected
        }

        override fun hashCode(): Int {
            // A null code contributes 0. Example: code null, empty codes (list hash 1), image 5, a
            // type hash h and selected false give ((0 * 31 + 1) * 31 + 5) * 31 + h = 1116 + h, and
            // the final step then gives (1116 + h) * 31.
            var result = code?.hashCode() ?: 0
            result = 31 * result + codes.hashCode()
            result = 31 * result + image
            result = 31 * result + type.hashCode()
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Surface(code=$code, codes=$codes, image=$image, type=$type, selected=$selected)"
        }
    }

    /**
     * code and selected are var and feed both equals and hashCode, so the same care about
     * hash-based collections applies as for Surface. The two code lists compare by content and
     * order.
     */
    class FamilleDeTournoi(
        var code: String,
        val intitule: String?,
        val description: String?,
        val codeCategorieTournoi: List<String>,
        val codeConditionJeu: List<String>,
        val tmc: Boolean?,
        val cngt: Boolean?,
        var selected: Boolean
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is FamilleDeTournoi) return false
            if (code != o.code) return false
            if (intitule != o.intitule) return false
            if (description != o.description) return false
            if (codeCategorieTournoi != o.codeCategorieTournoi) return false
            if (codeConditionJeu != o.codeConditionJeu) return false
            if (tmc != o.tmc) return false
            if (cngt != o.cngt) return false
            return selected == o.selected
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + if (intitule == null) 0 else intitule.hashCode()
            result = 31 * result + if (description == null) 0 else description.hashCode()
            result = 31 * result + codeCategorieTournoi.hashCode()
            result = 31 * result + codeConditionJeu.hashCode()
            // tmc and cngt are nullable Booleans: null adds 0, while true and false add
            // Boolean.hashCode values of 1231 and 1237.
            result = 31 * result + if (tmc == null) 0 else tmc.hashCode()
            result = 31 * result + (cngt?.hashCode() ?: 0)
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "FamilleDeTournoi(code=$code, intitule=$intitule, description=$description, codeCategorieTournoi=$codeCategorieTournoi, codeConditionJeu=$codeConditionJeu, tmc=$tmc, cngt=$cngt, selected=$selected)"
        }
    }

    /**
     * Not a Filter by itself. TypesPratique wraps a list of these into one Filter value, and
     * validity is part of equality.
     */
    class TypePratique(
        var code: String,
        val label: String,
        val validity: Boolean
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is TypePratique) return false
            if (code != o.code) return false
            if (label != o.label) return false
            return validity == o.validity
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + if (validity) 1 else 0
            return result
        }

        override fun toString(): String {
            return "TypePratique(code=$code, label=$label, validity=$validity)"
        }
    }

    class TypesPratique(
        val typesPratiques: List<TypePratique>
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is TypesPratique) return false
            // if (...) false else true is simply the negation, so the result is list equality.
            return if (typesPratiques != o.typesPratiques) false else true
        }

        override fun hashCode(): Int {
            // Delegates straight to the list, so a TypesPratique has the same hash as its bare
            // list, even though the two are never equal.
            return typesPratiques.hashCode()
        }

        override fun toString(): String {
            return "TypesPratique(typesPratiques=$typesPratiques)"
        }
    }

    class Proficiency(
        var code: String,
        val label: String
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Proficiency) return false
            if (code != o.code) return false
            return if (label != o.label) false else true
        }

        /**
         * Example: code "A" and label "B" hash to 65 * 31 + 66 = 2081. Laterality, Backhand, Shot,
         * GameType, Periodicity and MatchFormat use the same two-field formula, so their instances
         * with equal text also collide in hash, while equals still separates them by class.
         */
        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String {
            return "Proficiency(code=$code, label=$label)"
        }
    }

    /**
     * Wraps the list so it can be returned as a Filter. Equality and hash are those of the list,
     * so order matters.
     */
    class Proficiencies(
        val proficiencies: List<Proficiency>
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Proficiencies) return false
            return if (proficiencies != o.proficiencies) false else true
        }

        override fun hashCode(): Int {
            return proficiencies.hashCode()
        }

        override fun toString(): String {
            return "Proficiencies(proficiencies=$proficiencies)"
        }
    }

    class Laterality(
        var code: String,
        val label: String
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Laterality) return false
            if (code != o.code) return false
            return if (label != o.label) false else true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String {
            return "Laterality(code=$code, label=$label)"
        }
    }

    /**
     * Same wrapper pattern as Proficiencies, applied to Laterality entries.
     */
    class Lateralities(
        val lateralities: List<Laterality>
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Lateralities) return false
            return if (lateralities != o.lateralities) false else true
        }

        override fun hashCode(): Int {
            return lateralities.hashCode()
        }

        override fun toString(): String {
            return "Lateralities(lateralities=$lateralities)"
        }
    }

    class Backhand(
        var code: String,
        val label: String
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Backhand) return false
            if (code != o.code) return false
            return if (label != o.label) false else true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String {
            return "Backhand(code=$code, label=$label)"
        }
    }

    /**
     * Same wrapper pattern as Proficiencies, applied to Backhand entries.
     */
    class Backhands(
        val backhands: List<Backhand>
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Backhands) return false
            return if (backhands != o.backhands) false else true
        }

        override fun hashCode(): Int {
            return backhands.hashCode()
        }

        override fun toString(): String {
            return "Backhands(backhands=$backhands)"
        }
    }

    class Shot(
        var code: String,
        val label: String
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Shot) return false
            if (code != o.code) return false
            return if (label != o.label) false else true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String {
            return "Shot(code=$code, label=$label)"
        }
    }

    /**
     * practice is a plain String, not a PracticeEnum. Both fields are var, and reassigning shots
     * changes both equality and hash.
     */
    class ShotsPerPractice(
        var practice: String,
        var shots: List<Shot>
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ShotsPerPractice) return false
            if (practice != o.practice) return false
            return if (shots != o.shots) false else true
        }

        override fun hashCode(): Int {
            var result = practice.hashCode()
            result = 31 * result + shots.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShotsPerPractice(practice=$practice, shots=$shots)"
        }
    }

    /**
     * Two levels deep: one entry per practice string, each with its own Shot list. Equality
     * compares the outer list, which in turn compares each inner list in order.
     */
    class Shots(
        var shotsPerPractice: List<ShotsPerPractice>
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Shots) return false
            return if (shotsPerPractice != o.shotsPerPractice) false else true
        }

        override fun hashCode(): Int {
            return shotsPerPractice.hashCode()
        }

        override fun toString(): String {
            return "Shots(shotsPerPractice=$shotsPerPractice)"
        }
    }

    class GameType(
        var code: String,
        val label: String
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is GameType) return false
            if (code != o.code) return false
            return if (label != o.label) false else true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String {
            return "GameType(code=$code, label=$label)"
        }
    }

    /**
     * Mirrors ShotsPerPractice, but for GameType entries. Both fields are var and feed equality
     * and hash.
     */
    class GameTypesPerPractice(
        var practice: String,
        var gameTypes: List<GameType>
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is GameTypesPerPractice) return false
            if (practice != o.practice) return false
            return if (gameTypes != o.gameTypes) false else true
        }

        override fun hashCode(): Int {
            var result = practice.hashCode()
            result = 31 * result + gameTypes.hashCode()
            return result
        }

        override fun toString(): String {
            return "GameTypesPerPractice(practice=$practice, gameTypes=$gameTypes)"
        }
    }

    /**
     * Outer wrapper, like Shots, so the whole per-practice structure can travel as one Filter
     * value.
     */
    class GameTypes(
        var gameTypesPerPractice: List<GameTypesPerPractice>
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is GameTypes) return false
            return if (gameTypesPerPractice != o.gameTypesPerPractice) false else true
        }

        override fun hashCode(): Int {
            return gameTypesPerPractice.hashCode()
        }

        override fun toString(): String {
            return "GameTypes(gameTypesPerPractice=$gameTypesPerPractice)"
        }
    }

    class Periodicity(
        var code: String,
        val label: String
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Periodicity) return false
            if (code != o.code) return false
            return if (label != o.label) false else true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String {
            return "Periodicity(code=$code, label=$label)"
        }
    }

    /**
     * Same wrapper pattern as Proficiencies, applied to Periodicity entries.
     */
    class Periodicities(
        val periodicities: List<Periodicity>
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Periodicities) return false
            return if (periodicities != o.periodicities) false else true
        }

        override fun hashCode(): Int {
            return periodicities.hashCode()
        }

        override fun toString(): String {
            return "Periodicities(periodicities=$periodicities)"
        }
    }

    class MatchFormat(
        var code: String,
        val label: String
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is MatchFormat) return false
            if (code != o.code) return false
            return if (label != o.label) false else true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String {
            return "MatchFormat(code=$code, label=$label)"
        }
    }

    /**
     * Implements Filter, so a value of this class fits the Filter type that getMatchFormats
     * declares. Callers of that method must check for this class to reach the list.
     */
    class MatchFormats(
        val matchFormats: List<MatchFormat>
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is MatchFormats) return false
            return if (matchFormats != o.matchFormats) false else true
        }

        override fun hashCode(): Int {
            return matchFormats.hashCode()
        }

        override fun toString(): String {
            return "MatchFormats(matchFormats=$matchFormats)"
        }
    }

    /**
     * Coordinates are non-null Doubles, compared with != and hashed with Double.hashCode. label is
     * compared too, so the same point under two labels gives two distinct filters.
     */
    class CityFilter(
        val label: String,
        val lat: Double,
        val lon: Double
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is CityFilter) return false
            if (label != o.label) return false
            if (lat != o.lat) return false
            return if (lon != o.lon) false else true
        }

        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + lat.hashCode()
            result = 31 * result + lon.hashCode()
            return result
        }

        override fun toString(): String {
            return "CityFilter(label=$label, lat=$lat, lon=$lon)"
        }
    }

    class CourtSlotFilters(
        val id: String,
        val name: String,
        val start: Calendar,
        val end: Calendar,
        val isOnlineRegistration: Boolean
    ) : Filter {

        /**
         * Shows only name and the epoch milliseconds of start and end, leaving out id and
         * isOnlineRegistration, so two unequal slots can print the same text.
         */
        override fun toString(): String {
            return "$name: ${start.timeInMillis}->${end.timeInMillis}"
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is CourtSlotFilters) return false
            if (id != o.id) return false
            if (name != o.name) return false
            // Calendar.equals compares the time value together with calendar settings such as time
            // zone, so two slots at the same instant but in different zones are unequal. Calling
            // set on start or end after construction changes this slot's equality and hash.
            if (start != o.start) return false
            if (end != o.end) return false
            return if (isOnlineRegistration != o.isOnlineRegistration) false else true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + start.hashCode()
            result = 31 * result + end.hashCode()
            result = 31 * result + if (isOnlineRegistration) 1 else 0
            return result
        }
    }

    /**
     * selected is var and feeds hashCode, so toggling it changes the hash of a filter already
     * stored in a set.
     */
    class PadelCategoryFilter(
        val id: String,
        val title: String,
        var selected: Boolean
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is PadelCategoryFilter) return false
            if (id != o.id) return false
            if (title != o.title) return false
            return selected == o.selected
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "PadelCategoryFilter(id=$id, title=$title, selected=$selected)"
        }
    }

    class BeachCategoryFilter(
        val id: String,
        val title: String,
        var selected: Boolean
    ) : Filter {

        /**
         * Same fields and checks as PadelCategoryFilter. The class check keeps a Beach and a Padel
         * category with equal values apart, even though their hashes then match.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is BeachCategoryFilter) return false
            if (id != o.id) return false
            if (title != o.title) return false
            return selected == o.selected
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "BeachCategoryFilter(id=$id, title=$title, selected=$selected)"
        }
    }

    /**
     * Four constants. Ordinals follow declaration order, from TENNIS at 0 to PICKLE at 3, so
     * reordering the constants changes ordinal values and the order of values().
     */
    enum class PracticeEnum {
        TENNIS,
        PADEL,
        BEACH,
        PICKLE
    }

    /**
     * Both fields default to null, so LastCourtFilters() is a valid empty value. Its hashCode is
     * 31 * 0 + 0 = 0.
     */
    class LastCourtFilters(
        val searchCriteria: CourtRepository.CourtSearchCriteria? = null,
        val city: CityFilter? = null
    ) {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is LastCourtFilters) return false
            if (searchCriteria != o.searchCriteria) return false
            return city == o.city
        }

        override fun hashCode(): Int {
            var result = searchCriteria?.hashCode() ?: 0
            result = 31 * result + (city?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LastCourtFilters(searchCriteria=$searchCriteria, city=$city)"
        }
    }

    class OtherCourtFilters(
        val distance: Int?,
        val terrainCouvert: Boolean?,
        val city: CityFilter?,
        val frenchRegionCode: String?
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is OtherCourtFilters) return false
            if (distance != o.distance) return false
            if (terrainCouvert != o.terrainCouvert) return false
            if (city != o.city) return false
            return if (frenchRegionCode != o.frenchRegionCode) false else true
        }

        override fun hashCode(): Int {
            // distance is an Int? used directly as the hash seed, so a null distance and a
            // distance of 0 both start from 0.
            var result = distance ?: 0
            result = 31 * result + (terrainCouvert?.hashCode() ?: 0)
            result = 31 * result + (city?.hashCode() ?: 0)
            result = 31 * result + (frenchRegionCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OtherCourtFilters(distance=$distance, terrainCouvert=$terrainCouvert, city=$city, frenchRegionCode=$frenchRegionCode)"
        }
    }

    /**
     * Mixes nullable fields, such as distance and location, with four non-null flags. Every field
     * takes part in equality.
     */
    class OtherClubFilters(
        val distance: Int?,
        val presenceBe: Boolean,
        val terrainCouvert: Boolean?,
        val lat: Double?,
        val lon: Double?,
        val locationLabel: String?,
        val frenchRegionCode: String?,
        val isWheelchairTennis: Boolean,
        val isDeafHardOfHearing: Boolean,
        val isHealthTennis: Boolean
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is OtherClubFilters) return false
            if (distance != o.distance) return false
            if (presenceBe != o.presenceBe) return false
            if (terrainCouvert != o.terrainCouvert) return false
            if (lat != o.lat) return false
            if (lon != o.lon) return false
            if (locationLabel != o.locationLabel) return false
            if (frenchRegionCode != o.frenchRegionCode) return false
            if (isWheelchairTennis != o.isWheelchairTennis) return false
            if (isDeafHardOfHearing != o.isDeafHardOfHearing) return false
            return isHealthTennis == o.isHealthTennis
        }

        override fun hashCode(): Int {
            var result = distance ?: 0
            result = 31 * result + if (presenceBe) 1 else 0
            result = 31 * result + (terrainCouvert?.hashCode() ?: 0)
            result = 31 * result + (lat?.hashCode() ?: 0)
            result = 31 * result + (lon?.hashCode() ?: 0)
            result = 31 * result + (locationLabel?.hashCode() ?: 0)
            // frenchRegionCode is nullable, and Kotlin's hashCode extension on a nullable receiver
            // returns 0 for null, which matches the ?: 0 lines around it.
            result = 31 * result + (frenchRegionCode.hashCode())
            result = 31 * result + if (isWheelchairTennis) 1 else 0
            result = 31 * result + if (isDeafHardOfHearing) 1 else 0
            result = 31 * result + if (isHealthTennis) 1 else 0
            return result
        }

        override fun toString(): String {
            return "OtherClubFilters(distance=$distance, presenceBe=$presenceBe, terrainCouvert=$terrainCouvert, lat=$lat, lon=$lon, locationLabel=$locationLabel, frenchRegionCode=$frenchRegionCode, isWheelchairTennis=$isWheelchairTennis, isDeafHardOfHearing=$isDeafHardOfHearing, isHealthTennis=$isHealthTennis)"
        }
    }

    /**
     * Apart from onlyUserEligibleTournaments and frenchRegionCode, every field is non-null, so
     * each instance carries a location, a date range and a distance. onlyUserEligibleTournaments
     * is the only var, and it feeds the hash.
     */
    class OtherFilters(
        val lat: Double,
        val lon: Double,
        val cityLabel: String,
        val dateStart: Date,
        val dateEnd: Date,
        val onlineRegistration: Boolean,
        val onlinePayment: Boolean,
        val distance: Int,
        var onlyUserEligibleTournaments: Boolean?,
        val frenchRegionCode: String?
    ) : Filter {

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is OtherFilters) return false
            if (lat != o.lat) return false
            if (lon != o.lon) return false
            if (cityLabel != o.cityLabel) return false
            // Date equality compares millisecond values, so two dates for the same instant match
            // however they were built.
            if (dateStart != o.dateStart) return false
            if (dateEnd != o.dateEnd) return false
            if (onlineRegistration != o.onlineRegistration) return false
            if (onlinePayment != o.onlinePayment) return false
            if (distance != o.distance) return false
            if (onlyUserEligibleTournaments != o.onlyUserEligibleTournaments) return false
            return if (frenchRegionCode != o.frenchRegionCode) false else true
        }

        override fun hashCode(): Int {
            var result = lat.hashCode()
            result = 31 * result + lon.hashCode()
            result = 31 * result + cityLabel.hashCode()
            result = 31 * result + dateStart.hashCode()
            result = 31 * result + dateEnd.hashCode()
            result = 31 * result + if (onlineRegistration) 1 else 0
            result = 31 * result + if (onlinePayment) 1 else 0
            // distance is a non-null Int, so it is added as-is rather than through hashCode.
            result = 31 * result + distance
            result = 31 * result + (onlyUserEligibleTournaments?.hashCode() ?: 0)
            result = 31 * result + (frenchRegionCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OtherFilters(lat=$lat, lon=$lon, cityLabel=$cityLabel, dateStart=$dateStart, dateEnd=$dateEnd, onlineRegistration=$onlineRegistration, onlinePayment=$onlinePayment, distance=$distance, onlyUserEligibleTournaments=$onlyUserEligibleTournaments, frenchRegionCode=$frenchRegionCode)"
        }
    }
}
