/*
 * Builds a new GetClubFormulaOfMetadataUseCase on each get() call from two schedulers and four
 * other use cases: club members, user, club offers and member clubs. It takes no repository
 * directly. Each dependency is read from a public provider field that must be assigned before
 * get(), or the call throws NullPointerException.
 */
package com.beldalix.domain.usecase.club;

import com.beldalix.domain.usecase.GetUserUseCase;
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class GetClubFormulaOfMetadataUseCase_Factory implements Factory<GetClubFormulaOfMetadataUseCase>
{
    public Provider<Scheduler> subscribeSchedulerProvider;

    public Provider<Scheduler> observeSchedulerProvider;

    public Provider<GetClubMembersUseCase> getClubMembersUseCaseProvider;
    public Provider<GetUserUseCase> getUserUseCaseProvider;
    public Provider<GetClubOffersUseCase> getClubOffersUseCaseProvider;
    public Provider<GetMemberClubsUseCase> getMemberClubsUseCaseProvider;

    @Override
    public GetClubFormulaOfMetadataUseCase get()
    {
        return new GetClubFormulaOfMetadataUseCase(subscribeSchedulerProvider.get(), observeSchedulerProvider.get(),getClubMembersUseCaseProvider.get(), getUserUseCaseProvider.get(), getClubOffersUseCaseProvider.get(),
                getMemberClubsUseCaseProvider.get());
    }
}
