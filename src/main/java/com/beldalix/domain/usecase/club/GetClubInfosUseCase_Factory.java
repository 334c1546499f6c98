/*
 * Creates a new GetClubInfosUseCase every time get() is called. It is built from the subscribe and
 * observe schedulers and a club repository, pulled from providers that the constructor or create()
 * stores in final fields.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.repository.ClubRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubInfosUseCase_Factory implements Factory<GetClubInfosUseCase> {

    public final Provider<Scheduler> subscribeSchedulerProvider;

    public final Provider<Scheduler> observeSchedulerProvider;

    public final Provider<ClubRepository> clubRepositoryProvider;

    /**
     * Only stores the providers without calling them, so a faulty provider shows up at the first
     * get() rather than here.
     */
    public GetClubInfosUseCase_Factory(Provider<Scheduler> subscribeSchedulerProvider,
                                       Provider<Scheduler> observeSchedulerProvider,
                                       Provider<ClubRepository> clubRepositoryProvider) {
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.clubRepositoryProvider = clubRepositoryProvider;
    }

    @Override
    public GetClubInfosUseCase get() {
        return new GetClubInfosUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(), clubRepositoryProvider.get());
    }

    /**
     * Static convenience over the constructor with the same scheduler-first order. Swapping the
     * two same-typed scheduler providers would go unnoticed.
     */
    public static GetClubInfosUseCase_Factory create(Provider<Scheduler> subscribeSchedulerProvider,
                                                     Provider<Scheduler> observeSchedulerProvider,
                                                     Provider<ClubRepository> clubRepositoryProvider) {
        return new GetClubInfosUseCase_Factory(subscribeSchedulerProvider, observeSchedulerProvider, clubRepositoryProvider);
    }
}
