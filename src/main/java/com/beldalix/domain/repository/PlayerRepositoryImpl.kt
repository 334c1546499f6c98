/*
 * Implements PlayerRepository by forwarding each call to one of three network services and turning
 * their responses into Player, PlayerList or MatchFormat values. Both searches are paged with a
 * fixed page size and drop entries that lack an id or a name. The free-match eligibility check
 * reads a string-keyed cache first and only goes to the network when the read fails, saving what
 * it fetches. Score saving builds one request body and adds a second player per team only when
 * both partner ids are given.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.repository.PlayerRepository.FriendStatus
import com.beldalix.domain.repository.PlayerRepository.Player
import com.beldalix.domain.repository.PlayerRepository.PlayerList
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.IAMAPIService
import com.beldalix.data.network.PracticeAPIService
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.PlayerPhotosBody
import com.beldalix.domain.model.PlayerProfileResult
import com.beldalix.domain.model.user.UserInfoByIdResponse
import com.beldalix.domain.model.PlayerSearchResult
import com.beldalix.domain.model.PlayersPhotoResponse
import com.beldalix.domain.model.contactplayer.SendEmailContactBody
import com.beldalix.domain.model.match.CreateMatchFreeBody
import com.beldalix.domain.model.match.Jouer
import com.beldalix.domain.model.match.MatchConditionResponse
import com.beldalix.domain.model.match.PlayerResultResponse
import com.beldalix.domain.model.match.ScoreSet
import com.beldalix.domain.model.match.eligibility.MatchEligibilityResponse
import com.beldalix.utils.computeAge

import io.reactivex.Completable
import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

@PerApplication
class PlayerRepositoryImpl @Inject constructor(
    private val practiceApiService: PracticeAPIService,
    private val fftApiService: FFTAPIService,
    private val iamApiService: IAMAPIService,
    private val eligibilityCache: CacheDataSource<MatchEligibilityResponse>
) : PlayerRepository {

    companion object {
        /**
         * Shared by both searches. The offset sent is PAGE_SIZE * page, so page 0 starts at 0 and
         * page 2 starts at 40.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * clubRestrictions is sent as the licenceNumber query value. gender is copied onto every
     * Player that results as its sexe.
     */
    override fun searchPartners(
        scope: String,
        clubRestrictions: String?,
        lat: Double?,
        lng: Double?,
        distance: String?,
        practice: String,
        proficiency: String?,
        rankingFrom: String?,
        rankingTo: String?,
        gender: String?,
        page: Int
    ): Single<PlayerList> {

        return practiceApiService.searchPartners(
            scope = scope,
            licenceNumber = clubRestrictions,
            lat = lat,
            lng = lng,
            distance = distance,
            practice = practice,
            proficiency = proficiency,
            rankingFrom = rankingFrom,
            rankingTo = rankingTo,
            gender = gender,
            size = PAGE_SIZE,
            from = PAGE_SIZE * page
        )
            .map { it.toPlayers(gender) }
    }

    /**
     * Each pair is (idCrm, photoLink) in response order. The id half may be null.
     */
    override fun getPlayersPhotoUrls(idCrms: List<String>): Single<List<Pair<String?, String>>> {
        return iamApiService.getUserPhotosUrl(
            PlayerPhotosBody(idCrms)
        ).map {
            it.toPairs()
        }
    }

    override fun getPlayerDetails(ppIno: String): Single<UserInfoByIdResponse> {
        return fftApiService.getUserInfoByPpIno(ppIno)
    }

    override fun getPlayerProfile(idCrm: String): Single<UserInfoByIdResponse> {
        return fftApiService.getUserInfoByIdCrm(idCrm)
    }

    /**
     * The key and both service arguments reuse the same id, so for id 42 the key is "42-42". The
     * fallback Single is created on every call but only subscribed when the cache load errors. Any
     * cached or fetched response means true. An error from the network call or the save ends as
     * false.
     */
    override fun isMatchLibreEligible(idCrm: String): Single<Boolean> {
        val key = "$idCrm-${idCrm}"
        return eligibilityCache.load(key).onErrorResumeNext(
            fftApiService.getMatchLibreEligibility(idCrm, idCrm).flatMap { resp ->
                eligibilityCache.save(key, resp)
            }
        ).map { true }
            .onErrorResumeNext { Single.just(false) }
    }

    /**
     * Arguments are positional: first name, last name, sexe, page size, then offset. sexe is also
     * stamped onto each mapped Player.
     */
    override fun searchPlayersByRank(
        firstName: String,
        lastName: String,
        sexe: String?,
        page: Int
    ): Single<PlayerList> {
        return practiceApiService.searchPlayers(
            firstName,
            lastName,
            sexe,
            PAGE_SIZE,
            PAGE_SIZE * page
        )
            .map { it.toPlayers(sexe) }
    }

    /**
     * Goes through toPlayer with no sexe, so sexe ends up null. There is no filtering here, so a
     * profile missing idCrm or a name throws inside the map and fails the Single.
     */
    override fun getFriendPlayerProfile(
        idCrm: String,
        idCrmFriend: String
    ): Single<Player> {
        return practiceApiService.getFriendPlayerProfile(
            idCrm,
            idCrmFriend
        ).map {
            it.toPlayer()
        }
    }

    /**
     * A null total or a null players list throws NullPointerException and fails the Single. The
     * filter keeps only entries whose id is present and whose names are non-empty, which lets
     * toPlayer's non-null assertions hold. total is taken from the response as-is, so it can
     * exceed players.size after filtering.
     */
    private fun PlayerSearchResult.toPlayers(sexe: String? = null): PlayerList {
        return PlayerList(
            total = total!!,
            players = players?.filter {
                it.idCrm != null && !it.firstName.isNullOrEmpty() &&
                        !it.lastName.isNullOrEmpty()
            }?.map {
                it.toPlayer(sexe)
            }!!
        )
    }

    /**
     * Keeps the list order. A null condition, code or label becomes an empty string instead of
     * being dropped.
     */
    private fun List<MatchConditionResponse>.toMatchFormats(): List<FiltersRepository.MatchFormat> {
        val formats = mutableListOf<FiltersRepository.MatchFormat>()
        map {
            formats.add(
                FiltersRepository.MatchFormat(
                    code = it.condition?.code.orEmpty(),
                    label = it.condition?.libelle.orEmpty()
                )
            )
        }
        return formats
    }

    // Whole years elapsed from date1 to date2, or 0 when either date is missing
    fun yearsBetween(date1: Date?, date2: Date?): Int {
        return if (date1 != null && date2 != null) {
            val startCalendar = Calendar.getInstance().apply {
                time = date1
            }
            val endCalendar = Calendar.getInstance().apply {
                time = date2
            }
            // Moves the end date back by the start's day-of-year minus one, so that the year
            // subtraction counts only completed years. For example, a start of 2000-07-01 (day
            // 183) and an end of 2024-03-01 moves the end back 182 days to 2023-09-01, which gives
            // 23.
            endCalendar.add(Calendar.DAY_OF_YEAR, 1 - startCalendar[Calendar.DAY_OF_YEAR])
            endCalendar[Calendar.YEAR] - startCalendar[Calendar.YEAR]
        } else {
            0
        }
    }

    /**
     * Requires idCrm, firstName and lastName to be non-null and throws otherwise. age is computed
     * only when birthDate is present. A missing eligibleRanking counts as false. levelId is always
     * null on this path.
     */
    private fun PlayerProfileResult.toPlayer(sexe: String? = null): Player {
        return Player(
            idCrm = idCrm!!,
            ppino = ppino,
            age = birthDate?.let { computeAge(it) },
            picture = picture,
            firstName = firstName!!,
            lastName = lastName!!,
            birthDate = birthDate,
            licenceClubLabel = licenceClubLabel,
            licenceClubCode = licenceClubCode,
            currentRankingCode = currentRankingCode,
            currentRankingLabel = currentRankingLabel,
            proficiencyCode = proficiencyCode,
            proficiencyLabel = proficiencyLabel,
            eligibleRanking = eligibleRanking ?: false,
            levelId = null,
            sexe = sexe
        )
    }

    private fun PlayersPhotoResponse.toPairs() = content.map {
        Pair(
            it.idCrm,
            it.photoLink
        )
    }

    /**
     * The conditions in the response are flattened by getMatchFormats, so every format of every
     * condition ends up in one list.
     */
    override fun fetchFreeMatchFormats(
        idCrm: String,
        idCrmFriend: String,
        matchDate: String,
        codeCategory: String?,
        codeCondition: String?
    ): Single<List<FiltersRepository.MatchFormat>> {

        return fftApiService.getFreeMatchs(
            idCrm,
            idCrmFriend,
            matchDate,
            codeCategory,
            codeCondition
        ).map {
            it.getMatchFormats()
        }
    }

    override fun fetchMatchCondition(code: String?): Single<List<FiltersRepository.MatchFormat>> {
        return fftApiService.fetchMatchCondition(code).map { it.toMatchFormats() }
    }

    override fun sendPlayerEmail(
        message: String,
        idCrmRequester: String,
        idCrmResponder: String,
        shareEmail: Boolean,
        shareTelephone: Boolean
    ): Completable {
        return practiceApiService.sendPlayerEmail(
            SendEmailContactBody(
                message = message,
                idCrmRequester = idCrmRequester,
                idCrmResponder = idCrmResponder,
                shareEmail = shareEmail,
                shareTelephone = shareTelephone
            )
        )
    }

    /**
     * All inputs are nullable and copied straight into the body, so any field the caller omits is
     * sent as null.
     */
    override fun saveMatchScores(
        idCrm1: String?,
        idCrm2: String?,
        partner1: String?,
        partner2: String?,
        matchDate: String?,
        codeCategory: String?,
        codeCondition: String?,
        codeFormatMatch: String?,
        codeGameNature: String?,
        abandon: Boolean?,
        set1: ScoreSet?,
        set2: ScoreSet?,
        set3: ScoreSet?,
        club: String?,
    ): Completable {
        val body = CreateMatchFreeBody(
            dateMatch = matchDate,
            joueur1Equipe1 = Jouer(idCrm1),
            joueur1Equipe2 = Jouer(idCrm2),
            codeCategorieTournoi = codeCategory,
            codeConditionsDeJeu = codeCondition,
            codeFormatMatch = codeFormatMatch,
            codeNatureEpreuve = codeGameNature,
            abandon = abandon,
            scoreSet1 = set1,
            scoreSet2 = set2,
            scoreSet3 = set3,
            club = club,
        )
        // The second player of each team is set only when both partner1 and partner2 are non-null.
        // If either is missing, the body keeps one player per side.
        val updatedBody: CreateMatchFreeBody = partner1?.let {
            partner2?.let {
                body.copy(
                    joueur2Equipe1 = Jouer(partner1),
                    joueur2Equipe2 = Jouer(partner2),
                )
            }
        } ?: body
        return fftApiService.postMatchFree(updatedBody)
    }

    override fun searchPlayer(idCrm: Int): Single<List<Player>> {
        return fftApiService.searchPlayer(idCrm).map { it.toPlayers() }
    }

    /**
     * Missing ids, names and club fields become empty strings. Every result is marked rankable and
     * gets FriendStatus.ASKED, with no sexe.
     */
    private fun List<PlayerResultResponse>.toPlayers(): List<Player> {
        val list = mutableListOf<Player>()
        this.forEach {
            list.add(
                Player(
                    idCrm = it.idCrm?.toString().orEmpty(),
                    ppino = null,
                    birthDate = it.dateNaissance ?: "",
                    age = it.dateNaissance?.let { rawString ->
                        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                        // SimpleDateFormat uses the default locale and time zone. A dateNaissance
                        // that does not match the pattern throws ParseException, which fails the
                        // whole Single. Age is measured up to the current moment.
                        val parsedDate = parser.parse(rawString)
                        yearsBetween(parsedDate, Date())
                    },
                    firstName = it.firstName.orEmpty(),
                    lastName = it.name.orEmpty(),
                    license = it.licence,
                    codeClubRatt = it.codeClubRatt.orEmpty(),
                    nomClubRatt = it.nomClubRatt.orEmpty(),
                    palmares = it.palmares ?: false,
                    levelId = it.idNiveau,
                    eligibleRanking = true,
                    friendStatus = FriendStatus.ASKED,
                    sexe = null,
                )
            )
        }
        return list
    }

}
