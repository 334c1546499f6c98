/*
 * Submits a pre-registration for one formula at a club as a two-step cart flow for the current
 * user. It loads the user through GetUserUseCase, sends a payment body through payCart, and then
 * sends a validation body whose amount comes from the first item payCart returned, so the two
 * calls must run in that order. The validation response is checked for emptiness and turned into a
 * Result, and the nested Parcelable types carry the payment details to the caller. Running it
 * through execute in SingleUseCase subscribes on the worker scheduler and delivers on the UI
 * scheduler.
 */
package com.beldalix.domain.usecase

import android.os.Parcel
import android.os.Parcelable
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.cart.Achats
import com.beldalix.domain.model.cart.CartPaymentBody
import com.beldalix.domain.model.cart.CartValidationBody
import com.beldalix.domain.model.cart.FormulesItem
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.cart.ValidateCartUseCase
import com.beldalix.domain.usecase.cart.isEmptyResponse
import com.beldalix.utils.toIsoParisFromDate
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class SendPreInscriptionUseCase @Inject constructor(
    private val cartRepository: CartRepository,
    private val userUseCase: GetUserUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
) : SingleUseCase<SendPreInscriptionUseCase.Param, SendPreInscriptionUseCase.Result>(
    worker = worker,
    ui = ui,
) {
    /**
     * The payment body and the validation body both get the same codeClub, idTarif, idFormule and
     * commentaire; skipPayment only decides what Result carries.
     */
    data class Param(
        val codeClub: String,
        val idTarif: String,
        val idFormule: String,
        val commentaire: String,
        val skipPayment: Boolean
    )

    /**
     * cartValidationResponse is null exactly when skipPayment is true; otherwise it holds the
     * converted validation response.
     */
    data class Result(
        val skipPayment: Boolean,
        val cartValidationResponse: CartValidationResponse?
    )

    override fun createObservable(param: Param?): Single<Result> {
        /**
         * A null param fails the Single with IllegalArgumentException before any user or
         * repository call is made.
         */
        param ?: return Single.error(IllegalArgumentException("Param cannot be null"))
        return userUseCase.execute()
            .flatMap { user -> buildPaymentSingle(param, user) }
    }

    private fun buildPaymentSingle(param: Param, user: User): Single<Result> {
        // A user with no profilGdi or no idCRM throws NullPointerException here; since this runs
        // inside the flatMap of createObservable, RxJava delivers it as an error of the returned
        // Single.
        val idCRM = user.profilGdi?.idCRM!!
        return cartRepository.payCart(
            CartPaymentBody(
                achats = Achats(
                    formules = listOf(
                        FormulesItem(
                            idFormule = param.idFormule,
                            idTarif = param.idTarif,
                            idCrm = idCRM,
                            commentaire = param.commentaire
                        )
                    )
                ),
                codeClub = param.codeClub,
                idCrm = idCRM
            )
        )
            .flatMap { cartDetails -> validateCart(param, idCRM, user, cartDetails) }
            .map { cartValidationResponse ->
                toResult(param, cartValidationResponse)
            }
    }

    /**
     * Builds the validation body from the user's profile and the amount the payment step computed.
     * For example, a first cart item with montant 45.0 gives montant 45.0 here. A missing email
     * throws through !!, while a missing birth date or postal code is sent as null.
     */
    private fun validateCart(
        param: Param,
        idCRM: String,
        user: User,
        cartDetails: CartRepository.CartDetails
    ): Single<com.beldalix.domain.model.cart.CartValidationResponse> {
        // Only the first cart item is read. An empty item list throws NoSuchElementException here,
        // before validateItems is called, and that error reaches the caller as is rather than
        // through the onErrorResumeNext below.
        val cartDetailsItem = cartDetails.items.first()
        return cartRepository.validateItems(
            body = CartValidationBody(
                idCrm = idCRM,
                achats = Achats(
                    formules = listOf(
                        FormulesItem(
                            idFormule = param.idFormule,
                            idTarif = param.idTarif,
                            idCrm = idCRM,
                            commentaire = param.commentaire
                        )
                    )
                ),
                montant = cartDetailsItem.montant,
                codeClub = param.codeClub,
                email = user.profilGdi?.email!!,
                commentaire = param.commentaire,
                dateNaissance = user.profilGdi?.dateNaissance?.toIsoParisFromDate(),
                codePostal = user.profilGdi?.postalCode,
            )
        ).toSingle()
            .onErrorResumeNext { error: Throwable ->
                if (error is NoSuchElementException) {
                    // A NoSuchElementException from the validation stream means validation
                    // produced no value, and it is reported as ValidateCartEmptyResponse so
                    // callers see one error type for an empty validation; any other error passes
                    // through unchanged.
                    Single.error(ValidateCartUseCase.ValidateCartEmptyResponse())
                } else {
                    Single.error(error)
                }
            }
    }

    private fun toResult(
        param: Param,
        cartValidationResponse: com.beldalix.domain.model.cart.CartValidationResponse
    ): Result {
        // A response that isEmptyResponse reports as empty is also turned into
        // ValidateCartEmptyResponse; since it is thrown inside map, it becomes an error of the
        // Single.
        if (cartValidationResponse.isEmptyResponse()) {
            throw ValidateCartUseCase.ValidateCartEmptyResponse()
        }

        // With skipPayment the validation data is dropped; otherwise it goes through
        // toUseCaseResponse, which replaces null fields with defaults.
        return if (param.skipPayment) {
            Result(
                skipPayment = param.skipPayment,
                cartValidationResponse = null
            )
        } else {
            Result(
                skipPayment = param.skipPayment,
                cartValidationResponse = cartValidationResponse.toUseCaseResponse()
            )
        }
    }

    /**
     * Payment details handed to the caller. The parcel constructor must read fields in the same
     * order writeToParcel writes them: reference, idPaiement, urlPaiement, echeances, montant.
     */
    data class CartValidationResponse(
        val reference: String,
        val idPaiement: String,
        val urlPaiement: String,
        val echeances: List<EcheancesItem>,
        val montant: Double,
    ) : Parcelable {

        /**
         * Each string is read with !!, so a parcel holding a null string in one of those slots
         * throws NullPointerException on read.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            ArrayList<EcheancesItem>().apply {
                // The list is filled in place, using EcheancesItem's class loader so its entries
                // come back as EcheancesItem.
                parcel.readList(this, EcheancesItem::class.java.classLoader)
            },
            parcel.readDouble()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reference)
            parcel.writeString(idPaiement)
            parcel.writeString(urlPaiement)
            parcel.writeList(echeances)
            parcel.writeDouble(montant)
        }

        override fun describeContents(): Int = 0

        /**
         * Named CREATOR so the Parcelable framework finds it; createFromParcel delegates to the
         * parcel constructor above.
         */
        companion object CREATOR : Parcelable.Creator<CartValidationResponse> {
            override fun createFromParcel(parcel: Parcel): CartValidationResponse = CartValidationResponse(parcel)

            override fun newArray(size: Int): Array<CartValidationResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * One instalment. It is written as date then montant, and the parcel constructor reads it in
     * that same order.
     */
    data class EcheancesItem(
        val date: String,
        val montant: Double,
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readDouble()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(date)
            parcel.writeDouble(montant)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<EcheancesItem> {
            override fun createFromParcel(parcel: Parcel): EcheancesItem = EcheancesItem(parcel)

            override fun newArray(size: Int): Array<EcheancesItem?> = arrayOfNulls(size)
        }
    }
}
