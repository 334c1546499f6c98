package com.beldalix.domain.usecase.player

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case responsible of retrieving the photo url of a list of players by using their register number.
 */
class GetPlayersPhotoUrlUseCase
@Inject
constructor(
    private val playerRepository: PlayerRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetPlayersPhotoUrlUseCase.Params, List<Pair<String, String>>>(worker, ui) {

    public override fun createObservable(params: Params?): Single<List<Pair<String, String>>> {
        return if (params == null) {
            // A null params yields a failing Single rather than a thrown exception, so the error
            // reaches the subscriber's error handler.
            Single.error(IllegalArgumentException("Params cannot be null"))
        } else playerRepository.getPlayersPhotoUrls(params.crmIds).map { pairs -> pairs.map { it.first.orEmpty() to it.second } }
    }

    // Each pair in the result comes from the repository's mapping of these registration numbers.
    class Params
    /**
     * Constructor of Params.
     *
     * @param crmIds the crm registration numbers of the player
     */
    (
        internal val crmIds: List<String>
    )
}
