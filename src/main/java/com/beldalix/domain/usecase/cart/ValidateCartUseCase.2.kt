package com.beldalix.domain.usecase.cart

import com.beldalix.domain.model.cart.Achats
import com.beldalix.domain.model.cart.CartValidationBody
import com.beldalix.domain.model.cart.CartValidationResponse
import com.beldalix.domain.model.cart.FormuleLicences
import com.beldalix.domain.model.cart.FormulesItem
import com.beldalix.domain.repository.CartRepository

/**
 * Permet d'encoder un Corps de requête pour l'appel au Service de validation du paiement
 * @param nonWaitingCartFormulasItems La liste des formules hors formules en attente.
 * @param nonWaitingCartLicencesItems La liste des licences hors licences en attente.
 * */
internal fun createCartValidationBody(
    nonWaitingCartFormulasItems: List<CartRepository.CartItem>,
    nonWaitingCartLicencesItems: List<CartRepository.Licence>,
    idCrm: String?,
    codeClub: String,
    amount: Double,
    label: String?,
    street: String?,
    postalCode: String?,
    city: String?,
    firstName: String?,
    lastName: String?,
    civility: String?,
    birthDate: String?,
    countryCode: String?,
    includeRanking: Boolean
): CartValidationBody {

    // Builds one FormulesItem per cart item, in cart order; an empty list gives an empty formules
    // array.
    val formulas: ArrayList<FormulesItem> = ArrayList()
    nonWaitingCartFormulasItems.forEach { cartItem ->
        val formulesItem = when (cartItem) {
            is CartRepository.Formula -> {
                // When the formula belongs to the connected member (same idCrm), it is sent with
                // idCrm; otherwise it is sent with the member id. The two keys are never both set.
                if (idCrm == cartItem.idCrm) {
                    FormulesItem(
                        idFormule = cartItem.id,
                        millesime = cartItem.season,
                        idCrm = cartItem.idCrm,
                        idJustificatif = cartItem.idJustificatif,
                        quantite = cartItem.quantity,
                        serial = cartItem.comment
                    )
                } else {
                    // Formula bought for another member: identified by idMembre, not idCrm.
                    FormulesItem(
                        idFormule = cartItem.id,
                        millesime = cartItem.season,
                        idMembre = cartItem.memberId,
                        idJustificatif = cartItem.idJustificatif,
                        quantite = cartItem.quantity,
                        serial = cartItem.comment
                    )
                }
            }

            is CartRepository.Product -> {
                // For products, the tariff id is sent in the millesime field, and there is no
                // justificatif or serial.
                FormulesItem(
                    idFormule = cartItem.id,
                    millesime = cartItem.idTarif,
                    idMembre = cartItem.memberId,
                    quantite = cartItem.quantity
                )
            }

            else -> {
                // Any other item kind sends only id, tariff and member, so the quantity is left
                // out of the body.
                FormulesItem(
                    idFormule = cartItem.id,
                    millesime = cartItem.idTarif,
                    idMembre = cartItem.memberId
                )
            }
        }
        formulas.add(formulesItem)
    }

    // Licences are copied field by field in cart order; tarifFF requires idTarif to convert to an
    // Int.
    val licences: ArrayList<FormuleLicences> = ArrayList<FormuleLicences>()
    nonWaitingCartLicencesItems.forEach { licence ->
        licences.add(
            FormuleLicences(
                codeNature = licence.codeNature,
                codeType = licence.codeType,
                idCategorie = licence.idCategorie,
                idPersonne = licence.idPersonne,
                tarifFF = licence.idTarif.toInt(),
                offreum = licence.millesime,
                prix = licence.amount
            )
        )
    }

    // serial joins the non-empty formula comments with ", ", for example "A1" and "B2" give "A1,
    // B2". It reads every item as a Formula, and civility is not sent.
    return CartValidationBody(
        panier = Achats(
            formules = formulas, licences = licences
        ),
        idMembre = idCrm,
        serial = nonWaitingCartFormulasItems.map { (it as CartRepository.Formula).comment }
            .filter { !it.isNullOrEmpty() }
            .joinToString(),
        cle = codeClub,
        montant = amount,
        urlback = "http://mat",
        domain = "CB",
        item = label ?: "???",
        firstname = firstName,
        lastname = lastName,
        city = city,
        postcode = postalCode,
        address = street,
        birth = birthDate,
        country = countryCode,
        classement = includeRanking
    )
}

