/*
 * Loads the data for a duel screen that compares the signed-in player with another player, and
 * hands the view two display models. loadOtherPlayer first waits for the practice reference lists.
 * It then fetches the duel infos of both players in parallel, with a fallback for the other player
 * built from the caller's name, photo and city. buildDuelInfo turns each result into a DuelInfo
 * made of identity, practice and performance parts, and uses the translate functions to swap
 * practice codes for labels from the cached lists. The names given to loadOtherPlayer and the
 * reference lists are kept as state for buildDuelInfo, and release ends the pending subscription
 * and detaches the view.
 */
package com.beldalix.tenup.ui.fragment.duel

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.statistics.StatsMatch
import com.beldalix.domain.model.user.Address
import com.beldalix.domain.model.user.IdentiteGdi
import com.beldalix.domain.model.user.UserInfoByIdResponse
import com.beldalix.domain.usecase.GetPlayerDuelInfosUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.profile.GetPratiquesInfosUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.toDate
import com.beldalix.utils.toFormattedDate
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

/**
 * The view is nullable so that release can detach it. Every view call goes through view?., so a
 * result that arrives after release is dropped.
 */
class DuelFragmentPresenter @Inject constructor(
    private var view: DuelFragmentContract.View?,
    private val userUseCase: GetUserUseCase,
    private val playerDuelInfosUseCase: GetPlayerDuelInfosUseCase,
    private val pratiquesInfosUseCase: GetPratiquesInfosUseCase,
    private val context: Context
) : DuelFragmentContract.Presenter {

    /**
     * Set when the practices request in loadOtherPlayer succeeds, and read only by the translate
     * functions. It is null until that request succeeds and stays null if it fails.
     */
    private var pratiquesInfos: GetPratiquesInfosUseCase.PratiquesInfos? = null
    /**
     * Names passed to the latest loadOtherPlayer call. buildDuelInfo shows these for the other
     * player instead of the names in its fetched profile, and falls back to "-" when they are
     * null.
     */
    private var firstname: String? = null
    private var lastname: String? = null

    /**
     * Holds the duel subscription so that release can cancel it. Once a CompositeDisposable is
     * disposed, anything added later is disposed at once, so calling loadOtherPlayer after release
     * shows nothing.
     */
    private val disposables = CompositeDisposable()

    /**
     * Call this when the screen goes away. The presenter cannot usefully load again afterwards.
     */
    override fun release() {
        disposables.dispose()
        view = null
    }


    /**
     * Starts one duel load. On success the view gets the current user's DuelInfo first and the
     * other player's second; on failure it gets showError. A null idCrm means no request is made
     * at all.
     */
    override fun loadOtherPlayer(
        idCrm: String?,
        firstname: String?,
        lastname: String?,
        photoUrl: String?,
        city: String?
    ) {
        // Stored before any request starts, so that buildDuelInfo, which runs later on the result,
        // sees the names from this call.
        this.firstname = firstname
        this.lastname = lastname

        // The duel requests wait for this to finish. If it fails, pratiquesInfos stays null and
        // the translate functions return raw codes rather than labels.
        val pratiquesLoaded = pratiquesInfosUseCase.execute()
            .doOnSuccess { pratiquesInfos = it }
            .doOnError { Timber.d(it) }
            .ignoreElement()
            .onErrorComplete()

        if (idCrm != null) {
            // The signed-in user's own duel infos, looked up by the idCRM in their profile. A
            // failed user load is replaced by an empty User rather than ending the chain with an
            // error here.
            val currentUserDuelInfo = userUseCase.execute()
                .onErrorReturnItem(User())
                .flatMap {
                    if (it.profilGdi?.idCRM != null) {
                        playerDuelInfosUseCase.execute(
                            GetPlayerDuelInfosUseCase.Param(it.profilGdi!!.idCRM!!)
                        )
                    } else null
                }

            // Fallback identity for the other player, built only from the arguments, so that a
            // failed duel request still shows the name, photo and city the caller already had.
            val otherUserInfo = UserInfoByIdResponse(
                IdentiteGdi(
                    idCrm = idCrm,
                    lastname = lastname,
                    firstname = firstname,
                    photoOrLogo = photoUrl,
                    address = Address(
                        city = city
                    )
                )
            )

            // If the other player's duel request fails, this fallback keeps the screen alive. It
            // carries default Profile and StatsMatch values in place of the fetched ones, and
            // buildDuelInfo renders them like any other result.
            val matchInfo = playerDuelInfosUseCase.execute(
                GetPlayerDuelInfosUseCase.Param(idCrm)
            ).onErrorReturnItem(GetPlayerDuelInfosUseCase.PlayerDuelInfo(
                idCrm,
                otherUserInfo,
                Profile(),
                StatsMatch()
            ))

            // andThen holds back both duel requests until the practice lists have loaded or
            // failed, so pratiquesInfos is in place before buildDuelInfo translates codes. zip
            // emits only when both requests succeed; an error from the current user's chain
            // reaches the error callback.
            pratiquesLoaded.andThen(Single.zip(
                currentUserDuelInfo,
                matchInfo,
                { currentUser, otherUser -> Pair(currentUser, otherUser) }
            )).subscribe(
                {
                    // The flag picks the title strings and the source of the names. It is false
                    // for the signed-in user and true for the other player.
                    val currentUser = buildDuelInfo(it.first, context, false)
                    val otherUser = buildDuelInfo(it.second, context, true)
                    view?.showDuels(currentUser, otherUser)
                },
                {
                    // No message is passed here, unlike the missing-idCrm branch, which passes a
                    // string resource.
                    view?.showError(null)
                    Timber.d(it)
                }
            ).addTo(disposables)
        } else {
            // No request is started in this branch; the view gets an error with the
            // connection_set_value string.
            Timber.w("Missing idCrm must not be null")
            view?.showError(context.getString(R.string.connection_set_value))
        }
    }


    /**
     * Display models that buildDuelInfo builds for the view. Each one is immutable and compares by
     * value over all of its fields.
     */
    companion object {

        /**
         * Identity header of one player. rank is the raw ranking label and bestRank is the same
         * label prefixed with "Ex "; both are null when the person has no ranking label.
         */
        class PlayerInformations(
            firstname: String,
            lastname: String,
            photoUrl: String?,
            location: String?,
            rank: String?,
            bestRank: String?,
            isFriend: Boolean
        ) {
            /**
             * The names are private with explicit getters, unlike the other properties, which are
             * public vals.
             */
            private val firstname: String
            private val lastname: String
            val photoUrl: String?
            val location: String?
            val rank: String?
            val bestRank: String?
            val isFriend: Boolean

            init {
                this.firstname = firstname
                this.lastname = lastname
                this.photoUrl = photoUrl
                this.location = location
                this.rank = rank
                this.bestRank = bestRank
                this.isFriend = isFriend
            }

            fun getFirstname(): String {
                return firstname
            }

            fun getLastname(): String {
                return lastname
            }

            /**
             * Instances are equal when all seven fields match, including the private names.
             * hashCode below covers the same fields, so instances behave correctly as keys in hash
             * collections.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PlayerInformations) return false

                if (firstname != other.firstname) return false
                if (lastname != other.lastname) return false
                if (photoUrl != other.photoUrl) return false
                if (location != other.location) return false
                if (rank != other.rank) return false
                if (bestRank != other.bestRank) return false
                if (isFriend != other.isFriend) return false

                return true
            }

            /**
             * Uses the usual 31-multiplier combination. Null fields contribute 0, and isFriend
             * contributes 1 or 0.
             */
            override fun hashCode(): Int {
                var result = firstname.hashCode()
                result = 31 * result + lastname.hashCode()
                result = 31 * result + (photoUrl?.hashCode() ?: 0)
                result = 31 * result + (location?.hashCode() ?: 0)
                result = 31 * result + (rank?.hashCode() ?: 0)
                result = 31 * result + (bestRank?.hashCode() ?: 0)
                result = 31 * result + (if (isFriend) 1 else 0)
                return result
            }

            override fun toString(): String {
                return "PlayerInformations(firstname=$firstname, lastname=$lastname, photoUrl=$photoUrl, location=$location, rank=$rank, bestRank=$bestRank, isFriend=$isFriend)"
            }
        }

        /**
         * Practice details of one player. buildDuelInfo never passes null here; it uses "-" for
         * any missing code.
         */
        class PlayerPratique(laterality: String, gameType: String, favoriteShot: String) {

            private val laterality: String
            private val gameType: String
            private val favoriteShot: String

            init {
                this.laterality = laterality
                this.gameType = gameType
                this.favoriteShot = favoriteShot
            }

            fun getLaterality(): String {
                return laterality
            }

            fun getGameType(): String {
                return gameType
            }

            fun getFavoriteShot(): String {
                return favoriteShot
            }

            /**
             * Compares field by field, over the same three fields that hashCode uses below.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PlayerPratique) return false

                if (laterality != other.laterality) return false
                if (gameType != other.gameType) return false
                if (favoriteShot != other.favoriteShot) return false

                return true
            }

            override fun hashCode(): Int {
                var result = laterality.hashCode()
                result = 31 * result + gameType.hashCode()
                result = 31 * result + favoriteShot.hashCode()
                return result
            }

            override fun toString(): String {
                return "PlayerPratique(laterality=$laterality, gameType=$gameType, favoriteShot=$favoriteShot)"
            }
        }

        /**
         * Performance block of one player. gamePlayedLabel reads wins over games, winPercent is a
         * whole percent stored as a Float, and emptyPerfLabel is set only when the player has no
         * top performance.
         */
        class PlayerPerfs(
            titleLabel: String,
            gamePlayedLabel: String,
            winPercent: Float,
            winPercentLabel: String,
            topGameDate: String,
            topGameOpponentFirstname: String,
            topGameOpponentLastname: String,
            topGameOpponentRank: String,
            displayTennisStats: Boolean,
            displayTopPerfs: Boolean,
            emptyPerfLabel: String?
        ) {

            private val titleLabel: String
            private val gamePlayedLabel: String
            private val winPercent: Float
            private val winPercentLabel: String
            private val topGameDate: String
            private val topGameOpponentFirstname: String
            private val topGameOpponentLastname: String
            private val topGameOpponentRank: String
            private val displayTennisStats: Boolean
            private val displayTopPerfs: Boolean
            private val emptyPerfLabel: String?

            init {
                this.titleLabel = titleLabel
                this.gamePlayedLabel = gamePlayedLabel
                this.winPercent = winPercent
                this.winPercentLabel = winPercentLabel
                this.topGameDate = topGameDate
                this.topGameOpponentFirstname = topGameOpponentFirstname
                this.topGameOpponentLastname = topGameOpponentLastname
                this.topGameOpponentRank = topGameOpponentRank
                this.displayTennisStats = displayTennisStats
                this.displayTopPerfs = displayTopPerfs
                this.emptyPerfLabel = emptyPerfLabel
            }

            fun getTitleLabel(): String {
                return titleLabel
            }

            fun getGamePlayedLabel(): String {
                return gamePlayedLabel
            }

            fun getWinPercent(): Float {
                return winPercent
            }

            fun getWinPercentLabel(): String {
                return winPercentLabel
            }

            fun getTopGameDate(): String {
                return topGameDate
            }

            fun getTopGameOpponentFirstname(): String {
                return topGameOpponentFirstname
            }

            fun getTopGameOpponentLastname(): String {
                return topGameOpponentLastname
            }

            fun getTopGameOpponentRank(): String {
                return topGameOpponentRank
            }

            fun isDisplayTennisStats(): Boolean {
                return displayTennisStats
            }

            fun isDisplayTopPerfs(): Boolean {
                return displayTopPerfs
            }

            fun getEmptyPerfLabel(): String? {
                return emptyPerfLabel
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PlayerPerfs) return false

                if (titleLabel != other.titleLabel) return false
                if (gamePlayedLabel != other.gamePlayedLabel) return false
                // Uses compareTo rather than == so that NaN equals NaN and 0.0 differs from -0.0.
                // This matches Float.hashCode, which is used below.
                if (winPercent.compareTo(other.winPercent) != 0) return false
                if (winPercentLabel != other.winPercentLabel) return false
                if (topGameDate != other.topGameDate) return false
                if (topGameOpponentFirstname != other.topGameOpponentFirstname) return false
                if (topGameOpponentLastname != other.topGameOpponentLastname) return false
                if (topGameOpponentRank != other.topGameOpponentRank) return false
                if (displayTennisStats != other.displayTennisStats) return false
                if (displayTopPerfs != other.displayTopPerfs) return false
                if (emptyPerfLabel != other.emptyPerfLabel) return false

                return true
            }

            override fun hashCode(): Int {
                var result = titleLabel.hashCode()
                result = 31 * result + gamePlayedLabel.hashCode()
                result = 31 * result + winPercent.hashCode()
                result = 31 * result + winPercentLabel.hashCode()
                result = 31 * result + topGameDate.hashCode()
                result = 31 * result + topGameOpponentFirstname.hashCode()
                result = 31 * result + topGameOpponentLastname.hashCode()
                result = 31 * result + topGameOpponentRank.hashCode()
                result = 31 * result + (if (displayTennisStats) 1 else 0)
                result = 31 * result + (if (displayTopPerfs) 1 else 0)
                result = 31 * result + (emptyPerfLabel?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "PlayerPerfs(titleLabel=$titleLabel, gamePlayedLabel=$gamePlayedLabel, winPercent=$winPercent, winPercentLabel=$winPercentLabel, topGameDate=$topGameDate, topGameOpponentFirstname=$topGameOpponentFirstname, topGameOpponentLastname=$topGameOpponentLastname, topGameOpponentRank=$topGameOpponentRank, displayTennisStats=$displayTennisStats, displayTopPerfs=$displayTopPerfs, emptyPerfLabel=$emptyPerfLabel)"
            }
        }

        /**
         * Bundles the three parts for one player, in the form passed to showDuels.
         */
        class DuelInfo(
            private val playerInformations: PlayerInformations,
            private val playerPratique: PlayerPratique,
            private val playerPerfs: PlayerPerfs
        ) {

            fun getPlayerInformations(): PlayerInformations {
                return playerInformations
            }

            fun getPlayerPerfs(): PlayerPerfs {
                return playerPerfs
            }

            fun getPlayerPratique(): PlayerPratique {
                return playerPratique
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DuelInfo) return false

                if (playerInformations != other.playerInformations) return false
                if (playerPratique != other.playerPratique) return false
                if (playerPerfs != other.playerPerfs) return false

                return true
            }

            /**
             * Equality and hash delegate to the three parts' own implementations.
             */
            override fun hashCode(): Int {
                var result = playerInformations.hashCode()
                result = 31 * result + playerPratique.hashCode()
                result = 31 * result + playerPerfs.hashCode()
                return result
            }

            override fun toString(): String {
                return "DuelInfo(playerInformations=$playerInformations, playerPratique=$playerPratique, playerPerfs=$playerPerfs)"
            }
        }
    }

    /**
     * Builds the display model of one player from a duel info result. isFriend is true only for
     * the other player; it switches the title strings and takes the names stored by
     * loadOtherPlayer instead of the fetched ones.
     */
    private fun buildDuelInfo(
        info: GetPlayerDuelInfosUseCase.PlayerDuelInfo,
        context: Context,
        isFriend: Boolean
    ): DuelInfo {
        // Missing counts are treated as 0, so a result without stats gives 0 games.
        val nbWins = info.statsMatch.nbVictoires ?: 0
        val nbLoses = info.statsMatch.nbDefaites ?: 0
        val nbGames = nbWins + nbLoses
        // Picks the practice flagged as main, checking beach, padel and tennis in that order. It
        // is null when none is flagged, which leads to "-" for both game type and shot.
        val professionalPractice = listOf(
            info.profile.practices?.beach,
            info.profile.practices?.padel,
            info.profile.practices?.tennis
        )
            .firstOrNull { it?.mainPractice == true }

        // Integer division rounds down. For example, 7 wins and 3 losses give 700 / 10 = 70, and 2
        // wins and 1 loss give 200 / 3 = 66. Zero games give 0 instead of dividing by zero.
        val winPercent = if (nbGames > 0) nbWins * 100 / nbGames else 0
        val millesime =
            info.userInfoByIdResponse.person?.millesime

        // Built only when there is no top performance. It fills the resource text with the
        // person's millesime and is passed on as emptyPerfLabel.
        val gamePlayedLabel: String? = if (info.statsMatch?.topPerf == null) {
            String.format(
                context.getString(R.string.duel_text),
                millesime?.toString()
            )
        } else null
        // The prefixed label goes into the bestRank slot, while the plain label goes into rank.
        val rank = if (info.userInfoByIdResponse.person?.ranking?.libelle != null) {
            "Ex " + info.userInfoByIdResponse.person?.ranking?.libelle
        } else {
            null
        }
        // Four texts are chosen by who the player is and whether more than one game was played.
        // For example, 1 game for the other player picks duel_text_3, and 5 games for the
        // signed-in user picks duel_text_4.
        val title = if (isFriend) {
            if (nbGames > 1) context.getString(R.string.duel_text_2) else context.getString(
                R.string.duel_text_3
            )
        } else {
            if (nbGames > 1) context.getString(R.string.duel_text_4) else context.getString(
                R.string.duel_text_5
            )
        }

        // For the other player, the stored argument wins even when the fetched profile has a name.
        // Each side falls back to "-".
        val firstname = if (isFriend) this.firstname ?: "-" else info.userInfoByIdResponse.identiteGdi?.firstname
            ?: "-"

        val lastname = if (isFriend) this.lastname ?: "-" else info.userInfoByIdResponse.identiteGdi?.lastname
            ?: "-"

        val photoUrl = info.userInfoByIdResponse.identiteGdi?.photoOrLogo
        // The attached club name takes precedence over the address city.
        val location = info.userInfoByIdResponse.person?.clubNameAttached ?: info.userInfoByIdResponse.identiteGdi?.address?.city
        val playerInformations = PlayerInformations(
            firstname,
            lastname,
            photoUrl,
            location,
            info.userInfoByIdResponse.person?.ranking?.libelle,
            rank,
            isFriend
        )

        // Each translation falls back to its raw code, and to "-" when the code is null.
        val playerPratique = PlayerPratique(
            laterality = translateLaterality(info.profile.laterality) ?: "-",
            gameType = translateGameType(professionalPractice?.favoriteGameType) ?: "-",
            favoriteShot = translateShot(professionalPractice?.favoriteShot) ?: "-"
        )

        // For example, 7 wins and 3 losses give "7/10", 70f and "70%". Without a top performance,
        // the top game fields get "" or the duel_text_6 and duel_text_7 strings, and
        // displayTopPerfs is false. It is also false when no games were counted.
        val playerPerfs = PlayerPerfs(
            titleLabel = title,
            gamePlayedLabel = "$nbWins/$nbGames",
            winPercent = winPercent.toFloat(),
            winPercentLabel = "$winPercent%",
            topGameDate = info.statsMatch.topPerf?.date?.toDate()?.toFormattedDate() ?: "",
            topGameOpponentFirstname = info.statsMatch.topPerf?.prenomAdversaire
                ?: context.getString(R.string.duel_text_6),
            topGameOpponentLastname = info.statsMatch.topPerf?.nomAdversaire
                ?: context.getString(R.string.duel_text_7),
            topGameOpponentRank = info.statsMatch.topPerf?.classementAdversaire?.libelle ?: "",
            displayTennisStats = true,
            displayTopPerfs = info.statsMatch.topPerf != null && nbGames > 0,
            emptyPerfLabel = gamePlayedLabel
        )

        return DuelInfo(
            playerInformations,
            playerPratique,
            playerPerfs
        )
    }

    /**
     * Shots come in groups, so the groups are flattened before the code is looked up. Returns null
     * only for a null code. Otherwise it returns the label when the code is found and the label is
     * non-null, and the code itself in every other case, including when the lists never loaded.
     */
    fun translateShot(shot: String?): String? {
        if (shot == null) {
            return null
        }

        return pratiquesInfos?.shots
            ?.flatMap { it.shots }
            ?.find { it.code == shot }
            ?.let { it.label ?: shot}
            ?: shot
    }

    /**
     * Uses the same lookup and fallbacks as translateShot, but over the flat list of lateralities.
     */
    fun translateLaterality(laterality: String?): String? {
        if (laterality == null) {
            return null
        }

        return pratiquesInfos?.lateralities
            ?.find { it.code == laterality }
            ?.let { it.label ?: laterality}
            ?: laterality
    }

    /**
     * Uses the same lookup and fallbacks as translateShot, flattening the grouped game types
     * first.
     */
    fun translateGameType(gameType: String?): String? {
        if (gameType == null) {
            return null
        }

        return pratiquesInfos?.gameTypes
            ?.flatMap { it.gameTypes }
            ?.find { it.code == gameType }
            ?.let { it.label ?: gameType }
            ?: gameType
    }
}
