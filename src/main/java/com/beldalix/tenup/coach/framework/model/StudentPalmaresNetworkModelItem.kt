/*
 * Holds one JSON record as parsed with Gson, with nested classes for the sub-objects it contains:
 * FormatMatch, with its ClassementMax and ClassementMin, then CategorieAge, CategorieAgeMax,
 * ClassementAdversaire and ConditionsJeu. Each field is bound to its JSON key by @SerializedName,
 * so Gson's reflective adapter can fill private fields and fields with private setters, and
 * callers only read the properties that have public getters. Each class overrides equals, hashCode
 * and toString over all of its own fields. equals and hashCode call down into the nested classes,
 * so two items match only when the whole tree matches. All three methods read lateinit fields, so
 * they throw UninitializedPropertyAccessException until parsing has set every one of them.
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

/**
 * Root of the tree. Fields fall into three groups. Primitive fields read 0 or false when their key
 * is missing. Nullable fields stay null and compare as equal to another null. lateinit fields
 * (categorieAge, categorieAgeMax, conditionsJeu, date, formatMatch, libelle, nomAdversaire,
 * prenomAdversaire, score, statut, type) must be set before equals, hashCode or toString run, and
 * before their public getters are used.
 */
class StudentPalmaresNetworkModelItem {
    /**
     * Plain Int: a missing key leaves 0, so an age of 0 cannot be told apart from an absent one.
     * hashCode uses it as its starting value.
     */
    @SerializedName("age")
    private var age: Int = 0

    /**
     * Read only by equals, hashCode and toString, since it is private and has no getter. The same
     * holds for every other private field in this class.
     */
    @SerializedName("ageReel")
    private var ageReel = false

    @SerializedName("anneeNaissanceAdversaire")
    private var anneeNaissanceAdversaire: String? = null

    @SerializedName("anneeNaissanceAdversaire2")
    private var anneeNaissanceAdversaire2: String? = null

    @SerializedName("bonus")
    private var bonus = false

    @SerializedName("bonus15")
    private var bonus15 = false

    /**
     * Private lateinit, so it is never read outside this class. equals and hashCode still
     * dereference it, so the JSON must supply it even though no caller can see it.
     */
    @SerializedName("categorieAge")
    private lateinit var categorieAge: CategorieAge

    /**
     * Has the same shape as CategorieAge but is a distinct class. Its equals only accepts another
     * CategorieAgeMax, so this field and categorieAge can never be equal to each other.
     */
    @SerializedName("categorieAgeMax")
    private lateinit var categorieAgeMax: CategorieAgeMax

    /**
     * Nullable, with a public getter and a private setter. equals compares it with ==, which
     * treats two nulls as equal and otherwise calls ClassementAdversaire.equals.
     */
    @SerializedName("classementAdversaire")
    var classementAdversaire: ClassementAdversaire? = null
        private set

    /**
     * One of six fields typed ClassementAdversaire, together with the three "simple" variants and
     * the two Partenaire ones. All of them share the same equality rules.
     */
    @SerializedName("classementAdversaire2")
    var classementAdversaire2: ClassementAdversaire? = null
        private set

    /**
     * The JSON key has a lowercase "simple" while the property uses camel case. A rename must keep
     * the annotation string as it is, or Gson will stop filling the field.
     */
    @SerializedName("classementsimpleAdversaire")
    var classementSimpleAdversaire: ClassementAdversaire? = null
        private set

    @SerializedName("classementsimpleAdversaire2")
    var classementSimpleAdversaire2: ClassementAdversaire? = null
        private set

    /**
     * Compared in equals with Double.compare rather than ==. This makes NaN equal to NaN and 0.0
     * unequal to -0.0, which keeps equals consistent with the bit-based hash.
     */
    @SerializedName("coefficient")
    private var coefficient: Double = 0.0

    @SerializedName("competitionLibre")
    private var competitionLibre = false

    /**
     * Public getter on a lateinit. Reading it before Gson sets it throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    @SerializedName("conditionsJeu")
    lateinit var conditionsJeu: ConditionsJeu
        private set

    /**
     * Stored as the raw JSON string; nothing in this class parses it. Equality is therefore exact
     * text equality.
     */
    @SerializedName("date")
    lateinit var date: String
        private set

    @SerializedName("formatMatch")
    lateinit var formatMatch: FormatMatch
        private set

    /**
     * Private and Int with a 0 default. Although it is named id, it is just one of the many fields
     * that equals compares, and equality does not rest on it alone.
     */
    @SerializedName("id")
    private var id: Int = 0

    /**
     * Int with a default of 0, so an absent opponent id reads as 0. idPartenaire, by contrast, is
     * Int? and reads as null.
     */
    @SerializedName("idAdversaire")
    var idAdversaire: Int = 0
        private set

    @SerializedName("idAdversaire2")
    var idAdversaire2: Int = 0
        private set

    /**
     * Long key with a public getter. Its sibling idCrmAdversaire2 below is private, so that one
     * can only be seen through toString.
     */
    @SerializedName("idCrmAdversaire")
    var idCrmAdversaire: Long = 0
        private set

    @SerializedName("idCrmAdversaire2")
    private var idCrmAdversaire2: Long = 0

    /**
     * Private Int. It only takes part in equals, hashCode and toString.
     */
    @SerializedName("idEpreuve")
    private var idEpreuve: Int = 0

    /**
     * Public read, private set. Missing in JSON means 0.
     */
    @SerializedName("idHomologation")
    var idHomologation: Int = 0
        private set

    /**
     * Public lateinit String. It must be present in the JSON before its getter, equals, hashCode
     * or toString is used.
     */
    @SerializedName("libelle")
    lateinit var libelle: String
        private set


    /**
     * LevelNetworkModel's own equals and hashCode decide how this field compares and hashes, since
     * equals uses == and hashCode calls hashCode on it.
     */
    @SerializedName("niveauAdversaire")
    var niveauAdversaire: LevelNetworkModel? = null
        private set

    @SerializedName("niveauAdversaire2")
    var niveauAdversaire2: LevelNetworkModel? = null
        private set

    @SerializedName("niveausimpleAdversaire")
    var niveauSimpleAdversaire: LevelNetworkModel? = null
        private set

    @SerializedName("niveausimpleAdversaire2")
    var niveauSimpleAdversaire2: LevelNetworkModel? = null
        private set

    /**
     * lateinit and therefore required, whereas nomAdversaire2 just below is nullable and may be
     * absent.
     */
    @SerializedName("nomAdversaire")
    lateinit var nomAdversaire: String
        private set

