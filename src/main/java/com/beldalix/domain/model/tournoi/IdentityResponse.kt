/*
 * Holds a person's identity and club data read by Gson, each of its eighteen nullable properties
 * defaulting to null so absent JSON keys stay null. equals and hashCode are written by hand over
 * all eighteen in one fixed order, which keeps them consistent with each other, and toString
 * prints every one.
 */
package com.beldalix.domain.model.tournoi

import com.google.gson.annotations.SerializedName

/**
 * Properties are mutable vars, so changing one after the object is put in a HashSet or used as a
 * HashMap key alters its hash and lookups no longer find it.
 */
class IdentityResponse {

    @SerializedName("prenom")
    var prenom: String? = null

    @SerializedName("nom")
    var nom: String? = null

    /**
     * anneeNaissance is kept as a String and ageSportif as an Int, and neither is derived from the
     * other here.
     */
    @SerializedName("anneeNaissance")
    var anneeNaissance: String? = null

    @SerializedName("ageSportif")
    var ageSportif: Int? = null

    @SerializedName("classementNd")
    var classementNd: Boolean? = null

    @SerializedName("codeClub")
    var codeClub: String? = null

    /**
     * dernierMillesimeLicense and millesimeLicence come from two distinct JSON keys and are
     * compared separately.
     */
    @SerializedName("dernierMillesimeLicense")
    var dernierMillesimeLicense: String? = null

    /**
     * Because groupes is a nullable List, null and an empty list count as different values for
     * equals.
     */
    @SerializedName("groupes")
    var groupes: List<String>? = null

    @SerializedName("mail")
    var mail: String? = null

    @SerializedName("millesimeLicence")
    var millesimeLicence: String? = null

    @SerializedName("nomClub")
    var nomClub: String? = null

    @SerializedName("numeroLicence")
    var numeroLicence: String? = null

    @SerializedName("optinCNIL1")
    var optinCNIL1: String? = null

    @SerializedName("photo")
    var photo: String? = null

    @SerializedName("telephone")
    var telephone: String? = null

    @SerializedName("ville")
    var ville: String? = null

    @SerializedName("niveauGalaxie")
    var niveauGalaxie: String? = null

    @SerializedName("idNiveauGalaxie")
    var idNiveauGalaxie: Int? = null

    /**
     * Returns false at the first property that differs, using == so two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentityResponse) return false

        if (this.prenom != other.prenom) return false
        if (this.nom != other.nom) return false
        if (this.anneeNaissance != other.anneeNaissance) return false
        if (this.ageSportif != other.ageSportif) return false
        if (this.classementNd != other.classementNd) return false
        if (this.codeClub != other.codeClub) return false
        if (this.dernierMillesimeLicense != other.dernierMillesimeLicense) return false
        // List equality compares groupes element by element in order, so the same groups in
        // another order are unequal.
        if (this.groupes != other.groupes) return false
        if (this.mail != other.mail) return false
        if (this.millesimeLicence != other.millesimeLicence) return false
        if (this.nomClub != other.nomClub) return false
        if (this.numeroLicence != other.numeroLicence) return false
        if (this.optinCNIL1 != other.optinCNIL1) return false
        if (this.photo != other.photo) return false
        if (this.telephone != other.telephone) return false
        if (this.ville != other.ville) return false
        if (this.niveauGalaxie != other.niveauGalaxie) return false
        if (this.idNiveauGalaxie != other.idNiveauGalaxie) return false

        return true
    }

    /**
     * Each step computes 31*result plus the property's hash, with null adding 0; with only
     * idNiveauGalaxie = 5 set the result is 5, and with only ville set to hash h it is 961*h,
     * wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = 0

        result = 31 * result + (this.prenom?.hashCode() ?: 0)
        result = 31 * result + (this.nom?.hashCode() ?: 0)
        result = 31 * result + (this.anneeNaissance?.hashCode() ?: 0)
        result = 31 * result + (this.ageSportif?.hashCode() ?: 0)
        result = 31 * result + (this.classementNd?.hashCode() ?: 0)
        result = 31 * result + (this.codeClub?.hashCode() ?: 0)
        result = 31 * result + (this.dernierMillesimeLicense?.hashCode() ?: 0)
        result = 31 * result + (this.groupes?.hashCode() ?: 0)
        result = 31 * result + (this.mail?.hashCode() ?: 0)
        result = 31 * result + (this.millesimeLicence?.hashCode() ?: 0)
        result = 31 * result + (this.nomClub?.hashCode() ?: 0)
        result = 31 * result + (this.numeroLicence?.hashCode() ?: 0)
        result = 31 * result + (this.optinCNIL1?.hashCode() ?: 0)
        result = 31 * result + (this.photo?.hashCode() ?: 0)
        result = 31 * result + (this.telephone?.hashCode() ?: 0)
        result = 31 * result + (this.ville?.hashCode() ?: 0)
        result = 31 * result + (this.niveauGalaxie?.hashCode() ?: 0)
        result = 31 * result + (this.idNiveauGalaxie?.hashCode() ?: 0)

        return result
    }


    /**
     * Prints every property, including mail, telephone and photo, so any log of this object
     * carries them.
     */
    override fun toString(): String {
        return "IdentityResponse(prenom=$prenom, nom=$nom, anneeNaissance=$anneeNaissance, ageSportif=$ageSportif, classementNd=$classementNd, codeClub=$codeClub, dernierMillesimeLicense=$dernierMillesimeLicense, groupes=$groupes, mail=$mail, millesimeLicence=$millesimeLicence, nomClub=$nomClub, numeroLicence=$numeroLicence, optinCNIL1=$optinCNIL1, photo=$photo, telephone=$telephone, ville=$ville, niveauGalaxie=$niveauGalaxie, idNiveauGalaxie=$idNiveauGalaxie)"
    }
}
