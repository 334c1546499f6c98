/*
 * Holds one group record parsed from JSON by Gson. The record carries its period, club, membership
 * year, students and teachers with their person details, interruptions, recurring court bookings
 * and one-off court bookings. Each @SerializedName gives the JSON key that fills a property. Every
 * property starts with a default, so a key missing from the payload keeps that default: an empty
 * string, zero, false, an empty list, a default nested object, or null for the three nullable
 * person fields. Every class here overrides equals, hashCode and toString over all of its own
 * fields, private ones included, so a comparison walks the whole nested tree.
 */
package com.beldalix.tenup.coach.framework.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class through its no-argument constructor, which runs the property
 * initializers, and then writes every field whose key appears in the JSON, read-only vals
 * included. Only the public vals can be read from outside. The private fields are read only by
 * equals, hashCode and toString.
 */
class CoachMyGroupsItemNetworkModel {

    /**
     * If "anneeAdhesion" is absent, this stays a fresh AdhesionYear whose year is 0. Callers
     * therefore cannot tell a missing year apart from a year of 0 by this value alone.
     */
    @SerializedName("anneeAdhesion")
    val adhesionYear = AdhesionYear()

    @SerializedName("club")
    val club: Club = Club()

    /**
     * This is a separate key from club.code and adhesionYear's own codeClub. Nothing here checks
     * that the three agree, and each one takes part in equality on its own.
     */
    @SerializedName("codeClub")
    private val codeClub = ""

    /**
     * start and end stay as the raw JSON strings with no parsing or validation. They are compared
     * as text, so two spellings of the same moment make two records unequal.
     */
    @SerializedName("debut")
    val start = ""

    /**
     * Defaults to an empty list when "eleves" is absent. Order matters for equals, so the same
     * students in a different order give unequal records.
     */
    @SerializedName("eleves")
    val students: List<Student> = emptyList()

    @SerializedName("enseignants")
    val teachers: List<Teacher> = emptyList()

    @SerializedName("fin")
    val end = ""

    /**
     * 0 is both the default and a possible real value, so 0 does not show on its own that "id" was
     * missing.
     */
    @SerializedName("id")
    val id = 0

    /**
     * Read from its own key, apart from adhesionYear.id. Nothing in this class keeps the two ids
     * consistent.
     */
    @SerializedName("idAnneeAdhesion")
    private val adhesionYearId = 0

    @SerializedName("interruptions")
    private val interruptions: List<Interruption> = emptyList()

    @SerializedName("libelle")
    val label = ""

    /**
     * reservations holds Booking entries (weekday and times) and uniqueBooking holds UniqueBooking
     * entries (a dated slot). They come from two different keys and are never merged here.
     */
    @SerializedName("reservations")
    private val reservations: List<Booking> = emptyList()

    @SerializedName("reservationsPonctuelles")
    private val uniqueBooking: List<UniqueBooking> = emptyList()

    /**
     * Returns true at once for the same instance and false for any other type. It then compares
     * field by field and stops at the first difference. Nested objects and lists use their own
     * equals, so the check descends to the leaves of Court and Ranking. Any field added to the
     * class must be added here and in hashCode, or equal objects could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoachMyGroupsItemNetworkModel) return false

        if (adhesionYear != other.adhesionYear) return false
        if (club != other.club) return false
        if (codeClub != other.codeClub) return false
        if (start != other.start) return false
        // List inequality is checked element by element with each element's equals. The lists must
        // have the same size and order, and two empty lists are equal.
        if (students != other.students) return false
        if (teachers != other.teachers) return false
        if (end != other.end) return false
        if (id != other.id) return false
        if (adhesionYearId != other.adhesionYearId) return false
        if (interruptions != other.interruptions) return false
        if (label != other.label) return false
        if (reservations != other.reservations) return false
        if (uniqueBooking != other.uniqueBooking) return false

        return true
    }

    /**
     * Builds the hash as a base-31 polynomial over the same thirteen fields equals compares. Equal
     * records therefore always give equal hashes. Int arithmetic wraps silently on overflow, which
     * is harmless because only equality of hashes matters.
     */
    override fun hashCode(): Int {
        var result = adhesionYear.hashCode()
        result = 31 * result + club.hashCode()
        result = 31 * result + codeClub.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + students.hashCode()
        result = 31 * result + teachers.hashCode()
        result = 31 * result + end.hashCode()
        // Int fields are added as they are, without calling hashCode, since an Int's hash is its
        // own value.
        result = 31 * result + id
        result = 31 * result + adhesionYearId
        result = 31 * result + interruptions.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + reservations.hashCode()
        result = 31 * result + uniqueBooking.hashCode()
        return result
    }