/**
 * Variante de [createCartValidationBody] pour une famille
 * */
internal fun createCartValidationBodyForFamily(
    nonWaitingCartFormulasItems: List<CartRepository.CartItem>,
    nonWaitingCartLicencesItems: List<CartRepository.Licence>,
    familyForClub: GetUserMembreForClubUseCase.FamilyForClub,
    idCrm: String?,
    codeClub: String,
    amount: Double,
    label: String?,
    street: String?,
    postalCode: String?,
    city: String?,
    firstName: String?,
    lastName: String?,
    civility: String?,
    birthDate: String?,
    countryCode: String?,
    includeRanking: Boolean
): CartValidationBody {
    // Same mapping as createCartValidationBody, except that the family's user is resolved through
    // familyForClub instead of by idCrm.
    val formulas: ArrayList<FormulesItem> = ArrayList()
    nonWaitingCartFormulasItems.forEach { cartItem ->
        val formulesItem = when (cartItem) {
            is CartRepository.Formula -> {
                // If the item's member is the family's user, idCrm is sent in place of the member
                // id. first { it.isUser } throws when no family entry is flagged as the user.
                FormulesItem(
                    idFormule = cartItem.id,
                    millesime = cartItem.season,
                    idMembre = if (familyForClub.families.first { it.isUser }.idMembre == cartItem.memberId) idCrm else cartItem.memberId,
                    idJustificatif = cartItem.idJustificatif,
                    quantite = cartItem.quantity,
                    serial = cartItem.comment
                )
            }

            is CartRepository.Product -> {
                FormulesItem(
                    idFormule = cartItem.id,
                    millesime = cartItem.idTarif,
                    idMembre = cartItem.memberId,
                    quantite = cartItem.quantity
                )
            }

            else -> {
                // Applies the same user substitution as for formulas, so the family must contain a
                // user entry here as well.
                FormulesItem(
                    idFormule = cartItem.id,
                    millesime = cartItem.idTarif,
                    idMembre = if (familyForClub.families.first { it.isUser }.idMembre == cartItem.memberId) idCrm else cartItem.memberId
                )
            }
        }
        formulas.add(formulesItem)
    }
    val licences: ArrayList<FormuleLicences> = ArrayList<FormuleLicences>()
    nonWaitingCartLicencesItems.forEach { licence ->
        licences.add(
            FormuleLicences(
                codeNature = licence.codeNature,
                codeType = licence.codeType,
                idCategorie = licence.idCategorie,
                idPersonne = licence.idPersonne,
                tarifFF = licence.idTarif.toInt(),
                offreum = licence.millesime,
                prix = licence.amount
            )
        )
    }
    // The member is sent under idCrm rather than idMembre, and comments are joined without
    // filtering, so null or empty ones also appear in serial.
    return CartValidationBody(
        panier = Achats(
            formules = formulas, licences = licences
        ),
        idCrm = idCrm,
        serial = nonWaitingCartFormulasItems.map { (it as CartRepository.Formula).comment }
            .joinToString(),
        cle = codeClub,
        montant = amount,
        urlback = "http://mat",
        domain = "CB",
        item = label ?: "???",
        firstname = firstName,
        lastname = lastName,
        city = city,
        postcode = postalCode,
        address = street,
        birth = birthDate,
        country = countryCode,
        classement = includeRanking
    )
}

/**
 * @return `true` si le corps de la réponse à la validation du panier est "vide" (tout est `null` ou vide).
 * */
internal fun CartValidationResponse.isEmptyResponse() =
    reference.isNullOrEmpty() && idPaiement.isNullOrEmpty() && urlPaiement.isNullOrEmpty() && echeances.isNullOrEmpty() && montant == null