    /**
     * Nullable. hashCode calls hashCode on it without a safe call, which Kotlin allows on String?
     * and which yields 0 for null.
     */
    @SerializedName("nomAdversaire2")
    var nomAdversaire2: String? = null
        private set

    @SerializedName("nomPartenaire")
    var nomPartenaire: String? = null
        private set

    @SerializedName("prenomAdversaire")
    lateinit var prenomAdversaire: String
        private set

    @SerializedName("prenomAdversaire2")
    var prenomAdversaire2: String? = null
        private set

    @SerializedName("prenomPartenaire")
    var prenomPartenaire: String? = null
        private set

    @SerializedName("classementPartenaire")
    var classementPartenaire: ClassementAdversaire? = null
        private set

    @SerializedName("classementsimplePartenaire")
    var classementSimplePartenaire: ClassementAdversaire? = null
        private set

    @SerializedName("niveauPartenaire")
    var niveauPartenaire: LevelNetworkModel? = null
        private set

    @SerializedName("niveausimplePartenaire")
    var niveauSimplePartenaire: LevelNetworkModel? = null
        private set

    /**
     * Boxed Int? so an absent partner id stays null, unlike idAdversaire which falls back to 0.
     */
    @SerializedName("idPartenaire")
    var idPartenaire: Int? = null
        private set

    @SerializedName("idCrmPartenaire")
    var idCrmPartenaire: Long? = null
        private set

    /**
     * Private nullable Int. Its hash falls back to 0 when it is null.
     */
    @SerializedName("agePartenaire")
    private var agePartenaire: Int?=null

    @SerializedName("anneeNaissancePartenaire")
    private var anneeNaissancePartenaire: String? = null

    /**
     * Private Boolean, false when absent. It only takes part in equality and in the string form.
     */
    @SerializedName("priseEnCompteDansLeClassement")
    private var priseEnCompteDansLeClassement = false

    /**
     * Public lateinit String holding the raw JSON value. Nothing here parses it.
     */
    @SerializedName("score")
    lateinit var score: String
        private set

    @SerializedName("simple")
    private var simple = false

    /**
     * Private lateinit: it is never readable from outside, yet equals, hashCode and toString all
     * require it to be set.
     */
    @SerializedName("statut")
    private lateinit var statut: String

    @SerializedName("type")
    private lateinit var type: String

    /**
     * The JSON key "victoire" maps to the property isVictoire, whose getter is also isVictoire.
     * toString prints it back under the key name "victoire=".
     */
    @SerializedName("victoire")
    var isVictoire = false
        private set

    @SerializedName("victoireBonus")
    private var victoireBonus = false

    /**
     * The key "wo" maps to isWo, with the same naming pattern as isVictoire. False when absent.
     */
    @SerializedName("wo")
    var isWo = false
        private set

    /**
     * The key "woPec" maps to isWoPec. equals ends its chain on this field.
     */
    @SerializedName("woPec")
    var isWoPec = false
        private set

