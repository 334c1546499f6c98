/*
 * Turns one cart request into writes to the cart repository. A formula, a waiting payment and a
 * licence in the parameter each become their own addItemsToCart call, carrying the club code and
 * the override flag as replace. The calls are merged into one Completable. Parts left null add
 * nothing, and a null parameter yields an error Completable. The worker and UI schedulers are
 * handed to the CompletableUseCase base class.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.utils.orFalse
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject
import timber.log.Timber

class AddItemToCartUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    val cartRepository: CartRepository
) : CompletableUseCase<AddItemToCartUseCase.Param>(worker, ui) {

    /**
     * memberId and override have no defaults and must always be given. The item fields default to
     * null, so a caller fills only the items it wants added.
     */
    data class Param(
        val codeClub: String,
        val formule: GetClubMetaOffersUseCase.Formule? = null,
        val formulaPrice: Double? = null,
        val products: List<Any>? = null,
        val waitingPayment: GetUserPaymentsUseCase.PaymentItem? = null,
        val memberId: String?,
        val override: Boolean,
        val licence: Licence? = null
    )

    /**
     * Caller-side licence data, copied field by field into CartRepository.Licence. idTarif fills
     * both the cart item id and its idTarif, and idMember is used instead of Param.memberId.
     */
    data class Licence(
        val codeNature: String,
        val codeType: String,
        val idCategorie: Int,
        val idPersonne: Long,
        val idTarif: String,
        val millesime: Int,
        val montant: Double,
        val libelle: String,
        val idMember: String?,
        val idCRM: String?,
    )


    /**
     * Builds the result from a null check followed by one merged Completable.
     */
    override fun createObservable(param: Param?): Completable {
        return if (param == null) {
            Completable.error(IllegalArgumentException("Param cannot be null"))
        } else {
            Timber.i(" AddItemToCartUseCase $param")
            // The addItemsToCart calls run while the list is built, and the Completables they
            // return are subscribed later. merge subscribes to all of them at once, completes only
            // after every one completes, and fails with the first error. The writes therefore have
            // no fixed order between them.
            val completableCartItems = Completable.merge(
                listOfNotNull(
                    param.formule?.run {
                        // Inside run the receiver is the formula, so the bare id, idTarif and
                        // tarifLabel below come from param.formule.
                        Timber.d( "AddItemToCartUseCase ${param.formule.paiementEnPlusieursFois}")
                        // montant takes param.formulaPrice, not a price from the formula itself.
                        // season is the millesime as text, for example 2024 becomes "2024". A null
                        // idCrm is sent as an empty string.
                        cartRepository.addItemsToCart(
                            listOf(
                                CartRepository.Formula(
                                    id =  id,
                                    codeClub =  param.codeClub,
                                    idMembre =  param.memberId,
                                    idTarif = idTarif,
                                    tarifLabel = tarifLabel,
                                    montant = param.formulaPrice,
                                    season =  param.formule.millesime.toString(),
                                    paiementEnLigne =  param.formule.paiementEnLigne,
                                    paiementEnPlusieursFois =  param.formule.paiementEnPlusieursFois,
                                    validationParLeClub = param.formule.validationParLeClub,
                                    type = param.formule.type,
                                    idCrm = param.formule.idCrm ?: "",
                                    idJustificatif = param.formule.idJustificatif,
                                    quantity = param.formule.quantity,
                                    tarifAmount = param.formule.tarifAmount,
                                    invitation = param.formule.invitationLabel,
                                    stock = param.formule.stock,
                                    quantiteMaxParPersonne = param.formule.quantiteMaxParPersonne,
                                    comment = param.formule.comment
                                )
                            ),
                            codeClub = param.codeClub,
                            replace = param.override
                        )
                    } ?: Completable.complete(),
                    param.waitingPayment?.run {
                        // The numeric payment id is sent as a string. Null paiementEnLigne or
                        // paiementEnPlusieursFois flags become false through orFalse.
                        cartRepository.addItemsToCart(
                            listOf(
                                CartRepository.WaitingPayment(
                                    id = id.toString(),
                                    codeClub = param.codeClub,
                                    idMembre =  param.memberId,
                                    label = label,
                                    montant =  totalAmount,
                                    dueDate = dueDate,
                                    paiementEnLigne = paiementEnLigne.orFalse(),
                                    paiementEnPlusieursFois = paiementEnPlusieursFois.orFalse(),
                                    reference = reference
                                )
                            ),
                            codeClub = param.codeClub,
                            replace = param.override
                        )
                    } ?: Completable.complete(),
                    param.licence?.let { licence ->
                        cartRepository.addItemsToCart(
                            listOf(
                                CartRepository.Licence(
                                    id = licence.idTarif,
                                    codeClub = param.codeClub,
                                    idMembre =  licence.idMember,
                                    idTarif = licence.idTarif,
                                    label = licence.libelle,
                                    montant = licence.montant,
                                    codeNature = licence.codeNature,
                                    codeType = licence.codeType,
                                    idCategorie = licence.idCategorie,
                                    idPersonne = licence.idPersonne,
                                    millesime = licence.millesime,
                                    idCrm = licence.idCRM
                                )
                            ),
                            codeClub = param.codeClub,
                            replace = param.override
                        )
                    }
                )
            )
            // Returned as is: nothing merged above is subscribed until the caller subscribes.
            completableCartItems
        }
    }
}
