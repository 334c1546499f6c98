/*
 * Loads a player's game profile and competitor record together and turns them into display rows
 * for the view. loadProfile zips the two use-case results and shows loading while the request
 * runs. onSuccess then builds cells for the main practice, proficiency levels, playing style and
 * secondary practices, or onError picks an error panel. Every subscription goes into one
 * CompositeDisposable that dispose clears, so the fragment calls dispose when its views go away.
 * Tennis proficiency rows are dropped for competitors with a singles ranking, and padel rows use
 * the competitor's padel level instead of the stated proficiency.
 */
package com.beldalix.tenup.ui.fragment.profile.player

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.beldalix.addTo
import com.beldalix.domain.model.profile.Competiteur
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase
import com.beldalix.domain.usecase.profile.GetCompletePlayerProfileUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SingleLineImageTwoLabelsAdapter
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.di.module.NetModule
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.lang.ref.WeakReference
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class PlayerFragmentPresenter @Inject constructor(
    private var view: PlayerFragmentContract.View?,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val getCompletePlayerProfileUseCase: GetCompletePlayerProfileUseCase,
    private val getCompetiteurInfoUseCase: GetCompetiteurInfoUseCase,
    private val context: Context
) : PlayerFragmentContract.Presenter {

    /**
     * Holds each load subscription so that dispose can cancel them together; clear leaves it
     * usable for a later loadProfile.
     */
    private val disposables = CompositeDisposable()

    override fun dispose() {
        disposables.clear()
    }

    override fun loadProfile(idCrm: String, isRanked: Boolean, activity: WeakReference<FragmentActivity?>) {
        // Both use cases must succeed for onSuccess to run, and if either fails the zipped Single
        // fails and onError gets that error. Loading is shown on subscribe and hidden in doFinally
        // after either outcome or on disposal.
        Single.zip(
            getCompletePlayerProfileUseCase.execute(GetCompletePlayerProfileUseCase.Param(idCrm, isRanked)),
            getCompetiteurInfoUseCase.execute(GetCompetiteurInfoUseCase.Param(idCrm)),
            BiFunction { player: GetCompletePlayerProfileUseCase.Player, competitor: Competiteur -> player to competitor }
        )
            .doOnSubscribe { onSubscribe() }
            .doFinally { onTerminate() }
            .subscribe(
                { players -> onSuccess(players) },
                { error -> onError(activity, error) }
            )
            .addTo(disposables)
    }

    private fun onSubscribe() {
        view?.showLoading(true)
    }

    private fun onSuccess(players: Pair<GetCompletePlayerProfileUseCase.Player, Competiteur>) {
        val player = players.first
        val competitor = players.second
        Timber.d("getCompletePlayerProfileUseCase onSuccess $competitor")

        // Rows are added in a fixed order, and each optional field that is null adds no row.
        val cells = ArrayList<SingleLineImageTwoLabelsAdapter.Cell>()

        player.mainPractice?.let {
            cells.add(
                SingleLineImageTwoLabelsAdapter.Cell(
                    context.getDrawable(R.drawable.ic_birthday),
                    context.getString(R.string.player_game_principal_practice),
                    it
                )
            )
        }
        player.proficiency?.let {
            Timber.d("Current update ${player.proficiency}")
            var proficiencyPrefix = it
            // For padel the competitor's padel level replaces the proficiency, e.g. id 4 with
            // label L gives "4 - L", or an empty value when the level lacks an id or label.
            if (player.mainPractice?.uppercase().equals(Theme.PADEL.name))
                proficiencyPrefix = padelLevel(competitor)
            // A ranked tennis player already shows the ranking, so no proficiency cell
            if (player.mainPractice?.uppercase().equals(Theme.TENNIS.name) && competitor.dernierClassementSimple.orEmpty().isNotEmpty()
            ) return@let
            else {
                // The value is empty whenever the stated proficiency is empty, even for padel;
                // otherwise it is the proficiency or the padel level chosen above.
                cells.add(
                    SingleLineImageTwoLabelsAdapter.Cell(
                        context.getDrawable(R.drawable.ic_stars),
                        context.getString(R.string.player_profile_pratique_practice, player.mainPractice), if(player.proficiency.isNullOrEmpty()) "" else proficiencyPrefix
                    )
                )
            }
        }

        player.laterality?.let {
            cells.add(
                SingleLineImageTwoLabelsAdapter.Cell(
                    context.getDrawable(R.drawable.ic_juggling),
                    context.getString(R.string.player_game_laterality),
                    it
                )
            )
        }
        player.favoriteShot?.let {
            cells.add(
                SingleLineImageTwoLabelsAdapter.Cell(
                    context.getDrawable(R.drawable.ic_smash),
                    context.getString(R.string.player_game_favorite_shot),
                    it
                )
            )
        }
        player.backhand?.let {
            cells.add(
                SingleLineImageTwoLabelsAdapter.Cell(
                    context.getDrawable(R.drawable.ic_backhand),
                    context.getString(R.string.player_game_backhand),
                    it
                )
            )
        }
        player.favoriteGameType?.let {
            cells.add(
                SingleLineImageTwoLabelsAdapter.Cell(
                    context.getDrawable(R.drawable.ic_handshake),
                    context.getString(R.string.player_game_type),
                    it
                )
            )
        }
        player.favoriteSurface?.let {
            cells.add(
                SingleLineImageTwoLabelsAdapter.Cell(
                    context.getDrawable(R.drawable.ic_sea_house),
                    context.getString(R.string.player_game_favorite_surface),
                    getSurfaceLabel(it)
                )
            )
        }
        player.secondaryPractice?.let {
            // A single secondary practice uses the singular label, while several are joined into
            // one row under the plural label.
            if (it.size == 1) {
                cells.add(
                    SingleLineImageTwoLabelsAdapter.Cell(
                        context.getDrawable(R.drawable.ic_birthday),
                        context.getString(R.string.player_game_secondary_practice),
                        it[0].orEmpty()
                    )
                )
            } else {
                val text: String = it.joinToString(" ,")
                cells.add(
                    SingleLineImageTwoLabelsAdapter.Cell(
                        context.getDrawable(R.drawable.ic_birthday),
                        context.getString(R.string.player_game_secondary_practices),
                        text
                    )
                )
            }
        }
        // Each secondary practice also gets its own level row: padel uses the padel level, the
        // first and second use proficiencySecondary1 and proficiencySecondary2, and later ones get
        // an empty value. For example, Padel then Tennis for a competitor with a non-empty
        // dernierClassementSimple gives a padel-level row and no tennis row.
        if (!player.secondaryPractice.isNullOrEmpty()) {
            player.secondaryPractice?.forEachIndexed { index, practice ->
                var proficiencyPrefix: String?
                proficiencyPrefix = if (practice?.uppercase() == Theme.PADEL.name)
                    padelLevel(competitor)
                else if (index == 0)
                    player.proficiencySecondary1
                else if (index == 1)
                    player.proficiencySecondary2
                else ""

                // As for the main practice, a tennis row is skipped when dernierClassementSimple
                // is non-empty.
                if (practice?.uppercase() == Theme.TENNIS.name && competitor.dernierClassementSimple.orEmpty().isNotEmpty())
                    return@forEachIndexed
                else
                    cells.add(
                        SingleLineImageTwoLabelsAdapter.Cell(
                            context.getDrawable(R.drawable.ic_stars),
                            context.getString(R.string.player_profile_pratique_practice, practice), proficiencyPrefix ?: ""
                        )
                    )
            }
        }

        // The secondary backhand and surface reuse the same labels and icons as the main ones.
        player.secondaryBackhand?.let {
            cells.add(
                SingleLineImageTwoLabelsAdapter.Cell(
                    context.getDrawable(R.drawable.ic_backhand),
                    context.getString(R.string.player_game_backhand),
                    it
                )
            )
        }
        player.secondaryFavoriteSurface?.let {
            cells.add(
                SingleLineImageTwoLabelsAdapter.Cell(
                    context.getDrawable(R.drawable.ic_sea_house),
                    context.getString(R.string.player_game_favorite_surface),
                    getSurfaceLabel(it)
                )
            )
        }

        // Cells are sent even when the list is empty, and the empty panel is then also shown when
        // both the main practice and laterality are missing, whatever other rows exist.
        view?.showCells(cells)

        if (player.mainPractice == null && player.laterality == null) {
            view?.showEmpty()
        }
    }

    private fun onError(activity: WeakReference<FragmentActivity?>, error: Throwable) {
        // A true result from handleError means no panel is shown here. Otherwise a 404 gets the
        // player icon and the no-profile message, and any other error gets the generic
        // unknown-error panel.
        if (!fftErrorManager.handleError(error, activity, "getCompletePlayerProfileUseCase")) {
            if (error is HttpException && error.code() == 404) {
                view?.showError(
                    R.drawable.ic_player,
                    context.getString(R.string.error_title_general),
                    context.getString(R.string.player_game_no_profile)
                )
            } else {
                view?.showError(
                    R.drawable.generic_rectangle_error,
                    context.getString(R.string.error_title_general),
                    context.getString(R.string.error_unknown)
                )
            }
        }
    }

    /**
     * Runs from doFinally, so the spinner is hidden after success, error or disposal.
     */
    private fun onTerminate() {
        view?.showLoading(false)
    }

    // "id - label" of the padel level, or empty when the level is incomplete
    private fun padelLevel(competitor: Competiteur): String {
        val niveauPadel = competitor.niveauPadel
        return if (niveauPadel?.libelle.isNullOrEmpty())
            ""
        else if (niveauPadel?.id != null)
            "${niveauPadel?.id} - ${niveauPadel?.libelle}"
        else ""
    }

    /**
     * Maps a surface code to a localized court-surface label; codes not listed, as well as BEACH
     * and PADEL, use the generic other-surface label.
     */
    private fun getSurfaceLabel(surface: String): String =
        when (surface) {
            "B_PIL" -> context.getString(R.string.court_surface_clay)
            "BEACH", "PADEL" -> context.getString(R.string.court_surface_other)
            "DUR  " -> context.getString(R.string.court_surface_hard)
            else -> context.getString(R.string.court_surface_other)
        }

}
