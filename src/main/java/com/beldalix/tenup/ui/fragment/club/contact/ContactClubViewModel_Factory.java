/*
 * Builds ContactClubViewModel instances from four providers: the send-contact use case, the user
 * use case, the club lookup use case and the tracking plan. Here the providers are final and set
 * through the constructor or the static create method, not assigned afterwards. So every factory
 * holds all four from the start, though a null argument is stored as it is.
 */
package com.beldalix.tenup.ui.fragment.club.contact;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.club.SendContactUseCase;
import com.beldalix.domain.usecase.myclub.MyClubWithoutLocationUseCase;
import com.ua.evdatix.image.tracking.TrackingPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactClubViewModel_Factory implements Factory<ContactClubViewModel> {
  public final Provider<SendContactUseCase> sendContactUseCaseProvider;

  public final Provider<GetUserUseCase> getUserUseCaseProvider;

  public final Provider<MyClubWithoutLocationUseCase> myClubWithoutLocationUseCaseProvider;

  public final Provider<TrackingPlan> trackingPlanProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until get.
   */
  public ContactClubViewModel_Factory(Provider<SendContactUseCase> sendContactUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<MyClubWithoutLocationUseCase> myClubWithoutLocationUseCaseProvider,
      Provider<TrackingPlan> trackingPlanProvider) {
    this.sendContactUseCaseProvider = sendContactUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.myClubWithoutLocationUseCaseProvider = myClubWithoutLocationUseCaseProvider;
    this.trackingPlanProvider = trackingPlanProvider;
  }

  @Override
  public ContactClubViewModel get() {
    // Each call asks all four providers again, so every view model gets fresh values unless a
    // provider returns a shared instance.
    return new ContactClubViewModel(sendContactUseCaseProvider.get(), getUserUseCaseProvider.get(), myClubWithoutLocationUseCaseProvider.get(), trackingPlanProvider.get());
  }

  /**
   * A static alternative to the constructor with the same parameters in the same order. It always
   * makes a new factory, unlike the shared INSTANCE returned by the webview view model factory.
   */
  public static ContactClubViewModel_Factory create(
      Provider<SendContactUseCase> sendContactUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<MyClubWithoutLocationUseCase> myClubWithoutLocationUseCaseProvider,
      Provider<TrackingPlan> trackingPlanProvider) {
    return new ContactClubViewModel_Factory(sendContactUseCaseProvider, getUserUseCaseProvider, myClubWithoutLocationUseCaseProvider, trackingPlanProvider);
  }
}