    /**
     * Compares every field in declaration order and returns false at the first mismatch. Nested
     * objects and lists are delegated to their own equals, and nullable values go through Kotlin's
     * null-safe ==.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The is check rejects null and any other type. The class is final by Kotlin default, so
        // only exact instances get past it.
        if (o !is StudentPalmaresNetworkModelItem) return false

        // The cast to the nullable type followed by !! cannot fail, because the is check above
        // already proved o is a non-null instance.
        val that = o as StudentPalmaresNetworkModelItem?

        if (age != that!!.age) return false
        if (ageReel != that.ageReel) return false
        if (anneeNaissanceAdversaire != that.anneeNaissanceAdversaire) return false
        if (anneeNaissanceAdversaire2 != that.anneeNaissanceAdversaire2) return false
        if (bonus != that.bonus) return false
        if (bonus15 != that.bonus15) return false
        // Delegates to CategorieAge.equals, which in turn compares its list of
        // CategoriesAgeTypePratique element by element.
        if (categorieAge != that.categorieAge) return false
        if (categorieAgeMax != that.categorieAgeMax) return false
        if (classementAdversaire != that.classementAdversaire) return false
        if (classementSimpleAdversaire != that.classementSimpleAdversaire) return false
        if (classementAdversaire2 != that.classementAdversaire2) return false
        if (classementSimpleAdversaire2 != that.classementSimpleAdversaire2) return false
        if (niveauSimpleAdversaire != that.niveauSimpleAdversaire) return false
        if (niveauSimpleAdversaire2 != that.niveauSimpleAdversaire2) return false
        // Argument order does not matter here, because only a result of zero counts as equal.
        if (java.lang.Double.compare(coefficient, that.coefficient) != 0) return false
        if (competitionLibre != that.competitionLibre) return false
        // ConditionsJeu.equals also compares createTime, updateTime and the user ids, so items
        // whose conditions differ only in those fields are unequal.
        if (conditionsJeu != that.conditionsJeu) return false
        if (date != that.date) return false
        if (formatMatch != that.formatMatch) return false
        if (id != that.id) return false
        if (idAdversaire != that.idAdversaire) return false
        if (idAdversaire2 != that.idAdversaire2) return false
        if (idCrmAdversaire != that.idCrmAdversaire) return false
        if (idCrmAdversaire2 != that.idCrmAdversaire2) return false
        if (idEpreuve != that.idEpreuve) return false
        if (idHomologation != that.idHomologation) return false
        if (libelle != that.libelle) return false
        if (niveauAdversaire != that.niveauAdversaire) return false
        if (niveauAdversaire2 != that.niveauAdversaire2) return false
        if (nomAdversaire != that.nomAdversaire) return false
        if (nomAdversaire2 != that.nomAdversaire2) return false
        if (prenomAdversaire != that.prenomAdversaire) return false
        if (prenomAdversaire2 != that.prenomAdversaire2) return false
        if (idPartenaire != that.idPartenaire) return false
        if (idCrmPartenaire != that.idCrmPartenaire) return false
        if (nomPartenaire != that.nomPartenaire) return false
        if (prenomPartenaire != that.prenomPartenaire) return false
        if (classementPartenaire != that.classementPartenaire) return false
        if (classementSimplePartenaire != that.classementSimplePartenaire) return false
        if (niveauPartenaire != that.niveauPartenaire) return false
        if (niveauSimplePartenaire != that.niveauSimplePartenaire) return false
        if (agePartenaire != that.agePartenaire) return false
        if (anneeNaissancePartenaire != that.anneeNaissancePartenaire) return false
        if (priseEnCompteDansLeClassement != that.priseEnCompteDansLeClassement) return false
        // score, statut and type are lateinit. If any of them is unset, equals throws instead of
        // returning false.
        if (score != that.score) return false
        if (simple != that.simple) return false
        if (statut != that.statut) return false
        if (type != that.type) return false
        if (isVictoire != that.isVictoire) return false
        if (victoireBonus != that.victoireBonus) return false
        if (isWo != that.isWo) return false
        // Last check. Reaching this line means all earlier fields matched.
        return isWoPec == that.isWoPec
    }

    /**
     * Folds every field that equals compares into a polynomial with multiplier 31, so equal
     * objects always produce equal hashes. Int overflow wraps silently and is harmless here.
     */
    override fun hashCode(): Int {
        // Worked example: age 10 and ageReel true give 31*10+1 = 311. A null
        // anneeNaissanceAdversaire then gives 31*311+0 = 9641.
        var result = age
        result = 31 * result + if (ageReel) 1 else 0
        result = 31 * result + (anneeNaissanceAdversaire?.hashCode() ?: 0)
        result = 31 * result + (anneeNaissanceAdversaire2?.hashCode() ?: 0)
        result = 31 * result + if (bonus) 1 else 0
        result = 31 * result + if (bonus15) 1 else 0
        // Dereferences the lateinit, so this line throws if categorieAge was never set.
        result = 31 * result + categorieAge.hashCode()
        result = 31 * result + categorieAgeMax.hashCode()
        result = 31 * result + (classementAdversaire?.hashCode() ?: 0)
        result = 31 * result + (classementSimpleAdversaire?.hashCode() ?: 0)
        result = 31 * result + (classementAdversaire2?.hashCode() ?: 0)
        result = 31 * result + (classementSimpleAdversaire2?.hashCode() ?: 0)
        result = 31 * result + (niveauSimpleAdversaire?.hashCode() ?: 0)
        result = 31 * result + (niveauSimpleAdversaire2?.hashCode() ?: 0)
        // Kotlin's Double.hashCode folds the 64-bit pattern into an Int. 0.0 gives 0 while -0.0
        // gives Int.MIN_VALUE, which matches equals treating them as different.
        result = 31 * result + coefficient.hashCode()
        result = 31 * result + if (competitionLibre) 1 else 0
        result = 31 * result + conditionsJeu.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + formatMatch.hashCode()
        result = 31 * result + id
        result = 31 * result + idAdversaire
        result = 31 * result + idAdversaire2
        // Long.hashCode XORs the upper 32 bits into the lower 32 bits, so both halves of the id
        // affect the hash.
        result = 31 * result + idCrmAdversaire.hashCode()
        result = 31 * result + idCrmAdversaire2.hashCode()
        result = 31 * result + idEpreuve
        result = 31 * result + idHomologation
        result = 31 * result + libelle.hashCode()
        result = 31 * result + (niveauAdversaire?.hashCode() ?: 0)
        result = 31 * result + (niveauAdversaire2?.hashCode() ?: 0)
        result = 31 * result + nomAdversaire.hashCode()
        // This has no safe call on a String?, yet it is valid Kotlin: the nullable hashCode
        // extension returns 0 for null, the same result as the "?: 0" form used elsewhere.
        result = 31 * result + nomAdversaire2.hashCode()
        result = 31 * result + prenomAdversaire.hashCode()
        // Same null handling as nomAdversaire2: 0 when prenomAdversaire2 is null.
        result = 31 * result + prenomAdversaire2.hashCode()
        // Boxed Int? hashes to its value, or to 0 through the elvis operator when it is null.
        result = 31 * result + (idPartenaire?.hashCode() ?: 0)
        result = 31 * result + (idCrmPartenaire?.hashCode() ?: 0)
        result = 31 * result + (nomPartenaire?.hashCode() ?: 0)
        result = 31 * result + (prenomPartenaire?.hashCode() ?: 0)
        result = 31 * result + (classementPartenaire?.hashCode() ?: 0)
        result = 31 * result + (classementSimplePartenaire?.hashCode() ?: 0)
        result = 31 * result + (niveauPartenaire?.hashCode() ?: 0)
        result = 31 * result + (niveauSimplePartenaire?.hashCode() ?: 0)
        result = 31 * result + (agePartenaire?.hashCode() ?: 0)
        result = 31 * result + (anneeNaissancePartenaire?.hashCode() ?: 0)
        result = 31 * result + if (priseEnCompteDansLeClassement) 1 else 0
        result = 31 * result + score.hashCode()
        result = 31 * result + if (simple) 1 else 0
        result = 31 * result + statut.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + if (isVictoire) 1 else 0
        result = 31 * result + if (victoireBonus) 1 else 0
        result = 31 * result + if (isWo) 1 else 0
        result = 31 * result + if (isWoPec) 1 else 0
        return result
    }

    /**
     * Builds the text by string concatenation, which prints nulls as "null" and calls each nested
     * object's own toString. It reads every lateinit field, so logging a partly filled item
     * throws.
     */
    override fun toString(): String {
        return "StudentPalmaresNetworkModelItem(" +
                "age=" + age +
                ", ageReel=" + ageReel +
                ", anneeNaissanceAdversaire=" + anneeNaissanceAdversaire +
                ", anneeNaissanceAdversaire2=" + anneeNaissanceAdversaire2 +
                ", bonus=" + bonus +
                ", bonus15=" + bonus15 +
                ", categorieAge=" + categorieAge +
                ", categorieAgeMax=" + categorieAgeMax +
                ", classementAdversaire=" + classementAdversaire +
                ", classementSimpleAdversaire=" + classementSimpleAdversaire +
                ", classementAdversaire2=" + classementAdversaire2 +
                ", classementSimpleAdversaire2=" + classementSimpleAdversaire2 +
                ", niveauSimpleAdversaire=" + niveauSimpleAdversaire +
                ", niveauSimpleAdversaire2=" + niveauSimpleAdversaire2 +
                ", coefficient=" + coefficient +
                ", competitionLibre=" + competitionLibre +
                ", conditionsJeu=" + conditionsJeu +
                ", date=" + date +
                ", formatMatch=" + formatMatch +
                ", id=" + id +
                ", idAdversaire=" + idAdversaire +
                ", idAdversaire2=" + idAdversaire2 +
                ", idCrmAdversaire=" + idCrmAdversaire +
                ", idCrmAdversaire2=" + idCrmAdversaire2 +
                ", idEpreuve=" + idEpreuve +
                ", idHomologation=" + idHomologation +
                ", libelle=" + libelle +
                ", niveauAdversaire=" + niveauAdversaire +
                ", niveauAdversaire2=" + niveauAdversaire2 +
                ", nomAdversaire=" + nomAdversaire +
                ", nomAdversaire2=" + nomAdversaire2 +
                ", prenomAdversaire=" + prenomAdversaire +
                ", prenomAdversaire2=" + prenomAdversaire2 +
                ", idPartenaire=" + idPartenaire +
                ", idCrmPartenaire=" + idCrmPartenaire +
                ", nomPartenaire=" + nomPartenaire +
                ", prenomPartenaire=" + prenomPartenaire +
                ", classementPartenaire=" + classementPartenaire +
                ", classementSimplePartenaire=" + classementSimplePartenaire +
                ", niveauPartenaire=" + niveauPartenaire +
                ", niveauSimplePartenaire=" + niveauSimplePartenaire +
                ", agePartenaire=" + agePartenaire +
                ", anneeNaissancePartenaire=" + anneeNaissancePartenaire +
                ", priseEnCompteDansLeClassement=" + priseEnCompteDansLeClassement +
                ", score=" + score +
                ", simple=" + simple +
                ", statut=" + statut +
                ", type=" + type +
                ", victoire=" + isVictoire +
                ", victoireBonus=" + victoireBonus +
                ", wo=" + isWo +
                ", woPec=" + isWoPec +
                ")"
    }