    /**
     * Interpolation calls toString on every nested object and list. The text therefore grows with
     * the number of students, teachers and bookings, and it includes the private fields, among
     * them the email and mobile values of each person.
     */
    override fun toString(): String {
        return "CoachMyGroupsItemNetworkModel(adhesionYear=$adhesionYear, club=$club, codeClub=$codeClub, start=$start, students=$students, teachers=$teachers, end=$end, id=$id, adhesionYearId=$adhesionYearId, interruptions=$interruptions, label=$label, reservations=$reservations, uniqueBooking=$uniqueBooking)"
    }


    /**
     * Membership year nested under "anneeAdhesion". Only year is public. codeClub, start, end and
     * id take part only in equality, hashing and the string form.
     */
    class AdhesionYear {
        @SerializedName("annee")
        val year = 0

        @SerializedName("codeClub")
        private val codeClub = ""

        @SerializedName("debut")
        private val start = ""

        @SerializedName("fin")
        private val end = ""

        @SerializedName("id")
        private val id = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdhesionYear) return false

            if (year != other.year) return false
            if (codeClub != other.codeClub) return false
            if (start != other.start) return false
            if (end != other.end) return false
            if (id != other.id) return false

            return true
        }

        /**
         * Seeds the hash with the Int year, then folds in each field with multiplier 31, in the
         * same order equals checks them.
         */
        override fun hashCode(): Int {
            var result = year
            result = 31 * result + codeClub.hashCode()
            result = 31 * result + start.hashCode()
            result = 31 * result + end.hashCode()
            result = 31 * result + id
            return result
        }

        override fun toString(): String {
            return "AdhesionYear(year=$year, codeClub=$codeClub, start=$start, end=$end, id=$id)"
        }
    }

    /**
     * Club reference with a code and a name, both public and both empty strings by default.
     */
    class Club {
        @SerializedName("code")
        val code = ""

        @SerializedName("nom")
        val name = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Club) return false

            if (code != other.code) return false
            if (name != other.name) return false

            return true
        }

        /**
         * Worked example: with code "A" and name "B", the result is 65, then 31*65+66 = 2081.
         */
        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString(): String {
            return "Club(code=$code, name=$name)"
        }
    }

    /**
     * Student entry: a member id, a person record and four visibility flags. The flags are private
     * and are used only in equality, hashing and toString.
     */
    class Student{
        @SerializedName("idMembre")
        val idMember = 0

        /**
         * Defaults to an empty StudentPerson, so the nested age, level and ranking start as null.
         */
        @SerializedName("personne")
        val person = StudentPerson()

        @SerializedName("publication")
        private val publication = false

        @SerializedName("publicationEmail")
        private val publicationEmail = false

        @SerializedName("publicationNom")
        private val publicationName = false

        @SerializedName("publicationTelephone")
        private val publicationPhone = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Student) return false

            if (idMember != other.idMember) return false
            if (person != other.person) return false
            if (publication != other.publication) return false
            if (publicationEmail != other.publicationEmail) return false
            if (publicationName != other.publicationName) return false
            if (publicationPhone != other.publicationPhone) return false

            return true
        }

        /**
         * Each Boolean adds 1 for true and 0 for false. For example, flags (true, false, false,
         * true) after the person hash add 1, then 0, then 0, then 1 at each multiply-by-31 step.
         */
        override fun hashCode(): Int {
            var result = idMember
            result = 31 * result + person.hashCode()
            result = 31 * result + (if (publication) 1 else 0)
            result = 31 * result + (if (publicationEmail) 1 else 0)
            result = 31 * result + (if (publicationName) 1 else 0)
            result = 31 * result + (if (publicationPhone) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Student(idMember=$idMember, person=$person, publication=$publication, publicationEmail=$publicationEmail, publicationName=$publicationName, publicationPhone=$publicationPhone)"
        }

        /**
         * Person details of a student. age, level and ranking are the only nullable fields here,
         * so callers must handle null for them even though the other fields always have defaults.
         */
        class StudentPerson{
            @SerializedName("ageSportif")
            val age: Int? = null

            @SerializedName("cnil1")
            private val cnil1 = false

            @SerializedName("email")
            private val email = ""

            @SerializedName("prenom")
            val firstName = ""

            @SerializedName("idPersonne")
            val idPerson = 0

            /**
             * Compared and hashed through LevelNetworkModel's own equals and hashCode. Any change
             * to those methods changes whether two students compare equal.
             */
            @SerializedName("niveau")
            val level: LevelNetworkModel? = null

            @SerializedName("portable")
            private val mobile = ""

            @SerializedName("nom")
            val name = ""

            @SerializedName("classement")
            val ranking: Ranking? = null

            /**
             * Checks all nine fields, in a different order from their declarations. Kotlin's != is
             * null-safe on the nullable fields: two nulls are equal, and null against a value is
             * unequal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StudentPerson) return false

                if (ranking != other.ranking) return false
                if (level != other.level) return false
                if (cnil1 != other.cnil1) return false
                if (email != other.email) return false
                if (idPerson != other.idPerson) return false
                if (name != other.name) return false
                if (mobile != other.mobile) return false
                if (firstName != other.firstName) return false
                if (age != other.age) return false

                return true
            }

            override fun hashCode(): Int {
                // A null ranking adds 0 to the seed. A null and a ranking whose hash happens to be
                // 0 can collide here, but equals still tells them apart.
                var result = ranking?.hashCode() ?: 0
                result = 31 * result + (level?.hashCode() ?: 0)
                result = 31 * result + (if (cnil1) 1 else 0)
                result = 31 * result + email.hashCode()
                result = 31 * result + idPerson
                result = 31 * result + name.hashCode()
                result = 31 * result + mobile.hashCode()
                result = 31 * result + firstName.hashCode()
                // A null age adds the same 0 as an age of 0. Only equals separates those two
                // cases.
                result = 31 * result + (age ?: 0)
                return result
            }

            override fun toString(): String {
                return "StudentPerson(ranking=$ranking, level=$level, cnil1=$cnil1, email=$email, idPerson=$idPerson, name=$name, mobile=$mobile, firstName=$firstName, age=$age)"
            }

            /**
             * Ranking details of a student. serie defaults to a fresh Serie rather than null, so
             * it can be read without a null check once a Ranking exists.
             */
            class Ranking {
                @SerializedName("echelon")
                val echelon = 0

                @SerializedName("id")
                val id = 0

                @SerializedName("libelle")
                val label = ""

                @SerializedName("nature")
                private val nature = ""

                @SerializedName("serie")
                val serie = Serie()

                @SerializedName("sexe")
                private val gender = ""

                @SerializedName("valide")
                val valid = false

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Ranking) return false

                    if (echelon != other.echelon) return false
                    if (id != other.id) return false
                    if (label != other.label) return false
                    if (nature != other.nature) return false
                    if (serie != other.serie) return false
                    if (gender != other.gender) return false
                    if (valid != other.valid) return false

                    return true
                }

                /**
                 * Folds echelon, id, the label and nature strings, the serie hash, the gender
                 * string and the valid flag, in the order equals checks them.
                 */
                override fun hashCode(): Int {
                    var result = echelon
                    result = 31 * result + id
                    result = 31 * result + label.hashCode()
                    result = 31 * result + nature.hashCode()
                    result = 31 * result + serie.hashCode()
                    result = 31 * result + gender.hashCode()
                    result = 31 * result + (if (valid) 1 else 0)
                    return result
                }

                override fun toString(): String {
                    return "Ranking(echelon=$echelon, id=$id, label=$label, nature=$nature, serie=$serie, gender=$gender, valid=$valid)"
                }

                /**
                 * Code, label and validity of a ranking series. Every field is public and has a
                 * default.
                 */
                class Serie {
                    @SerializedName("code")
                    val code = ""

                    @SerializedName("libelle")
                    val label = ""

                    @SerializedName("valide")
                    val valid = false

                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is Serie) return false

                        if (code != other.code) return false
                        if (label != other.label) return false
                        if (valid != other.valid) return false

                        return true
                    }

                    /**
                     * Worked example: with code "A", label "B" and valid true, the result is 65,
                     * then 31*65+66 = 2081, then 31*2081+1 = 64512.
                     */
                    override fun hashCode(): Int {
                        var result = code.hashCode()
                        result = 31 * result + label.hashCode()
                        result = 31 * result + (if (valid) 1 else 0)
                        return result
                    }

                    override fun toString(): String {
                        return "Serie(code=$code, label=$label, valid=$valid)"
                    }
                }
            }
        }
    }

    /**
     * Teacher entry. cnil1 appears both here and inside TeacherPerson, under keys at two JSON
     * levels. The two values are filled and compared independently.
     */
    class Teacher {
        @SerializedName("cnil1")
        val cnil1 = false

        @SerializedName("idMembre")
        val idMember = 0

        @SerializedName("personne")
        val person = TeacherPerson()

        @SerializedName("publication")
        private val publication = false

        @SerializedName("publicationEmail")
        private val publicationEmail = false

        @SerializedName("publicationNom")
        private val publicationName = false

        @SerializedName("publicationTelephone")
        private val publicationPhone = false

        /**
         * Checks all seven fields, including the nested person and the four private visibility
         * flags.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Teacher) return false

            if (cnil1 != other.cnil1) return false
            if (idMember != other.idMember) return false
            if (person != other.person) return false
            if (publication != other.publication) return false
            if (publicationEmail != other.publicationEmail) return false
            if (publicationName != other.publicationName) return false
            if (publicationPhone != other.publicationPhone) return false

            return true
        }

        override fun hashCode(): Int {
            // The seed is the Boolean cnil1 as 1 or 0, so a teacher with cnil1 true and every
            // other field at its default still gets a non-zero hash.
            var result = if (cnil1) 1 else 0
            result = 31 * result + idMember
            result = 31 * result + person.hashCode()
            result = 31 * result + (if (publication) 1 else 0)
            result = 31 * result + (if (publicationEmail) 1 else 0)
            result = 31 * result + (if (publicationName) 1 else 0)
            result = 31 * result + (if (publicationPhone) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Teacher(cnil1=$cnil1, idMember=$idMember, person=$person, publication=$publication, publicationEmail=$publicationEmail, publicationName=$publicationName, publicationPhone=$publicationPhone)"
        }

        /**
         * Person details of a teacher. It has the same identity, name and contact keys as
         * StudentPerson but no age, level or ranking, and none of its fields is nullable.
         */
        class TeacherPerson {
            @SerializedName("cnil1")
            private val cnil1 = false

            @SerializedName("email")
            private val email = ""

            @SerializedName("idPersonne")
            val idPerson = 0

            @SerializedName("nom")
            val name = ""

            @SerializedName("portable")
            private val mobile = ""

            @SerializedName("prenom")
            val firstName = ""

            /**
             * Compares all six fields, including the private email and mobile. Two teachers with
             * the same idPerson but different contact data are unequal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TeacherPerson) return false

                if (cnil1 != other.cnil1) return false
                if (email != other.email) return false
                if (idPerson != other.idPerson) return false
                if (name != other.name) return false
                if (mobile != other.mobile) return false
                if (firstName != other.firstName) return false

                return true
            }

            override fun hashCode(): Int {
                var result = if (cnil1) 1 else 0
                result = 31 * result + email.hashCode()
                result = 31 * result + idPerson
                result = 31 * result + name.hashCode()
                result = 31 * result + mobile.hashCode()
                result = 31 * result + firstName.hashCode()
                return result
            }

            override fun toString(): String {
                return "TeacherPerson(cnil1=$cnil1, email=$email, idPerson=$idPerson, name=$name, mobile=$mobile, firstName=$firstName)"
            }
        }
    }

    /**
     * Interruption period kept as two raw strings. Both fields are private, so outside code can
     * only compare, hash or print an interruption.
     */
    class Interruption {
        @SerializedName("debut")
        private val start = ""

        @SerializedName("fin")
        private val end = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Interruption) return false

            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        /**
         * Worked example: start "A" and end "B" give 31*65+66 = 2081, while start "B" and end "A"
         * give 31*66+65 = 2111. Swapping the two ends changes the hash.
         */
        override fun hashCode(): Int {
            var result = start.hashCode()
            result = 31 * result + end.hashCode()
            return result
        }

        override fun toString(): String {
            return "Interruption(start=$start, end=$end)"
        }
    }

    /**
     * A single dated booking slot: a date string, start and end times, a court and other
     * equipment. All fields are private and are read only by equals, hashCode and toString.
     */
    class UniqueBooking {
        @SerializedName("autreEquipement")
        private val otherEquipment = OtherEquipment()

        @SerializedName("court")
        private val court = Court()

        @SerializedName("date")
        private val date = ""

        @SerializedName("heureDebut")
        private val startTime = ""

        @SerializedName("heureFin")
        private val endTime = ""

        @SerializedName("id")
        private val id = 0

        @SerializedName("intitule")
        private val label = ""

        /**
         * Equality includes the whole nested Court and OtherEquipment. Two bookings with the same
         * id but differing court details compare unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UniqueBooking) return false

            if (otherEquipment != other.otherEquipment) return false
            if (court != other.court) return false
            if (date != other.date) return false
            if (startTime != other.startTime) return false
            if (endTime != other.endTime) return false
            if (id != other.id) return false
            if (label != other.label) return false

            return true
        }

        override fun hashCode(): Int {
            var result = otherEquipment.hashCode()
            result = 31 * result + court.hashCode()
            result = 31 * result + date.hashCode()
            result = 31 * result + startTime.hashCode()
            result = 31 * result + endTime.hashCode()
            result = 31 * result + id
            result = 31 * result + label.hashCode()
            return result
        }

        override fun toString(): String {
            return "UniqueBooking(otherEquipment=$otherEquipment, court=$court, date=$date, startTime=$startTime, endTime=$endTime, id=$id, label=$label)"
        }
    }

    /**
     * Recurring booking with a day number, times, a court, other equipment and an active flag.
     * Unlike UniqueBooking it has no date and no id. Equality therefore depends only on these six
     * values.
     */
    class Booking {
        @SerializedName("actif")
        private val active = false

        @SerializedName("autreEquipement")
        private val otherEquipment = OtherEquipment()

        @SerializedName("court")
        private val court = Court()

        @SerializedName("heureDebut")
        private val startTime = ""

        @SerializedName("heureFin")
        private val endTime = ""

        @SerializedName("jour")
        private val day = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Booking) return false

            if (active != other.active) return false
            if (otherEquipment != other.otherEquipment) return false
            if (court != other.court) return false
            if (startTime != other.startTime) return false
            if (endTime != other.endTime) return false
            if (day != other.day) return false

            return true
        }

        /**
         * Seeds with the active flag as 1 or 0, then folds the equipment and court hashes, both
         * time strings and the Int day.
         */
        override fun hashCode(): Int {
            var result = if (active) 1 else 0
            result = 31 * result + otherEquipment.hashCode()
            result = 31 * result + court.hashCode()
            result = 31 * result + startTime.hashCode()
            result = 31 * result + endTime.hashCode()
            result = 31 * result + day
            return result
        }

        override fun toString(): String {
            return "Booking(active=$active, otherEquipment=$otherEquipment, court=$court, startTime=$startTime, endTime=$endTime, day=$day)"
        }
    }

    /**
     * Three Boolean flags under "autreEquipement", all false by default.
     */
    class OtherEquipment {
        @SerializedName("affichageFicheClub")
        private val clubInfoDisplay = false

        @SerializedName("presenceCreneau")
        private val presenceCreneau = false

        @SerializedName("visibleParAdherents")
        private val visibleByAdherents = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OtherEquipment) return false

            if (clubInfoDisplay != other.clubInfoDisplay) return false
            if (presenceCreneau != other.presenceCreneau) return false
            if (visibleByAdherents != other.visibleByAdherents) return false

            return true
        }

        /**
         * Worked example: flags (true, false, true) give 1, then 31*1+0 = 31, then 31*31+1 = 962.
         */
        override fun hashCode(): Int {
            var result = if (clubInfoDisplay) 1 else 0
            result = 31 * result + (if (presenceCreneau) 1 else 0)
            result = 31 * result + (if (visibleByAdherents) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "OtherEquipment(clubInfoDisplay=$clubInfoDisplay, presenceCreneau=$presenceCreneau, visibleByAdherents=$visibleByAdherents)"
        }
    }

    /**
     * Court details with sixteen fields, all private. couverture, nature and typePratique default
     * to fresh nested objects, so a court missing those keys still compares through their default
     * values.
     */
    class Court {
        @SerializedName("code")
        private val code = ""

        @SerializedName("couvert")
        private val couvert = false

        @SerializedName("couverture")
        private val couverture = Couverture()

        @SerializedName("eclaire")
        private val eclaire = false

        @SerializedName("homologueParLaLigue")
        private val homologueParLaLigue = false

        @SerializedName("id")
        private val id = 0

        @SerializedName("idPhoto")
        private val idPhoto = 0

        @SerializedName("miniTennis")
        private val miniTennis = false

        @SerializedName("nature")
        private val nature = Nature()

        @SerializedName("numero")
        private val numero = 0

        @SerializedName("omnisport")
        private val omnisport = false

        @SerializedName("ordreAffichage")
        private val ordreAffichage = 0

        @SerializedName("periodeAffichage")
        private val periodeAffichage = 0

        @SerializedName("presenceCreneau")
        private val presenceCreneau = false

        @SerializedName("typePratique")
        private val typePratique = TypePratique()

        @SerializedName("visibleParAdherents")
        private val visibleParAdherents = false

        /**
         * Walks all sixteen fields, recursing into Couverture, Nature (and its CategorieJeu) and
         * TypePratique. A difference in any nested code, label or flag makes two courts unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Court) return false

            if (code != other.code) return false
            if (couvert != other.couvert) return false
            if (couverture != other.couverture) return false
            if (eclaire != other.eclaire) return false
            if (homologueParLaLigue != other.homologueParLaLigue) return false
            if (id != other.id) return false
            if (idPhoto != other.idPhoto) return false
            if (miniTennis != other.miniTennis) return false
            if (nature != other.nature) return false
            if (numero != other.numero) return false
            if (omnisport != other.omnisport) return false
            if (ordreAffichage != other.ordreAffichage) return false
            if (periodeAffichage != other.periodeAffichage) return false
            if (presenceCreneau != other.presenceCreneau) return false
            if (typePratique != other.typePratique) return false
            if (visibleParAdherents != other.visibleParAdherents) return false

            return true
        }

        /**
         * The long chain of multiply-by-31 steps overflows Int for most inputs. The wrap-around is
         * silent and keeps hashes consistent with equals.
         */
        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + (if (couvert) 1 else 0)
            result = 31 * result + couverture.hashCode()
            result = 31 * result + (if (eclaire) 1 else 0)
            result = 31 * result + (if (homologueParLaLigue) 1 else 0)
            result = 31 * result + id
            result = 31 * result + idPhoto
            result = 31 * result + (if (miniTennis) 1 else 0)
            result = 31 * result + nature.hashCode()
            result = 31 * result + numero
            result = 31 * result + (if (omnisport) 1 else 0)
            result = 31 * result + ordreAffichage
            result = 31 * result + periodeAffichage
            result = 31 * result + (if (presenceCreneau) 1 else 0)
            result = 31 * result + typePratique.hashCode()
            result = 31 * result + (if (visibleParAdherents) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Court(code=$code, couvert=$couvert, couverture=$couverture, eclaire=$eclaire, homologueParLaLigue=$homologueParLaLigue, id=$id, idPhoto=$idPhoto, miniTennis=$miniTennis, nature=$nature, numero=$numero, omnisport=$omnisport, ordreAffichage=$ordreAffichage, periodeAffichage=$periodeAffichage, presenceCreneau=$presenceCreneau, typePratique=$typePratique, visibleParAdherents=$visibleParAdherents)"
        }

        /**
         * Code, label and validity of a court's coverage. These are distinct classes from
         * TypePratique and CategorieJeu, even though the fields look alike.
         */
        class Couverture {
            @SerializedName("code")
            private val code = ""

            @SerializedName("libelle")
            private val libelle = ""

            @SerializedName("valide")
            private val valide = false

            /**
             * The type check means a Couverture never equals a TypePratique or CategorieJeu
             * holding identical values.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Couverture) return false

                if (code != other.code) return false
                if (libelle != other.libelle) return false
                if (valide != other.valide) return false

                return true
            }

            override fun hashCode(): Int {
                var result = code.hashCode()
                result = 31 * result + libelle.hashCode()
                result = 31 * result + (if (valide) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "Couverture(code=$code, libelle=$libelle, valide=$valide)"
            }
        }

        /**
         * Court nature with a nested CategorieJeu that defaults to a fresh instance. A missing
         * "categorieJeu" key therefore still yields a comparable object.
         */
        class Nature {
            @SerializedName("categorieJeu")
            private val categorieJeu = CategorieJeu()

            @SerializedName("code")
            private val code = ""

            @SerializedName("libelle")
            private val libelle = ""

            @SerializedName("valide")
            private val valide = false

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Nature) return false

                if (categorieJeu != other.categorieJeu) return false
                if (code != other.code) return false
                if (libelle != other.libelle) return false
                if (valide != other.valide) return false

                return true
            }

            /**
             * The nested category hash seeds the chain, followed by the code and libelle strings
             * and the valide flag.
             */
            override fun hashCode(): Int {
                var result = categorieJeu.hashCode()
                result = 31 * result + code.hashCode()
                result = 31 * result + libelle.hashCode()
                result = 31 * result + (if (valide) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "Nature(categorieJeu=$categorieJeu, code=$code, libelle=$libelle, valide=$valide)"
            }

            /**
             * Game category nested inside Nature, with the same code, label and validity shape as
             * its siblings.
             */
            class CategorieJeu {
                @SerializedName("code")
                private val code = ""

                @SerializedName("libelle")
                private val libelle = ""

                @SerializedName("valide")
                private val valide = false

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is CategorieJeu) return false

                    if (code != other.code) return false
                    if (libelle != other.libelle) return false
                    if (valide != other.valide) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = code.hashCode()
                    result = 31 * result + libelle.hashCode()
                    result = 31 * result + (if (valide) 1 else 0)
                    return result
                }

                override fun toString(): String {
                    return "CategorieJeu(code=$code, libelle=$libelle, valide=$valide)"
                }
            }
        }

        /**
         * Court practice type. It compares and hashes exactly like Couverture but stays a separate
         * type, so its instances only ever equal other TypePratique instances.
         */
        class TypePratique {
            @SerializedName("code")
            private val code = ""

            @SerializedName("libelle")
            private val libelle = ""

            @SerializedName("valide")
            private val valide = false

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TypePratique) return false

                if (code != other.code) return false
                if (libelle != other.libelle) return false
                if (valide != other.valide) return false

                return true
            }

            override fun hashCode(): Int {
                var result = code.hashCode()
                result = 31 * result + libelle.hashCode()
                result = 31 * result + (if (valide) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "TypePratique(code=$code, libelle=$libelle, valide=$valide)"
            }
        }
    }
}
