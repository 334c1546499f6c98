/*
 * Captures twelve values when it is built and, for each item RxJava delivers, passes them with
 * that item to the static CheckInfoPaymentViewModel.dispatchCartValidation. The view model travels
 * as an argument rather than as a call receiver. Every field is final, so repeated emissions all
 * reuse the same captured values.
 */
package com.beldalix.tenup.ui.activity.payment;

import com.beldalix.domain.usecase.cart.ValidateCartUseCase;

import io.reactivex.functions.Consumer;

/** Forwards a cart validation result to the view model together with the captured values. */
public final class CartValidationConsumer implements Consumer {
    public final boolean firstFlag;
    public final CheckInfoPaymentViewModel viewModel;
    /**
     * Boxed Double, so it can carry null, unlike the primitive amount field.
     */
    public final Double firstOptionalAmount;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final double amount;
    public final Double secondOptionalAmount;
    public final boolean fifthFlag;
    public final boolean sixthFlag;
    public final int count;
    public final boolean seventhFlag;

    public CartValidationConsumer(boolean firstFlag, CheckInfoPaymentViewModel viewModel, Double firstOptionalAmount,
            boolean secondFlag, boolean thirdFlag, boolean fourthFlag, double amount, Double secondOptionalAmount,
            boolean fifthFlag, boolean sixthFlag, int count, boolean seventhFlag) {
        this.firstFlag = firstFlag;
        this.viewModel = viewModel;
        this.firstOptionalAmount = firstOptionalAmount;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.amount = amount;
        this.secondOptionalAmount = secondOptionalAmount;
        this.fifthFlag = fifthFlag;
        this.sixthFlag = sixthFlag;
        this.count = count;
        this.seventhFlag = seventhFlag;
    }

    @Override
    public final void accept(Object obj) {
        // Arguments keep the constructor's order; since many neighbours share the type boolean,
        // swapping two would still compile. The item is cast to ValidateCartUseCase.Result, so any
        // other type throws ClassCastException.
        CheckInfoPaymentViewModel.dispatchCartValidation(this.firstFlag, this.viewModel, this.firstOptionalAmount, this.secondFlag, this.thirdFlag, this.fourthFlag, this.amount, this.secondOptionalAmount, this.fifthFlag, this.sixthFlag, this.count, this.seventhFlag, (ValidateCartUseCase.Result) obj);
    }
}