    /**
     * Nested object type. Only libelle has a public getter; all thirteen fields take part in
     * equals, hashCode and toString.
     */
    class FormatMatch {
        @SerializedName("ageMax")
        private var ageMax: Int = 0

        @SerializedName("ageMin")
        private var ageMin: Int = 0

        /**
         * ClassementMax and ClassementMin have identical fields but are separate classes, and each
         * one's equals only accepts its own type.
         */
        @SerializedName("classementMax")
        private lateinit var classementMax: ClassementMax

        @SerializedName("classementMin")
        private lateinit var classementMin: ClassementMin

        @SerializedName("code")
        private lateinit var code: String

        @SerializedName("coefficient")
        private var coefficient: Double = 0.toDouble()

        /**
         * The property is named double after the JSON key. This is legal in Kotlin, because double
         * is not a reserved word there.
         */
        @SerializedName("double")
        private var double: Boolean = false

        @SerializedName("duree")
        private var duree: Int = 0

        @SerializedName("libelle")
        lateinit var libelle: String
            private set

        @SerializedName("millesimeDebutValidite")
        private var millesimeDebutValidite: Int = 0

        @SerializedName("nombreSets")
        private var nombreSets: Int = 0

        @SerializedName("simple")
        private var simple: Boolean = false

        @SerializedName("valide")
        private var valide: Boolean = false

        /**
         * Each construct of the form "if (a != b) true else c != d" is equivalent to "a != b || c
         * != d". It returns false as soon as either of the two fields differs.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is FormatMatch) return false

            val that = o as FormatMatch?

            if (ageMax != that!!.ageMax) return false
            if (ageMin != that.ageMin) return false
            // Compares the two nested classement objects through their own equals.
            if (if (classementMax != that.classementMax)
                    true
                else
                    classementMin != that.classementMin
            )
                return false
            if (code != that.code) return false
            // The arguments are swapped compared with the outer class, which changes nothing
            // because only a non-zero result matters.
            if (if (java.lang.Double.compare(that.coefficient, coefficient) != 0)
                    true
                else
                    double != that.double
            )
                return false
            if (duree != that.duree) return false
            if (if (libelle != that.libelle)
                    true
                else
                    millesimeDebutValidite != that.millesimeDebutValidite
            )
                return false
            if (nombreSets != that.nombreSets) return false
            // Returns true only when both simple and valide match. If simple differs, the result
            // is false without looking at valide.
            return if (simple != that.simple) false else valide == that.valide

        }

        /**
         * Starts from 0, unlike the other classes, which start from their first field. The first
         * step 31*0+ageMax still gives ageMax, so the result is the same. Example: ageMax 18 and
         * ageMin 11 give 31*18+11 = 569.
         */
        override fun hashCode(): Int {
            var result = 0
            result = 31 * result + ageMax
            result = 31 * result + ageMin
            result = 31 * result + classementMax.hashCode()
            result = 31 * result + classementMin.hashCode()
            result = 31 * result + code.hashCode()
            // Folds the double by hand: the 64 bits are XORed with themselves shifted right by 32,
            // then truncated to an Int. This is the same value Double.hashCode returns; for
            // example, 1.0 gives 1072693248.
            val temp = java.lang.Double.doubleToLongBits(coefficient)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + if (double) 1 else 0
            result = 31 * result + duree
            result = 31 * result + libelle.hashCode()
            result = 31 * result + millesimeDebutValidite
            result = 31 * result + nombreSets
            result = 31 * result + if (simple) 1 else 0
            result = 31 * result + if (valide) 1 else 0
            return result
        }

        override fun toString(): String {
            return "FormatMatch(" +
                    "ageMax=" + ageMax +
                    ", ageMin=" + ageMin +
                    ", classementMax=" + classementMax +
                    ", classementMin=" + classementMin +
                    ", code=" + code +
                    ", coefficient=" + coefficient +
                    ", double=" + double +
                    ", duree=" + duree +
                    ", libelle=" + libelle +
                    ", millesimeDebutValidite=" + millesimeDebutValidite +
                    ", nombreSets=" + nombreSets +
                    ", simple=" + simple +
                    ", valide=" + valide +
                    ")"
        }

        /**
         * Mirrors ClassementMin and ClassementAdversaire field for field. A change to one of these
         * classes is not carried over to the others.
         */
        class ClassementMax {
            @SerializedName("echelon")
            private var echelon: Int = 0

            @SerializedName("id")
            private var id: Int = 0

            @SerializedName("libelle")
            private lateinit var libelle: String

            @SerializedName("nature")
            private lateinit var nature: String

            /**
             * Uses the Serie nested in this class. That type is distinct from the Serie in
             * ClassementMin and the one in ClassementAdversaire.
             */
            @SerializedName("serie")
            private lateinit var serie: FormatMatch.ClassementMax.Serie

            @SerializedName("sexe")
            private lateinit var sexe: String

            @SerializedName("valide")
            private var valide: Boolean = false

            /**
             * Compares echelon and id first, then the two string pairs, then valide. It stops at
             * the first difference.
             */
            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is FormatMatch.ClassementMax) return false

                val that = o as FormatMatch.ClassementMax?

                if (echelon != that!!.echelon) return false
                if (id != that.id) return false
                // libelle and nature are combined into one OR test.
                if (if (libelle != that.libelle)
                        true
                    else
                        nature != that.nature
                )
                    return false
                // Delegates to Serie.equals, then compares sexe.
                if (if (serie != that.serie)
                        true
                    else
                        sexe != that.sexe
                )
                    return false
                return valide == that.valide

            }

            /**
             * Same 31-polynomial as equals over all seven fields. It throws if libelle, nature,
             * serie or sexe is unset.
             */
            override fun hashCode(): Int {
                var result = echelon
                result = 31 * result + id
                result = 31 * result + libelle.hashCode()
                result = 31 * result + nature.hashCode()
                result = 31 * result + serie.hashCode()
                result = 31 * result + sexe.hashCode()
                result = 31 * result + if (valide) 1 else 0
                return result
            }

            override fun toString(): String {
                return "ClassementMax(" +
                        "echelon=" + echelon +
                        ", id=" + id +
                        ", libelle=" + libelle +
                        ", nature=" + nature +
                        ", serie=" + serie +
                        ", sexe=" + sexe +
                        ", valide=" + valide +
                        ")"
            }

            /**
             * Holds three fields that are all private, so it can only be seen through toString. A
             * ClassementMax.Serie never equals a ClassementMin.Serie, even when the field values
             * are identical.
             */
            class Serie {
                @SerializedName("code")
                private lateinit var code: String

                @SerializedName("libelle")
                private lateinit var libelle: String

                @SerializedName("valide")
                private var valide: Boolean = false

                override fun equals(o: Any?): Boolean {
                    if (this === o) return true
                    if (o !is FormatMatch.ClassementMax.Serie) return false

                    // The local serie is the other object being compared, not a field of this
                    // class.
                    val serie = o as FormatMatch.ClassementMax.Serie?

                    if (code != serie!!.code) return false
                    if (libelle != serie.libelle) return false
                    return valide == serie.valide

                }

                /**
                 * The result is 961*code.hashCode() + 31*libelle.hashCode() + (valide ? 1 : 0),
                 * wrapped to Int.
                 */
                override fun hashCode(): Int {
                    var result = code.hashCode()
                    result = 31 * result + libelle.hashCode()
                    result = 31 * result + if (valide) 1 else 0
                    return result
                }

                override fun toString(): String {
                    return "Serie(" +
                            "code=" + code +
                            ", libelle=" + libelle +
                            ", valide=" + valide +
                            ")"
                }
            }
        }

        /**
         * Has the same layout and the same rules as ClassementMax; only the type differs.
         */
        class ClassementMin {
            @SerializedName("echelon")
            private var echelon: Int = 0

            @SerializedName("id")
            private var id: Int = 0

            @SerializedName("libelle")
            private lateinit var libelle: String

            @SerializedName("nature")
            private lateinit var nature: String

            /**
             * Typed as the Serie nested here, not as ClassementMax.Serie.
             */
            @SerializedName("serie")
            private lateinit var serie: FormatMatch.ClassementMin.Serie

            @SerializedName("sexe")
            private lateinit var sexe: String

            @SerializedName("valide")
            private var valide: Boolean = false

            /**
             * Same check order as ClassementMax.equals: echelon, id, libelle or nature, serie or
             * sexe, then valide.
             */
            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is FormatMatch.ClassementMin) return false

                val that = o as FormatMatch.ClassementMin?

                if (echelon != that!!.echelon) return false
                if (id != that.id) return false
                if (if (libelle != that.libelle)
                        true
                    else
                        nature != that.nature
                )
                    return false
                if (if (serie != that.serie)
                        true
                    else
                        sexe != that.sexe
                )
                    return false
                return valide == that.valide

            }

            /**
             * Seeds the hash with echelon. Worked example: echelon 2 and id 5 give 31*2+5 = 67
             * before the string fields are folded in.
             */
            override fun hashCode(): Int {
                var result = echelon
                result = 31 * result + id
                result = 31 * result + libelle.hashCode()
                result = 31 * result + nature.hashCode()
                result = 31 * result + serie.hashCode()
                result = 31 * result + sexe.hashCode()
                result = 31 * result + if (valide) 1 else 0
                return result
            }

            override fun toString(): String {
                return "ClassementMin(" +
                        "echelon=" + echelon +
                        ", id=" + id +
                        ", libelle=" + libelle +
                        ", nature=" + nature +
                        ", serie=" + serie +
                        ", sexe=" + sexe +
                        ", valide=" + valide +
                        ")"
            }

            /**
             * A separate class from ClassementMax.Serie, although its fields and equals are the
             * same.
             */
            class Serie {
                @SerializedName("code")
                private lateinit var code: String

                @SerializedName("libelle")
                private lateinit var libelle: String

                @SerializedName("valide")
                private var valide: Boolean = false

                /**
                 * The is check limits equality to this exact Serie type.
                 */
                override fun equals(o: Any?): Boolean {
                    if (this === o) return true
                    if (o !is FormatMatch.ClassementMin.Serie) return false

                    val serie = o as FormatMatch.ClassementMin.Serie?

                    if (code != serie!!.code) return false
                    if (libelle != serie.libelle) return false
                    return valide == serie.valide

                }

                /**
                 * Order-dependent fold: swapping the code and libelle values changes the hash.
                 */
                override fun hashCode(): Int {
                    var result = code.hashCode()
                    result = 31 * result + libelle.hashCode()
                    result = 31 * result + if (valide) 1 else 0
                    return result
                }

                override fun toString(): String {
                    return "Serie(" +
                            "code=" + code +
                            ", libelle=" + libelle +
                            ", valide=" + valide +
                            ")"
                }
            }
        }
    }

    /**
     * Twelve private fields, none of them with a public getter. The parent reaches them only
     * through equals, hashCode and toString.
     */
    class CategorieAge {
        @SerializedName("ageJoueurMax")
        private var ageJoueurMax: Int = 0

        @SerializedName("ageJoueurMin")
        private var ageJoueurMin: Int = 0

        @SerializedName("ageMax")
        private var ageMax: Int = 0

        @SerializedName("ageMin")
        private var ageMin: Int = 0

        @SerializedName("ageRechercheMax")
        private var ageRechercheMax: Int = 0

        @SerializedName("ageRechercheMin")
        private var ageRechercheMin: Int = 0

        @SerializedName("ageReel")
        private var ageReel: Boolean = false

        /**
         * The list is compared with List.equals, which needs the same size and pairwise equal
         * elements in the same order, so a reordered list makes two CategorieAge unequal. The list
         * hash is order-dependent in the same way.
         */
        @SerializedName("categoriesAgeTypePratique")
        private lateinit var categoriesAgeTypePratique: List<CategoriesAgeTypePratique>

        @SerializedName("homologable")
        private var homologable: Boolean = false

        @SerializedName("id")
        private var id: Int = 0

        @SerializedName("libelle")
        private lateinit var libelle: String

        @SerializedName("valide")
        private var valide: Boolean = false

        /**
         * Checks the six age bounds, then ageReel, then the list and homologable, and finally id,
         * libelle and valide.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is CategorieAge) return false

            val that = o as CategorieAge?

            if (ageJoueurMax != that!!.ageJoueurMax) return false
            if (ageJoueurMin != that.ageJoueurMin) return false
            if (ageMax != that.ageMax) return false
            if (ageMin != that.ageMin) return false
            if (ageRechercheMax != that.ageRechercheMax) return false
            if (ageRechercheMin != that.ageRechercheMin) return false
            if (ageReel != that.ageReel) return false
            // The list comparison calls CategoriesAgeTypePratique.equals for each pair of
            // elements.
            if (if (categoriesAgeTypePratique != that.categoriesAgeTypePratique)
                    true
                else
                    homologable != that.homologable
            )
                return false
            // The nested if chain returns true only when id, libelle and valide all match.
            return if (id != that.id)
                false
            else
                if (libelle != that.libelle)
                    false
                else
                    valide == that.valide

        }

        /**
         * Folds the list's own hash, which itself combines the hash of each element. A lateinit
         * list that was never set throws here.
         */
        override fun hashCode(): Int {
            var result = ageJoueurMax
            result = 31 * result + ageJoueurMin
            result = 31 * result + ageMax
            result = 31 * result + ageMin
            result = 31 * result + ageRechercheMax
            result = 31 * result + ageRechercheMin
            result = 31 * result + if (ageReel) 1 else 0
            result = 31 * result + categoriesAgeTypePratique.hashCode()
            result = 31 * result + if (homologable) 1 else 0
            result = 31 * result + id
            result = 31 * result + libelle.hashCode()
            result = 31 * result + if (valide) 1 else 0
            return result
        }

        override fun toString(): String {
            return "CategorieAge(" +
                    "ageJoueurMax=" + ageJoueurMax +
                    ", ageJoueurMin=" + ageJoueurMin +
                    ", ageMax=" + ageMax +
                    ", ageMin=" + ageMin +
                    ", ageRechercheMax=" + ageRechercheMax +
                    ", ageRechercheMin=" + ageRechercheMin +
                    ", ageReel=" + ageReel +
                    ", categoriesAgeTypePratique=" + categoriesAgeTypePratique +
                    ", homologable=" + homologable +
                    ", id=" + id +
                    ", libelle=" + libelle +
                    ", valide=" + valide +
                    ")"
        }

        /**
         * List element of CategorieAge. It pairs the raw createTime string with a composite Id
         * object.
         */
        class CategoriesAgeTypePratique {
            @SerializedName("createTime")
            private lateinit var createTime: String

            @SerializedName("id")
            private lateinit var id: Id

            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is CategoriesAgeTypePratique) return false

                val that = o as CategoriesAgeTypePratique?

                return if (createTime != that!!.createTime)
                    false
                else
                    id == that.id

            }

            /**
             * The hash seeds with createTime and then folds in Id.hashCode().
             */
            override fun hashCode(): Int {
                var result = createTime.hashCode()
                result = 31 * result + id.hashCode()
                return result
            }

            override fun toString(): String {
                return "CategoriesAgeTypePratique(" +
                        "createTime=" + createTime +
                        ", id=" + id +
                        ")"
            }

            /**
             * Composite key made of idCategorieAge and typePratique. Both must match for equality.
             */
            class Id {
                @SerializedName("idCategorieAge")
                private var idCategorieAge: Int = 0

                @SerializedName("typePratique")
                private lateinit var typePratique: String

                override fun equals(o: Any?): Boolean {
                    if (this === o) return true
                    if (o !is Id) return false

                    val id = o as Id?

                    return if (idCategorieAge != id!!.idCategorieAge)
                        false
                    else
                        typePratique == id.typePratique

                }

                /**
                 * Example: idCategorieAge 3 gives 31*3 + typePratique.hashCode() = 93 +
                 * typePratique.hashCode().
                 */
                override fun hashCode(): Int {
                    var result = idCategorieAge
                    result = 31 * result + typePratique.hashCode()
                    return result
                }

                override fun toString(): String {
                    return "Id(" +
                            "idCategorieAge=" + idCategorieAge +
                            ", typePratique=" + typePratique +
                            ")"
                }
            }
        }
    }

    /**
     * Same twelve fields as CategorieAge, but its list holds CategoryAgeTypePratique. Because the
     * is check uses the exact type, a CategorieAgeMax never equals a CategorieAge.
     */
    class CategorieAgeMax {
        @SerializedName("ageJoueurMax")
        private var ageJoueurMax: Int = 0

        @SerializedName("ageJoueurMin")
        private var ageJoueurMin: Int = 0

        @SerializedName("ageMax")
        private var ageMax: Int = 0

        @SerializedName("ageMin")
        private var ageMin: Int = 0

        @SerializedName("ageRechercheMax")
        private var ageRechercheMax: Int = 0

        @SerializedName("ageRechercheMin")
        private var ageRechercheMin: Int = 0

        @SerializedName("ageReel")
        private var ageReel: Boolean = false

        /**
         * Compared and hashed the same way as the list in CategorieAge, so element order matters
         * here too.
         */
        @SerializedName("categoriesAgeTypePratique")
        private lateinit var categoriesAgeTypePratique: List<CategoryAgeTypePratique>

        @SerializedName("homologable")
        private var homologable: Boolean = false

        @SerializedName("id")
        private var id: Int = 0

        @SerializedName("libelle")
        private lateinit var libelle: String

        @SerializedName("valide")
        private var valide: Boolean = false

        /**
         * Same check order and the same short-circuits as CategorieAge.equals.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is CategorieAgeMax) return false

            val that = o as CategorieAgeMax?

            if (ageJoueurMax != that!!.ageJoueurMax) return false
            if (ageJoueurMin != that.ageJoueurMin) return false
            if (ageMax != that.ageMax) return false
            if (ageMin != that.ageMin) return false
            if (ageRechercheMax != that.ageRechercheMax) return false
            if (ageRechercheMin != that.ageRechercheMin) return false
            if (ageReel != that.ageReel) return false
            if (if (categoriesAgeTypePratique != that.categoriesAgeTypePratique)
                    true
                else
                    homologable != that.homologable
            )
                return false
            // True only if id, libelle and valide all match.
            return if (id != that.id)
                false
            else
                if (libelle != that.libelle)
                    false
                else
                    valide == that.valide

        }

        /**
         * Same field order as CategorieAge.hashCode, so both classes hash identical values to
         * identical results even though they never compare equal.
         */
        override fun hashCode(): Int {
            var result = ageJoueurMax
            result = 31 * result + ageJoueurMin
            result = 31 * result + ageMax
            result = 31 * result + ageMin
            result = 31 * result + ageRechercheMax
            result = 31 * result + ageRechercheMin
            result = 31 * result + if (ageReel) 1 else 0
            result = 31 * result + categoriesAgeTypePratique.hashCode()
            result = 31 * result + if (homologable) 1 else 0
            result = 31 * result + id
            result = 31 * result + libelle.hashCode()
            result = 31 * result + if (valide) 1 else 0
            return result
        }

        override fun toString(): String {
            return "CategorieAgeMax(" +
                    "ageJoueurMax=" + ageJoueurMax +
                    ", ageJoueurMin=" + ageJoueurMin +
                    ", ageMax=" + ageMax +
                    ", ageMin=" + ageMin +
                    ", ageRechercheMax=" + ageRechercheMax +
                    ", ageRechercheMin=" + ageRechercheMin +
                    ", ageReel=" + ageReel +
                    ", categoriesAgeTypePratique=" + categoriesAgeTypePratique +
                    ", homologable=" + homologable +
                    ", id=" + id +
                    ", libelle=" + libelle +
                    ", valide=" + valide +
                    ")"
        }

        /**
         * Element type of the list in CategorieAgeMax. Its id uses the sibling class
         * CategoryAgeTypePratiqueId rather than a class nested inside this one.
         */
        class CategoryAgeTypePratique {
            @SerializedName("createTime")
            private lateinit var createTime: String

            @SerializedName("id")
            private lateinit var id: CategoryAgeTypePratiqueId

            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is CategoryAgeTypePratique) return false

                val that = o as CategoryAgeTypePratique?

                return if (createTime != that!!.createTime)
                    false
                else
                    id == that.id

            }

            override fun hashCode(): Int {
                var result = createTime.hashCode()
                result = 31 * result + id.hashCode()
                return result
            }

            override fun toString(): String {
                return "CategoryAgeTypePratique(" +
                        "createTime=" + createTime +
                        ", id=" + id +
                        ")"
            }
        }

        /**
         * Declared directly inside CategorieAgeMax, next to CategoryAgeTypePratique. It is not the
         * same type as CategoriesAgeTypePratique.Id.
         */
        class CategoryAgeTypePratiqueId {
            @SerializedName("idCategorieAge")
            private var idCategorieAge: Int = 0

            @SerializedName("typePratique")
            private lateinit var typePratique: String

            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is CategoryAgeTypePratiqueId) return false

                val that = o as CategoryAgeTypePratiqueId?

                return if (idCategorieAge != that!!.idCategorieAge)
                    false
                else
                    typePratique == that.typePratique

            }

            /**
             * Two-field fold: 31*idCategorieAge + typePratique.hashCode().
             */
            override fun hashCode(): Int {
                var result = idCategorieAge
                result = 31 * result + typePratique.hashCode()
                return result
            }

            override fun toString(): String {
                return "CategoryAgeTypePratiqueId(" +
                        "idCategorieAge=" + idCategorieAge +
                        ", typePratique=" + typePratique +
                        ")"
            }
        }
    }

    /**
     * Type of the six nullable classement fields of the parent. echelon, id, libelle, serie and
     * isValide are readable, while nature and sexe stay private but still decide equality.
     */
    class ClassementAdversaire {
        /**
         * Public Int that reads 0 when the key is absent.
         */
        @SerializedName("echelon")
        var echelon: Int = 0
            private set

        @SerializedName("id")
        var id: Int = 0
            private set

        @SerializedName("libelle")
        lateinit var libelle: String
            private set

        @SerializedName("nature")
        private lateinit var nature: String

        /**
         * Public lateinit of the Serie nested in this class. Reading it before it is set throws.
         */
        @SerializedName("serie")
        lateinit var serie: Serie
            private set

        @SerializedName("sexe")
        private lateinit var sexe: String

        /**
         * The JSON key "valide" maps to isValide. toString prints it back as "valide=".
         */
        @SerializedName("valide")
        var isValide: Boolean = false
            private set

        /**
         * Compares echelon and id first, then libelle or nature, then serie or sexe, and finally
         * isValide.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ClassementAdversaire) return false

            val that = o as ClassementAdversaire?

            if (echelon != that!!.echelon) return false
            if (id != that.id) return false
            if (if (libelle != that.libelle)
                    true
                else
                    nature != that.nature
            )
                return false
            // Calls ClassementAdversaire.Serie.equals before comparing the private sexe field.
            if (if (serie != that.serie)
                    true
                else
                    sexe != that.sexe
            )
                return false
            return isValide == that.isValide

        }

        /**
         * Seeds the hash with echelon. Worked example: echelon 3 and id 7 give 31*3+7 = 100 before
         * libelle is folded in.
         */
        override fun hashCode(): Int {
            var result = echelon
            result = 31 * result + id
            result = 31 * result + libelle.hashCode()
            result = 31 * result + nature.hashCode()
            result = 31 * result + serie.hashCode()
            result = 31 * result + sexe.hashCode()
            result = 31 * result + if (isValide) 1 else 0
            return result
        }

        override fun toString(): String {
            return "ClassementAdversaire(" +
                    "echelon=" + echelon +
                    ", id=" + id +
                    ", libelle=" + libelle +
                    ", nature=" + nature +
                    ", serie=" + serie +
                    ", sexe=" + sexe +
                    ", valide=" + isValide +
                    ")"
        }

        /**
         * Unlike the other Serie classes, all three fields here have public getters.
         */
        class Serie {
            @SerializedName("code")
            lateinit var code: String
                private set

            @SerializedName("libelle")
            lateinit var libelle: String
                private set

            @SerializedName("valide")
            var isValide: Boolean = false
                private set

            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is Serie) return false

                // The local serie is the object being compared against.
                val serie = o as Serie?

                if (code != serie!!.code) return false
                // Returns false when libelle differs; otherwise the result depends on isValide.
                return if (libelle != serie.libelle)
                    false
                else
                    isValide == serie.isValide

            }

            /**
             * The result is 961*code.hashCode() + 31*libelle.hashCode() + (isValide ? 1 : 0),
             * wrapped to Int.
             */
            override fun hashCode(): Int {
                var result = code.hashCode()
                result = 31 * result + libelle.hashCode()
                result = 31 * result + if (isValide) 1 else 0
                return result
            }

            /**
             * Prints isValide under the JSON name "valide".
             */
            override fun toString(): String {
                return "Serie(" +
                        "code=" + code +
                        ", libelle=" + libelle +
                        ", valide=" + isValide +
                        ")"
            }
        }
    }

    /**
     * Seventeen fields, of which only libelle is readable. createTime, updateTime, createUser and
     * updateUser all take part in equality and in the hash.
     */
    class ConditionsJeu {

        @SerializedName("code")
        private lateinit var code: String

        @SerializedName("codeClubProprietaire")
        private lateinit var codeClubProprietaire: String

        @SerializedName("codeCouleur")
        private lateinit var codeCouleur: String

        @SerializedName("createTime")
        private lateinit var createTime: String

        @SerializedName("createUser")
        private var createUser: Int = 0

        /**
         * A Double compared with Double.compare and hashed from its bit pattern, the same as
         * longueurCourt.
         */
        @SerializedName("hauteurFilet")
        private var hauteurFilet: Double = 0.0

        /**
         * Public lateinit. Reading it before Gson sets it throws.
         */
        @SerializedName("libelle")
        lateinit var libelle: String
            private set

        @SerializedName("longueurCourt")
        private var longueurCourt: Double = 0.0

        @SerializedName("millesimePivot")
        private var millesimePivot: Int = 0

        @SerializedName("saisieClassementApresPivot")
        private var saisieClassementApresPivot: Boolean = false

        @SerializedName("saisieClassementAvantPivot")
        private var saisieClassementAvantPivot: Boolean = false

        @SerializedName("saisieNiveauApresPivot")
        private var saisieNiveauApresPivot: Boolean = false

        @SerializedName("saisieNiveauAvantPivot")
        private var saisieNiveauAvantPivot: Boolean = false

        @SerializedName("typeBalle")
        private lateinit var typeBalle: String

        @SerializedName("updateTime")
        private lateinit var updateTime: String

        @SerializedName("updateUser")
        private var updateUser: Int = 0

        @SerializedName("valide")
        private var valide: Boolean = false

        /**
         * Returns false at the first differing field; string fields are compared by content.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is ConditionsJeu) return false

            val that = o as ConditionsJeu?

            if (code != that!!.code) return false
            if (codeClubProprietaire != that.codeClubProprietaire) return false
            if (codeCouleur != that.codeCouleur) return false
            if (createTime != that.createTime) return false
            if (createUser != that.createUser) return false
            // Returns false if hauteurFilet differs by Double.compare, or if libelle differs.
            if (if (java.lang.Double.compare(that.hauteurFilet, hauteurFilet) != 0)
                    true
                else
                    libelle != that.libelle
            )
                return false
            // With Double.compare, NaN matches NaN here and 0.0 does not match -0.0.
            if (java.lang.Double.compare(that.longueurCourt, longueurCourt) != 0) return false
            if (millesimePivot != that.millesimePivot) return false
            if (saisieClassementApresPivot != that.saisieClassementApresPivot) return false
            if (saisieClassementAvantPivot != that.saisieClassementAvantPivot) return false
            if (saisieNiveauApresPivot != that.saisieNiveauApresPivot) return false
            if (saisieNiveauAvantPivot != that.saisieNiveauAvantPivot) return false
            if (typeBalle != that.typeBalle) return false
            if (updateTime != that.updateTime) return false
            if (updateUser != that.updateUser) return false
            return valide == that.valide

        }

        /**
         * Uses the same 31-polynomial as the other classes. It also reuses one Long temp for both
         * Double fields, so each fold must use temp right after it is assigned.
         */
        override fun hashCode(): Int {
            var result: Int
            var temp: Long
            result = code.hashCode()
            result = 31 * result + codeClubProprietaire.hashCode()
            result = 31 * result + codeCouleur.hashCode()
            result = 31 * result + createTime.hashCode()
            result = 31 * result + createUser
            // Folds hauteurFilet: XOR of the high and low 32 bits of its IEEE pattern, truncated
            // to an Int. 0.0 gives 0.
            temp = java.lang.Double.doubleToLongBits(hauteurFilet)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + libelle.hashCode()
            // temp is overwritten here with longueurCourt's bits, after hauteurFilet's value has
            // already been folded in.
            temp = java.lang.Double.doubleToLongBits(longueurCourt)
            result = 31 * result + (temp xor temp.ushr(32)).toInt()
            result = 31 * result + millesimePivot
            result = 31 * result + if (saisieClassementApresPivot) 1 else 0
            result = 31 * result + if (saisieClassementAvantPivot) 1 else 0
            result = 31 * result + if (saisieNiveauApresPivot) 1 else 0
            result = 31 * result + if (saisieNiveauAvantPivot) 1 else 0
            result = 31 * result + typeBalle.hashCode()
            result = 31 * result + updateTime.hashCode()
            result = 31 * result + updateUser
            result = 31 * result + if (valide) 1 else 0
            return result
        }

        /**
         * Prints all seventeen fields in declaration order. It throws if any lateinit string field
         * is unset.
         */
        override fun toString(): String {
            return "ConditionsJeu(" +
                    "code=" + code +
                    ", codeClubProprietaire=" + codeClubProprietaire +
                    ", codeCouleur=" + codeCouleur +
                    ", createTime=" + createTime +
                    ", createUser=" + createUser +
                    ", hauteurFilet=" + hauteurFilet +
                    ", libelle=" + libelle +
                    ", longueurCourt=" + longueurCourt +
                    ", millesimePivot=" + millesimePivot +
                    ", saisieClassementApresPivot=" + saisieClassementApresPivot +
                    ", saisieClassementAvantPivot=" + saisieClassementAvantPivot +
                    ", saisieNiveauApresPivot=" + saisieNiveauApresPivot +
                    ", saisieNiveauAvantPivot=" + saisieNiveauAvantPivot +
                    ", typeBalle=" + typeBalle +
                    ", updateTime=" + updateTime +
                    ", updateUser=" + updateUser +
                    ", valide=" + valide +
                    ")"
        }
    }
}
