/*
 * Declares the HTTP endpoints the app calls on one backend as a Retrofit interface. Each method
 * returns an RxJava 2 type, so a request is built and sent only when the returned Single, Maybe,
 * Completable or Observable is subscribed. Person, club, competition, ranking, licence,
 * reservation and payment calls all share the base URL, client and converters of whichever
 * Retrofit instance creates this interface. Most requests ask for the vendor JSON media type
 * through a fixed Accept header; a few ask for plain JSON, PDF or a versioned variant, and two
 * send no Accept header. Several paths are declared more than once with different parameters or
 * result wrappers, so callers pick a method by the result shape they need. No method keeps state
 * between calls.
 */
package com.beldalix.data.network

import com.beldalix.data.model.ClubMessageNetworkResponse
import com.beldalix.data.model.ProfessionalCardNetworkResponse
import com.beldalix.data.model.VerifyPendingPaymentResponse
import com.beldalix.domain.FormValidationBody
import com.beldalix.domain.model.Civility
import com.beldalix.domain.model.Classement
import com.beldalix.domain.model.Club
import com.beldalix.domain.model.CommunesResponse
import com.beldalix.domain.model.Epreuve
import com.beldalix.domain.model.FamilleMember
import com.beldalix.domain.model.ForeignRatingItem
import com.beldalix.domain.model.FormatMatch
import com.beldalix.domain.model.GroupesAdhocResult
import com.beldalix.domain.model.InscriptionEpreuveBody
import com.beldalix.domain.model.InscriptionEpreuveResult
import com.beldalix.domain.model.LicenseResponse
import com.beldalix.domain.model.LicenseTarifResponse
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.NatureEpreuve
import com.beldalix.domain.model.NatureTerrain
import com.beldalix.domain.model.PaymentUrlResponse
import com.beldalix.domain.model.Pays
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.PreInscriptionEpreuve
import com.beldalix.domain.model.PreposedRatingItem
import com.beldalix.domain.model.ProduitItem
import com.beldalix.domain.model.ReclassificationTypeResponseItem
import com.beldalix.domain.model.TournoiBody
import com.beldalix.domain.model.TournoiFavoriteResult
import com.beldalix.domain.model.TournoisResponse
import com.beldalix.domain.model.TypeEpreuveResponse
import com.beldalix.domain.model.TypePratique
import com.beldalix.domain.model.UserClassement
import com.beldalix.domain.model.ValidateLicenceBody
import com.beldalix.domain.model.ValidateLicenceResponse
import com.beldalix.domain.model.availability.AvailabilityItemResponse
import com.beldalix.domain.model.cart.CartPaymentBody
import com.beldalix.domain.model.cart.CartPurchaseWaitingPaymentsBody
import com.beldalix.domain.model.cart.CartPurchaseWaitingPaymentsResponse
import com.beldalix.domain.model.cart.CartValidationBody
import com.beldalix.domain.model.cart.CartValidationResponse
import com.beldalix.domain.model.cart.response.CartPaymentResponse
import com.beldalix.domain.model.clubs.ClubBody
import com.beldalix.domain.model.clubs.ClubCoachResponse
import com.beldalix.domain.model.clubs.ClubEventsItem
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.model.clubs.ClubResponse
import com.beldalix.domain.model.clubs.CodeClubBody
import com.beldalix.domain.model.clubs.ContactBody
import com.beldalix.domain.model.clubs.Equipe
import com.beldalix.domain.model.clubs.GrilleBody
import com.beldalix.domain.model.clubs.Member
import com.beldalix.domain.model.clubs.PhotoUrlResponse
import com.beldalix.domain.model.clubs.grille.GrilleResponse
import com.beldalix.domain.model.clubs.grille.Reservation
import com.beldalix.domain.model.clubs.metaoffers.MetaOffersResponse
import com.beldalix.domain.model.clubs.offers.FormuleMetaOffreResult
import com.beldalix.domain.model.clubs.offers.MetaOffer
import com.beldalix.domain.model.clubs.offers.MotivationsItem
import com.beldalix.domain.model.clubs.offers.OfferCategory
import com.beldalix.domain.model.court.CourtBody
import com.beldalix.domain.model.court.CourtResponse
import com.beldalix.domain.model.court.partner.ReserverCreneauBody
import com.beldalix.domain.model.court.partner.SearchPartnerResponse
import com.beldalix.domain.model.creditcards.CreditCardTypesResponse
import com.beldalix.domain.model.filter.CategorieAgeHomolFilterPratique
import com.beldalix.domain.model.filter.FamilleTournoi
import com.beldalix.domain.model.lessons.GetLicenseeCalendarResponse
import com.beldalix.domain.model.lessons.GetTeachingGroupResponse
import com.beldalix.domain.model.lessons.OperationClubEventItem
import com.beldalix.domain.model.match.CreateMatchFreeBody
import com.beldalix.domain.model.match.MatchConditionResponse
import com.beldalix.domain.model.match.PlayerResultResponse
import com.beldalix.domain.model.match.eligibility.ConditionsItem
import com.beldalix.domain.model.match.eligibility.MatchEligibilityResponse
import com.beldalix.domain.model.mrt.MrtReservationResponse
import com.beldalix.domain.model.paybox.PayBoxConfigResponse
import com.beldalix.domain.model.profile.PhotoPerfResponse
import com.beldalix.domain.model.pyramide.ClassementPyramideItem
import com.beldalix.domain.model.pyramide.ClassementPyramideResponse
import com.beldalix.domain.model.rankingsimulation.PlayerPalmaresResponse
import com.beldalix.domain.model.rankingsimulation.RankingSimulationBody
import com.beldalix.domain.model.rankingsimulation.RankingSimulationResponse
import com.beldalix.domain.model.registrations.RegistrationsResponse
import com.beldalix.domain.model.reservation.GetReservationResponse
import com.beldalix.domain.model.reservation.ReservationFormulesResponse
import com.beldalix.domain.model.reservation.ReservationResult
import com.beldalix.domain.model.reservation.player.GetRecentPlayerResponse
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponse
import com.beldalix.domain.model.statistics.RankHistoryByPracticeResponseV2
import com.beldalix.domain.model.statistics.RecordLinesResponse
import com.beldalix.domain.model.statistics.StatsMatch
import com.beldalix.domain.model.statistics.TennisRankingResponse
import com.beldalix.domain.model.tournoi.CompetitionResponse
import com.beldalix.domain.model.tournoi.FicheTournoiResult
import com.beldalix.domain.model.tournoi.offers.OffersResponse
import com.beldalix.domain.model.user.BirthDataBody
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.model.user.NotifRegistrationResponse
import com.beldalix.domain.model.user.UserInfoByIdResponse
import com.beldalix.domain.model.userpayments.UserPaymentResponse
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FFTAPIService {

    /**
     * Same request as getPersonneOnlyForSyncGdi. Here a non-2xx status reaches the subscriber as
     * an HttpException error on the Maybe, so code that must branch on the status code uses the
     * other method.
     */
    @GET("v1/personne")
    @Headers("Accept: application/vnd.fft+json")
    fun getPersonne(@Query("idCrm") idCrm: String): Maybe<Personne>

    /**
     * Wrapping the body in Response means HTTP error statuses do not fail the Single. The caller
     * reads code() and body() itself, and body() is null when the status is not successful. Only
     * transport or conversion failures arrive as errors.
     */
    @GET("v1/personne")
    @Headers("Accept: application/vnd.fft+json")
    fun getPersonneOnlyForSyncGdi(@Query("idCrm") idCrm: String): Single<Response<Personne>>

    /**
     * The groups come back as bare strings with no model type, so any matching on their values
     * happens in callers.
     */
    @GET("v1/utilisateur/groupes")
    @Headers("Accept: application/vnd.fft+json")
    fun getPersonneGroups(@Query("idCrm") idCrm: String): Single<List<String>>

    @GET("v1/personne/clubs")
    @Headers("Accept: application/vnd.fft+json")
    fun getClubMembers(@Query("id") id: String): Single<List<Club>>

    @GET("v1/identities/photos/search")
    @Headers("Accept: application/vnd.fft+json")
    fun getUserPhotosUrl(@Query("listIdCrm") listIdCrm: List<String>): Single<List<String>>

    @GET
    @Headers("Accept: application/vnd.fft+json")
    fun getFamilleDev(@Url url: String): Single<List<FamilleMember>>

    @GET("v1/personne/club/famille")
    @Headers("Accept: application/vnd.fft+json")
    fun getFamille(@Query("codeClub") codeClub: String, @Query("idPersonne") idPersonne: String): Single<List<FamilleMember>>

    /**
     * Asks for PDF instead of JSON and returns the raw ResponseBody, so no converter runs on it.
     * Because of the Response wrapper, the caller checks the status itself before reading the
     * bytes. The Int millesime is written into the path with its plain decimal form.
     */
    @GET("v1/personne/{idCrm}/carteDirigeant/{millesime}/v1/pdf")
    @Headers("Accept: application/pdf")
    fun getDirigeantCard(@Path("idCrm") idCrm: String, @Path("millesime") millesime: Int): Single<Response<ResponseBody>>

    /**
     * Same shape as getDirigeantCard with a different path segment. An OkHttp ResponseBody keeps
     * its connection until it is read fully or closed, so callers must consume or close it.
     */
    @GET("v1/personne/{idCrm}/cartePresident/{millesime}/v1/pdf")
    @Headers("Accept: application/pdf")
    fun getPresidentCard(@Path("idCrm") idCrm: String, @Path("millesime") millesime: Int): Single<Response<ResponseBody>>

    /**
     * When nombreResultats is omitted, 3 is sent, so the request asks for three players unless the
     * caller passes another count.
     */
    @GET("v1/personne/club/reservation/joueursRecents")
    @Headers("Accept: application/vnd.fft+json")
    fun getRecentPlayer(@Query("idCrm") idCrm: String, @Query("codeClub") codeClub: String, @Query("nombreResultats") nombreResultats: Int = 3): Single<List<GetRecentPlayerResponse>>

    /**
     * With the defaults, the request includes tournament, championship and team lines for both
     * singles and doubles, and sends matchInvalide=false. Each Boolean is written as "true" or
     * "false". millesime is a String here, while the card methods take it as an Int.
     */
    @GET("v1/personne/palmares/lignes")
    @Headers("Accept: application/vnd.fft+json")
    fun getRecordLines(@Query("id") id: String, @Query("millesime") millesime: String, @Query("tournoi") tournoi: Boolean = true, @Query("championnat") championnat: Boolean = true, @Query("equipe") equipe: Boolean = true, @Query("matchInvalide") matchInvalide: Boolean = false, @Query("palmaresDeSimple") palmaresDeSimple: Boolean = true, @Query("palmaresDeDouble") palmaresDeDouble: Boolean = true): Single<List<RecordLinesResponse>>

    /**
     * Takes exactly the same parameters and defaults as getRecordLines, but calls the parent path
     * and decodes one PlayerPalmaresResponse instead of a list. Keep the two filter sets in step
     * when changing either.
     */
    @GET("v1/personne/palmares")
    @Headers("Accept: application/vnd.fft+json")
    fun getPalmares(@Query("id") id: String, @Query("millesime") millesime: String, @Query("tournoi") tournoi: Boolean = true, @Query("championnat") championnat: Boolean = true, @Query("equipe") equipe: Boolean = true, @Query("matchInvalide") matchInvalide: Boolean = false, @Query("palmaresDeSimple") palmaresDeSimple: Boolean = true, @Query("palmaresDeDouble") palmaresDeDouble: Boolean = true): Single<PlayerPalmaresResponse>

    /**
     * v1/identite/get is also declared by getPhotoProfilePerf and getUserInfoByIdCrm. The three
     * differ in the query key that identifies the person and in the type the same endpoint's JSON
     * is mapped to; here it is UserInfoByIdResponse.
     */
    @GET("v1/identite/get")
    @Headers("Accept: application/vnd.fft+json")
    fun getUserInfoByPpIno(@Query("ppIno") ppIno: String): Single<UserInfoByIdResponse>

    /**
     * Same request as getUserInfoByPpIno, but ppIno is an Int and the response is mapped to
     * PhotoPerfResponse, so only the fields that type declares are read.
     */
    @GET("v1/identite/get")
    @Headers("Accept: application/vnd.fft+json")
    fun getPhotoProfilePerf(@Query("ppIno") ppIno: Int): Single<PhotoPerfResponse>

    @GET("v1/club/membre/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getClubMembersList(@Query("codeClub") codeClub: String): Single<List<Member>>

    /**
     * eligible defaults to false and is always sent. checkeservationFormules calls the same path
     * with the same other parameters but never sends eligible, which leaves the choice to the
     * server.
     */
    @GET("v1/club/reservation/formules")
    @Headers("Accept: application/vnd.fft+json")
    fun reservationFormules(@Query("codeClub") codeClub: String, @Query("idPersonne") idPersonne: String, @Query("idCourt") idCourt: String, @Query("date") date: String, @Query("heureDebut") heureDebut: String, @Query("heureFin") heureFin: String, @Query("eligible") eligible: Boolean = false): Single<List<ReservationFormulesResponse>>

    /**
     * Everything except date, courtId and the two hours is nullable, and each null is left out of
     * the URL. prix goes out through Kotlin's Double toString, so 15.0 is sent as "15.0" and 12.5
     * as "12.5".
     */
    @POST("v2/reservation")
    @Headers("Accept: application/vnd.fft+json")
    fun mrtReservationV2(@Query("idPersonne1") idPersonne1: String?, @Query("email") email: String?, @Query("parametrageId") parametrageId: String?, @Query("date") date: String, @Query("courtId") courtId: String, @Query("heureDebut") heureDebut: String, @Query("heureFin") heureFin: String, @Query("prix") prix: Double?, @Query("typeCarte") typeCarte: String?, @Query("retourUrl") retourUrl: String?, @Query("dateNaissance") dateNaissance: String?, @Query("codePostal") codePostal: String?, @Query("nom") nom: String?, @Query("prenom") prenom: String?, @Query("adresse1") adresse1: String?, @Query("ville") ville: String?, @Query("codePays") codePays: String?): Single<MrtReservationResponse>

    /**
     * Differs from reservationFormules only by having no eligible parameter, so the URL it builds
     * never carries that key.
     */
    @GET("v1/club/reservation/formules")
    @Headers("Accept: application/vnd.fft+json")
    fun checkeservationFormules(@Query("codeClub") codeClub: String, @Query("idPersonne") idPersonne: String, @Query("idCourt") idCourt: String, @Query("date") date: String, @Query("heureDebut") heureDebut: String, @Query("heureFin") heureFin: String): Single<List<ReservationFormulesResponse>>

    /**
     * A null code removes the parameter, so the request then goes to v1/club with an empty query.
     */
    @GET("v1/club")
    @Headers("Accept: application/vnd.fft+json")
    fun getClubInfos(@Query("code") code: String?): Single<ClubHit>

    @GET("v1/club/{codeClub}/enseignants")
    @Headers("Accept: application/vnd.fft+json")
    fun getClubCoachs(@Path("codeClub") codeClub: String): Single<List<ClubCoachResponse>>

    /**
     * Each of the three optional filters is dropped when null. A call with only millesime set
     * therefore sends just millesime.
     */
    @GET("v1/licence/tarif/licence")
    @Headers("Accept: application/vnd.fft+json")
    fun getLicenceTarif(@Query("millesime") millesime: String, @Query("codeType") codeType: String?, @Query("codeNature") codeNature: String?, @Query("identifiantCategorie") identifiantCategorie: String?): Single<LicenseTarifResponse>

    /**
     * The only method here that returns an Observable. With a body-typed Retrofit Observable, the
     * single decoded Boolean is emitted before completion and a non-2xx status is emitted as an
     * error. The three Long ids are written in decimal.
     */
    @DELETE("v1/competition/tournoi/inscriptions/annuler")
    @Headers("Accept: application/vnd.fft+json")
    fun cancelInscriptionEpreuve(@Query("idHomologation") idHomologation: Long, @Query("idEpreuve") idEpreuve: Long, @Query("idPersonne") idPersonne: Long): Observable<Boolean>

    /**
     * Both extra filters default to null, so getEpreuves(id) sends only id. idEpreuve and
     * idPersonne appear in the query only when the caller supplies them.
     */
    @GET("v1/competition/tournoi/epreuves")
    @Headers("Accept: application/vnd.fft+json")
    fun getEpreuves(@Query("id") id: String, @Query("idEpreuve") idEpreuve: String? = null, @Query("idPersonne") idPersonne: String? = null): Single<List<Epreuve>>

    /**
     * Uses the v4 route, while preinscription and the confirmation email use v1. The whole
     * InscriptionEpreuveBody is serialized as the JSON request body.
     */
    @POST("v4/competition/tournoi/epreuve/inscription")
    @Headers("Accept: application/vnd.fft+json")
    fun inscriptionEpreuve(@Body body: InscriptionEpreuveBody): Single<List<InscriptionEpreuveResult>>

    /**
     * As a Completable, any 2xx status completes and the body is ignored, while a non-2xx status
     * fails with HttpException.
     */
    @POST("v1/competition/tournoi/inscription/email")
    @Headers("Accept: application/vnd.fft+json")
    fun postTournoiConfirmationEmail(@Query("idJoueur") idJoueur: String, @Query("dateLot") dateLot: String): Completable

    @GET("v1/competition/tournoi/epreuve/preinscription")
    @Headers("Accept: application/vnd.fft+json")
    fun preInscriptionEpreuve(@Query("idEpreuve") idEpreuve: String, @Query("idPersonne") idPersonne: String): Single<PreInscriptionEpreuve>

    @GET("v1/ref/typePratique/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getRefTypePratique(): Single<List<TypePratique>>

    /**
     * Shares the statsMatch path with getTopPerf, but identifies the person by idPersonne and adds
     * a millesime, whereas getTopPerf uses idCrm and four flags.
     */
    @GET("v1/personne/classement/statsMatch")
    @Headers("Accept: application/vnd.fft+json")
    fun getStatsMatch(@Query("idPersonne") idPersonne: String, @Query("millesime") millesime: String): Single<StatsMatch>

    /**
     * The four flags all default to true and are always sent, so the default call asks for
     * tournament, championship and team matches with topPerf enabled.
     */
    @GET("v1/personne/classement/statsMatch")
    @Headers("Accept: application/vnd.fft+json")
    fun getTopPerf(@Query("idCrm") idCrm: String, @Query("tournoi") tournoi: Boolean = true, @Query("championnat") championnat: Boolean = true, @Query("equipe") equipe: Boolean = true, @Query("topPerf") topPerf: Boolean = true): Single<StatsMatch>

    /**
     * passees and futures both default to true, so the default call asks for past and upcoming
     * reservations in one list.
     */
    @GET("v2/personne/club/reservation/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getReservation(@Query("idPersonne") idPersonne: String, @Query("passees") passees: Boolean = true, @Query("futures") futures: Boolean = true): Single<List<GetReservationResponse>>

    @GET("v1/classement/ref/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getRefClassement(@Query("sexe") sexe: String): Single<List<Classement>>

    /**
     * The Accept header carries ;version=1, which the server can use to choose the representation.
     * Changing the header may change the JSON this method has to decode.
     */
    @GET("v1/ref/millesime/enCours")
    @Headers("Accept: application/vnd.fft+json;version=1")
    fun getMillesimeEnCours(): Single<Millesime>

    /**
     * A null date is omitted, so the server receives no date at all rather than an empty one.
     */
    @GET("v1/ref/millesime/classement/enCours")
    @Headers("Accept: application/vnd.fft+json;version=1")
    fun getMillesimeClassementEnCours(@Query("date") date: String?): Single<Millesime>

    /**
     * Because licenceTraditionnelle is a nullable Boolean, three distinct requests are possible:
     * =true, =false, or no parameter.
     */
    @GET("v1/ref/millesime/enCoursDeSaisie")
    @Headers("Accept: application/vnd.fft+json")
    fun getMillesimeEnCoursDeSaisie(@Query("licenceTraditionnelle") licenceTraditionnelle: Boolean?): Single<List<Millesime>>

    @GET("v1/ref/millesime/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getMillesimeList(): Single<List<Millesime>>

    @GET("v1/personne/classement/historique")
    @Headers("Accept: application/vnd.fft+json")
    fun getTennisRankHistory(@Query("idCrm") idCrm: String): Single<TennisRankingResponse>

    /**
     * The same idCrm key is sent twice, once in the path and once as a query parameter, and these
     * come from two separate arguments. Nothing here ties the two values together.
     */
    @GET("v2/personne/{idCrm}/classement/{type}")
    @Headers("Accept: application/vnd.fft+json")
    fun getRankHistory(@Path("idCrm") idCrm: String, @Path("type") type: String, @Query("idCrm") idCrmQuery: String): Maybe<RankHistoryByPracticeResponseV2>

    /**
     * from and to are passed through as plain strings, so their format is decided entirely by
     * callers.
     */
    @GET("v1/personne/classement/historique/parPratique")
    @Headers("Accept: application/vnd.fft+json")
    fun getRankHistoryFromPractice(@Query("idCrm") idCrm: String, @Query("typePratique") typePratique: String, @Query("from") from: String, @Query("to") to: String): Maybe<List<RankHistoryByPracticeResponse>>

    @GET("v1/personne/{idCrm}/bilan/{typePratique}")
    @Headers("Accept: application/vnd.fft+json")
    fun getCompetitions(@Path("idCrm") idCrm: String, @Path("typePratique") typePratique: String, @Query("idCategorieAge") idCategorieAge: String, @Query("dateClassement") dateClassement: String): Single<List<CompetitionResponse>>

    /**
     * The same path is used with three verbs: this GET reads the registration state, POST
     * registers and DELETE unregisters. The last two are Completables, so only the status matters
     * for them.
     */
    @GET("v1/utilisateur/notifications/inscription")
    @Headers("Accept: application/vnd.fft+json")
    fun userNotifRegisterCheck(@Query("idCrm") idCrm: String): Single<NotifRegistrationResponse>

    @POST("v1/utilisateur/notifications/inscription")
    @Headers("Accept: application/vnd.fft+json")
    fun userNotifRegister(@Query("idCrm") idCrm: String): Completable

    @DELETE("v1/utilisateur/notifications/inscription")
    @Headers("Accept: application/vnd.fft+json")
    fun userNotifUnregister(@Query("idCrm") idCrm: String): Completable

    @GET("v1/ref/competition/typeEpreuve")
    @Headers("Accept: application/vnd.fft+json")
    fun typeEpreuve(): Single<List<TypeEpreuveResponse>>

    /**
     * idCategorieAge is the only optional filter; when it is null, the pyramid is requested for
     * the club, sex and level alone.
     */
    @GET("v1/classement/pyramide")
    @Headers("Accept: application/vnd.fft+json")
    fun classementPyramide(@Query("codeClub") codeClub: String, @Query("sexe") sexe: String, @Query("niveauHierarchique") niveauHierarchique: String, @Query("idCategorieAge") idCategorieAge: String?): Single<List<ClassementPyramideItem>>

    @GET("v1/personne/{idCrm}/pyramide/{typePratique}")
    @Headers("Accept: application/vnd.fft+json")
    fun classementPyramidePratique(@Path("idCrm") idCrm: String, @Path("typePratique") typePratique: String, @Query("idCategorieAge") idCategorieAge: String?): Single<ClassementPyramideResponse>

    /**
     * Asks for plain application/json instead of the vendor type, as sendBirthData and getCommunes
     * do. The response body is discarded because the result is a Completable.
     */
    @POST("v1/club/contact")
    @Headers("Accept: application/json")
    fun sendContact(@Body body: ContactBody): Completable

    @POST("v1/utilisateur/informationNaissance")
    @Headers("Accept: application/json")
    fun sendBirthData(@Body body: BirthDataBody): Completable

    @GET("v1/ref/pays/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getListPays(): Single<List<Pays>>

    @GET("v1/ref/codePostal/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getCityFromZip(@Query("code") code: String): Single<List<CitiesResponse>>

    @GET("v1/club/groupesAdoc")
    @Headers("Accept: application/vnd.fft+json")
    fun checkClubOnlineReservation(@Query("code") code: String): Single<List<GroupesAdhocResult>>

    /**
     * POSTs the same GrilleBody type as searchReservations but to a different path, so one built
     * body can drive both the grid and the reservation list.
     */
    @POST("v1/club/reservation/grille")
    @Headers("Accept: application/vnd.fft+json")
    fun getGrille(@Body body: GrilleBody): Single<GrilleResponse>

    @POST("v1/club/reservation/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun searchReservations(@Body body: GrilleBody): Single<List<Reservation>>

    @POST("v2/reservation/courts")
    @Headers("Accept: application/vnd.fft+json")
    fun searchCourtMrt(@Body body: CourtBody): Single<CourtResponse>

    /**
     * The v3 path is paired with a ;version=3 Accept header. The route and the media version are
     * set separately, so both need changing together.
     */
    @POST("v3/competition/tournois")
    @Headers("Accept: application/vnd.fft+json;version=3")
    fun tournois(@Body body: TournoiBody): Single<TournoisResponse>

    @GET("v1/competition/tournoi")
    @Headers("Accept: application/vnd.fft+json")
    fun tournoi(@Query("id") id: String): Single<FicheTournoiResult>

    @POST("v2/club/recherche")
    @Headers("Accept: application/vnd.fft+json")
    fun getClub(@Body body: ClubBody): Single<ClubResponse>

    /**
     * Two Kotlin overloads share this path. This one requires the first player of each team and
     * decodes a full MatchEligibilityResponse.
     */
    @GET("v1/competition/libre/eligibilite/match")
    @Headers("Accept: application/vnd.fft+json")
    fun getMatchLibreEligibility(@Query("idCrmJoueur1Equipe1") idCrmJoueur1Equipe1: String, @Query("idCrmJoueur1Equipe2") idCrmJoueur1Equipe2: String): Single<MatchEligibilityResponse>

    /**
     * The other overload takes all four player ids as nullable, so any null player is left out of
     * the query, and it decodes the body as a bare Boolean.
     */
    @GET("v1/competition/libre/eligibilite/match")
    @Headers("Accept: application/vnd.fft+json")
    fun getMatchLibreEligibility(@Query("idCrmJoueur1Equipe1") idCrmJoueur1Equipe1: String?, @Query("idCrmJoueur1Equipe2") idCrmJoueur1Equipe2: String?, @Query("idCrmJoueur2Equipe1") idCrmJoueur2Equipe1: String?, @Query("idCrmJoueur2Equipe2") idCrmJoueur2Equipe2: String?): Single<Boolean>

    /**
     * Set 1 scores, abandon and codeFormatMatch are always sent. The set 2 and set 3 scores are
     * dropped when null, so a match without a third set sends no scoreSet3 keys.
     */
    @GET("v1/competition/libre/eligibilite/match/score")
    @Headers("Accept: application/vnd.fft+json")
    fun validateMatchLibreScore(@Query("scoreSet1Equipe1") scoreSet1Equipe1: Int, @Query("scoreSet1Equipe2") scoreSet1Equipe2: Int, @Query("scoreSet2Equipe1") scoreSet2Equipe1: Int?, @Query("scoreSet2Equipe2") scoreSet2Equipe2: Int?, @Query("scoreSet3Equipe1") scoreSet3Equipe1: Int?, @Query("scoreSet3Equipe2") scoreSet3Equipe2: Int?, @Query("abandon") abandon: Boolean, @Query("codeFormatMatch") codeFormatMatch: String): Single<Boolean>

    @POST("v1/competition/libre/match")
    @Headers("Accept: application/vnd.fft+json")
    fun postMatchFree(@Body body: CreateMatchFreeBody): Completable

    @GET("v1/ref/origineClassementEtranger/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getOriginForeignRating(): Single<List<ForeignRatingItem>>

    /**
     * fetchMatchCondition calls the same path with only the optional tournament category and
     * decodes MatchConditionResponse. This method also sends both players and the match date, and
     * decodes ConditionsItem.
     */
    @GET("v1/competition/libre/eligibilite/match/conditions")
    @Headers("Accept: application/vnd.fft+json")
    fun getFreeMatchs(@Query("idCrmJoueur1Equipe1") idCrmJoueur1Equipe1: String, @Query("idCrmJoueur1Equipe2") idCrmJoueur1Equipe2: String, @Query("dateDuMatch") dateDuMatch: String, @Query("codeCategorieTournoi") codeCategorieTournoi: String?, @Query("codeConditionsDeJeuMatch") codeConditionsDeJeuMatch: String?): Single<List<ConditionsItem>>

    @GET("v1/club/information/photo")
    @Headers("Accept: application/vnd.fft+json")
    fun getPhotoUrl(@Query("idPhoto") idPhoto: String, @Query("taille") taille: Int): Single<PhotoUrlResponse>

    /**
     * date and size are omitted when null, so the minimal call filters by name alone.
     */
    @GET("v1/communes")
    @Headers("Accept: application/json")
    fun getCommunes(@Query("filtreNom") filtreNom: String, @Query("date") date: String?, @Query("size") size: Int?): Single<List<CommunesResponse>>

    /**
     * Sent as a GET and read as a Completable, so only the status decides success and any body is
     * discarded.
     */
    @GET("v1/personne/competition/tournoisFavoris")
    @Headers("Accept: application/vnd.fft+json")
    fun toggleCompetitionFavoris(@Query("idPersonne") idPersonne: String, @Query("idHomologation") idHomologation: String): Completable

    /**
     * The defaults send enCours=true, passees=false and futures=true, so past registrations are
     * excluded unless the caller asks for them.
     */
    @GET("v1/personne/competition/inscriptions")
    @Headers("Accept: application/vnd.fft+json")
    fun getInscriptions(@Query("idPersonne") idPersonne: String, @Query("enCours") enCours: Boolean = true, @Query("passees") passees: Boolean = false, @Query("futures") futures: Boolean = true): Maybe<List<RegistrationsResponse>>

    /**
     * ajusterLaPage is always sent. The body is delivered as a String rather than a model.
     */
    @GET("v1/personne/licence/attestation")
    @Headers("Accept: application/vnd.fft+json")
    fun getLicenceAttestation(@Query("idPersonne") idPersonne: String, @Query("millesime") millesime: String, @Query("ajusterLaPage") ajusterLaPage: Boolean): Single<String>

    /**
     * The Response wrapper keeps non-2xx statuses from failing the Single, so the caller can read
     * the status of a pending payment check as well as the body.
     */
    @GET("v1/paiements/{codeClub}/{reference}")
    @Headers("Accept: application/vnd.fft+json")
    fun verifyPendingPayment(@Path("codeClub") codeClub: String, @Path("reference") reference: String): Single<Response<VerifyPendingPaymentResponse>>

    /**
     * A PUT whose only input is the idCrm query parameter; no request body is sent.
     */
    @PUT("v1/identite/fed")
    @Headers("Accept: application/vnd.fft+json")
    fun createFedIdentity(@Query("idCrm") idCrm: String): Completable

    @POST("v1/identite/importPersonne")
    @Headers("Accept: application/vnd.fft+json")
    fun importPerson(@Query("idCrm") idCrm: String): Single<String>

    @GET("v1/competition/ref/natureEpreuve/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getRefNatureEpreuve(): Single<List<NatureEpreuve>>

    @GET("v1/competition/ref/formatsMatch/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getRefFormatsMatch(): Single<List<FormatMatch>>

    @GET("v1/club/ref/natureTerrain/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getRefNatureTerrain(): Single<List<NatureTerrain>>

    @GET("v1/competition/ref/familleTournoi/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getRefFamilleTournoi(): Single<List<FamilleTournoi>>

    @GET("v1/personne/competition/favori")
    @Headers("Accept: application/vnd.fft+json")
    fun getCompetitionsFavoris(@Query("idPersonne") idPersonne: String): Single<List<TournoiFavoriteResult>>

    /**
     * Forwards each payment return field as its own query string parameter on a POST with no body.
     * All fourteen are non-null, so every key is always present.
     */
    @POST("v1/competition/paiement/validation")
    @Headers("Accept: application/vnd.fft+json")
    fun tournoiPaiementValidation(@Query("reference") reference: String, @Query("date") date: String, @Query("numeroAppel") numeroAppel: String, @Query("typeDeCarte") typeDeCarte: String, @Query("codeRetour") codeRetour: String, @Query("montant") montant: String, @Query("dateTraitement") dateTraitement: String, @Query("numeroAbonnement") numeroAbonnement: String, @Query("typeDePaiement") typeDePaiement: String, @Query("statut") statut: String, @Query("porteur") porteur: String, @Query("idTransaction") idTransaction: String, @Query("autorisation") autorisation: String, @Query("commentaire") commentaire: String): Completable

    /**
     * Unlike licensePaiementUrlV2, this returns the raw ResponseBody, and callers parse it.
     * Several Kotlin parameter names differ from the keys on the wire (dateBirth is sent as
     * dateNaissance, codePostale as codePostal), and every optional field is left out while null.
     */
    @GET("v2/competition/tournoi/paiementUrl")
    @Headers("Accept: application/vnd.fft+json")
    fun tournoiPaiementUrlV2(@Query("idHomologation") idHomologation: String, @Query("idPersonne") idPersonne: String, @Query("email") email: String, @Query("typeCarte") typeCarte: String? = null, @Query("retourUrl") retourUrl: String? = null, @Query("montant") montant: Double? = null, @Query("dateNaissance") dateBirth: String? = null, @Query("codePostal") codePostale: String? = null, @Query("nom") lastName: String? = null, @Query("prenom") firstName: String? = null, @Query("adresse1") address: String? = null, @Query("ville") city: String? = null, @Query("codePays") country: String? = null): Single<ResponseBody>

    @POST("v2/personne/classement/simulation")
    @Headers("Accept: application/vnd.fft+json")
    fun postRankingSimulation(@Body body: RankingSimulationBody): Single<RankingSimulationResponse>

    /**
     * The result is wrapped in a Maybe and decoded into the nested RankingSimulationAvailability
     * type.
     */
    @GET("v2/classement/simulation/ouverte")
    @Headers("Accept: application/vnd.fft+json")
    fun isRankingSimulationAvailable(): Maybe<RankingSimulationAvailability>

    /**
     * A POST whose only input is the codeClub query parameter, with no request body.
     */
    @POST("v1/club/vente/produits")
    @Headers("Accept: application/vnd.fft+json")
    fun searchOffers(@Query("codeClub") codeClub: String): Single<List<ProduitItem>>

    @POST("v2/club/paiement/enAttente/validation")
    @Headers("Accept: application/vnd.fft+json")
    fun purchaseWaitingPayments(@Body body: CartPurchaseWaitingPaymentsBody): Single<CartPurchaseWaitingPaymentsResponse>

    @POST("v2/licenceIndividuelle/saisie")
    @Headers("Accept: application/vnd.fft+json")
    fun validateLicense(@Body body: ValidateLicenceBody): Single<ValidateLicenceResponse>

    @GET("v1/licenceIndividuelle/controle")
    @Headers("Accept: application/vnd.fft+json")
    fun checkLicense(@Query("idCrm") idCrm: String): Single<LicenseResponse>

    @GET("v1/personne/disponibilite")
    @Headers("Accept: application/vnd.fft+json")
    fun getUserAvailabilities(@Query("idPersonne") idPersonne: String): Single<List<AvailabilityItemResponse>>

    /**
     * The v1 route requires every parameter. The v2 route below adds a return URL and optional
     * holder fields.
     */
    @GET("v1/licenceIndividuelle/paiementUrl")
    @Headers("Accept: application/vnd.fft+json")
    fun licensePaiementUrl(@Query("idCrm") idCrm: String, @Query("numeroLicence") numeroLicence: String, @Query("millesimeLicence") millesimeLicence: String, @Query("email") email: String, @Query("typeCarte") typeCarte: String): Single<PaymentUrlResponse>

    /**
     * From retourUrl onwards, each parameter is nullable and omitted when null. Kotlin names such
     * as postalCode map to the wire keys in the annotations.
     */
    @GET("v2/licenceIndividuelle/paiementUrl")
    @Headers("Accept: application/vnd.fft+json")
    fun licensePaiementUrlV2(@Query("idCrm") idCrm: String, @Query("numeroLicence") numeroLicence: String, @Query("millesimeLicence") millesimeLicence: String, @Query("email") email: String, @Query("typeCarte") typeCarte: String, @Query("retourUrl") retourUrl: String?, @Query("dateNaissance") dateNaissance: String?, @Query("codePostal") postalCode: String?, @Query("nom") lastName: String?, @Query("prenom") firstName: String?, @Query("adresse1") address: String?, @Query("ville") city: String?, @Query("codePays") country: String?): Single<PaymentUrlResponse>

    /**
     * Same fields as the club and tournament validations except commentaire, which this endpoint
     * never receives.
     */
    @POST("v1/licenceIndividuelle/validation")
    @Headers("Accept: application/vnd.fft+json")
    fun licencePaymentValidation(@Query("reference") reference: String, @Query("date") date: String, @Query("numeroAppel") numeroAppel: String, @Query("typeDeCarte") typeDeCarte: String, @Query("codeRetour") codeRetour: String, @Query("montant") montant: String, @Query("dateTraitement") dateTraitement: String, @Query("numeroAbonnement") numeroAbonnement: String, @Query("typeDePaiement") typeDePaiement: String, @Query("statut") statut: String, @Query("porteur") porteur: String, @Query("idTransaction") idTransaction: String, @Query("autorisation") autorisation: String): Completable

    /**
     * Same fourteen query fields as tournoiPaiementValidation, sent to the club payment route.
     */
    @POST("v1/club/paiement/validation")
    @Headers("Accept: application/vnd.fft+json")
    fun paiementValidation(@Query("reference") reference: String, @Query("date") date: String, @Query("numeroAppel") numeroAppel: String, @Query("typeDeCarte") typeDeCarte: String, @Query("codeRetour") codeRetour: String, @Query("montant") montant: String, @Query("dateTraitement") dateTraitement: String, @Query("numeroAbonnement") numeroAbonnement: String, @Query("typeDePaiement") typeDePaiement: String, @Query("statut") statut: String, @Query("porteur") porteur: String, @Query("idTransaction") idTransaction: String, @Query("autorisation") autorisation: String, @Query("commentaire") commentaire: String): Completable

    @GET("v1/classement/demandeReclassement/types")
    @Headers("Accept: application/vnd.fft+json")
    fun getReClassificationTypes(@Query("idCrm") idCrm: String): Single<List<ReclassificationTypeResponseItem>>

    @GET("v1/classement/demandeReclassement/classementsProposes")
    @Headers("Accept: application/vnd.fft+json")
    fun getProposedClassification(@Query("idCrm") idCrm: String, @Query("typeReclassement") typeReclassement: String): Single<List<PreposedRatingItem>>

    /**
     * The whole FormValidationBody is posted as JSON, and success is judged only by the status.
     */
    @POST("v1/classement/demandeReclassement")
    @Headers("Accept: application/vnd.fft+json")
    fun formValidation(@Body body: FormValidationBody): Completable

    @POST("v1/reservation/mail/partenaire")
    @Headers("Accept: application/vnd.fft+json")
    fun notifyPartner(@Query("porteur") porteur: String, @Query("id") id: String): Single<ResponseBody>

    /**
     * Same fields as paiementValidation, but porteur is nullable and drops out of the query when
     * null.
     */
    @POST("v1/reservation/validation")
    @Headers("Accept: application/vnd.fft+json")
    fun mrtPaiementValidation(@Query("reference") reference: String, @Query("date") date: String, @Query("numeroAppel") numeroAppel: String, @Query("typeDeCarte") typeDeCarte: String, @Query("codeRetour") codeRetour: String, @Query("montant") montant: String, @Query("dateTraitement") dateTraitement: String, @Query("numeroAbonnement") numeroAbonnement: String, @Query("typeDePaiement") typeDePaiement: String, @Query("statut") statut: String, @Query("porteur") porteur: String?, @Query("idTransaction") idTransaction: String, @Query("autorisation") autorisation: String, @Query("commentaire") commentaire: String): Completable

    /**
     * The v1 reservation requires parametrageId, prix, idCrm1 and email. mrtReservationV2 makes
     * those optional and adds holder fields.
     */
    @POST("v1/reservation")
    @Headers("Accept: application/vnd.fft+json")
    fun mrtReservation(@Query("parametrageId") parametrageId: String, @Query("prix") prix: Double, @Query("courtId") courtId: String, @Query("date") date: String, @Query("heureDebut") heureDebut: String, @Query("heureFin") heureFin: String, @Query("idPersonne1") idPersonne1: String?, @Query("idCrm1") idCrm1: String, @Query("email") email: String, @Query("typeCarte") typeCarte: String?, @Query("retourUrl") retourUrl: String?): Single<MrtReservationResponse>

    @GET("v1/competition/ref/categorieAgeHomol/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getRefCategorieAgeHomol(): Single<List<CategorieAgeHomolFilterPratique>>

    @GET("v1/personne/ref/civilite/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getRefCivilite(): Single<List<Civility>>

    @GET("v1/club/ref/categorieMetaOffre/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun categorieMetaOffreListe(): Single<List<OfferCategory>>

    /**
     * pratiques repeats once per list element. A null idMotivation list drops the key, and an
     * empty list adds nothing either. The Float coordinates are written with Kotlin's toString.
     */
    @GET("v1/club/metaoffre/recherche")
    @Headers("Accept: application/vnd.fft+json")
    fun searchClubMotivationsMetaOffers(@Query("lat") latitude: Float, @Query("lng") longitude: Float, @Query("distance") distance: Int, @Query("pratiques") codeTypePratique: List<String>, @Query("idMotivation") idMotivation: List<String>?, @Query("size") size: Int): Single<MetaOffersResponse>

    @GET("v1/club/ref/motivationMetaOffre/liste")
    @Headers("Accept: application/vnd.fft+json")
    fun getRefMotivations(): Single<List<MotivationsItem>>

    @POST("v1/personne/parrainage")
    @Headers("Accept: application/vnd.fft+json")
    fun sendOfferParrainage(@Query("emailFilleul") email: String): Completable

    /**
     * Puts idCrm in the path. The club-only variant below sends it as an optional query. include
     * repeats once per element, and from and size are always sent.
     */
    @GET("v1/personne/{idCrm}/rechercheMetaOffres")
    @Headers("Accept: application/vnd.fft+json")
    fun clubConnectedMetaOffreRechercheFormules(@Path("idCrm") idCrm: String, @Query("codeClub") codeClub: String, @Query("idCategorie") idCategorie: String, @Query("from") from: Int, @Query("size") size: Int, @Query("include") include: List<String>): Single<FormuleMetaOffreResult>

    /**
     * Calls the same path as searchClubMotivationsMetaOffers but filters by club and category
     * instead of location. A null idCrm is omitted.
     */
    @GET("v1/club/metaoffre/recherche")
    @Headers("Accept: application/vnd.fft+json")
    fun clubMetaOffreRechercheFormules(@Query("codeClub") codeClub: String, @Query("idCategorie") idCategorie: String, @Query("from") from: Int, @Query("size") size: Int, @Query("idCrm") idCrm: String?, @Query("include") include: List<String>): Single<FormuleMetaOffreResult>

    @GET("v1/club/metaoffre")
    @Headers("Accept: application/vnd.fft+json")
    fun clubMetaOffre(): Single<List<MetaOffer>>

    /**
     * The cart validation result is wrapped in a Maybe, unlike panierPaiements, which returns a
     * Single list.
     */
    @POST("v2/club/panier/validation")
    @Headers("Accept: application/vnd.fft+json")
    fun panierValidation(@Body body: CartValidationBody): Maybe<CartValidationResponse>

    @POST("v1/club/panier/paiements")
    @Headers("Accept: application/vnd.fft+json")
    fun panierPaiements(@Body body: CartPaymentBody): Single<List<CartPaymentResponse>>

    @POST("v1/club/vente/formules")
    @Headers("Accept: application/vnd.fft+json")
    fun searchListOffers(@Body body: CodeClubBody): Single<List<OffersResponse>>

    @GET("v1/club/partenaires/autocompletion")
    @Headers("Accept: application/vnd.fft+json")
    fun searchPartner(@Query("codeClub") codeClub: String, @Query("nom") nom: String): Single<List<SearchPartnerResponse>>

    /**
     * Calls the same path as getFreeMatchs. When the category is null, the request has no query at
     * all.
     */
    @GET("v1/competition/libre/eligibilite/match/conditions")
    @Headers("Accept: application/vnd.fft+json")
    fun fetchMatchCondition(@Query("codeCategorieTournoi") codeCategorieTournoi: String?): Single<List<MatchConditionResponse>>

    /**
     * The licence number is an Int, so it is written in decimal without leading zeros.
     */
    @GET("v1/personne/recherche")
    @Headers("Accept: application/vnd.fft+json")
    fun searchPlayer(@Query("numeroLicence") numeroLicence: Int): Single<List<PlayerResultResponse>>

    @GET("v2/personne/calendrier")
    @Headers("Accept: application/vnd.fft+json")
    fun getLicenseeCalendar(@Query("idPersonne") personId: String, @Query("dateDebut") startDate: String, @Query("dateFin") endDate: String): Single<GetLicenseeCalendarResponse>

    @POST("v2/club/reservation")
    @Headers("Accept: application/vnd.fft+json")
    fun reservationCreneau(@Body body: ReserverCreneauBody): Single<ReservationResult>

    /**
     * Deletes a club reservation identified through query parameters. deleteMrtReservation below
     * carries the id in the path instead.
     */
    @DELETE("v1/club/reservation")
    @Headers("Accept: application/vnd.fft+json")
    fun deleteReservation(@Query("codeClub") codeClub: String, @Query("idReservation") reservationId: String,
                          @Query("idPersonne") idPersonne: String): Completable

    @DELETE("v1/reservation/{idReservation}")
    @Headers("Accept: application/vnd.fft+json")
    fun deleteMrtReservation(@Path("idReservation") reservationId: String): Completable

    @GET("v1/club/{codeClub}/evenement")
    @Headers("Accept: application/vnd.fft+json")
    fun getClubEvents(@Path("codeClub") codeClub: String): Single<Response<List<ClubEventsItem>>>

    @GET("v1/club/{codeClub}/evenement/operation")
    @Headers("Accept: application/vnd.fft+json")
    fun getOperationClubEvent(@Path("codeClub") codeClub: String): Single<List<OperationClubEventItem>>

    @GET("v1/identite/get")
    @Headers("Accept: application/vnd.fft+json")
    fun getUserInfoByIdCrm(@Query("idCrm") idCrm: String): Single<UserInfoByIdResponse>

    @GET("v2/club/groupeEnseignement")
    @Headers("Accept: application/vnd.fft+json")
    fun getTeachingGroup(@Query("id") id: String, @Query("codeClub") codeClub: String, @Query("anneeAdhesion") year: String): Single<GetTeachingGroupResponse>

    /**
     * Sends no Accept header, unlike almost every other method. canalEntree defaults to "F" and is
     * sent unless the caller overrides it.
     */
    @POST("v1/identite/synchroGdi")
    fun syncGdi(@Query("idCrm") idCrm: String, @Query("canalEntree") canal: String = "F"): Completable

    /**
     * Calls the same route as syncGdi but never sends canalEntree.
     */
    @POST("v1/identite/synchroGdi")
    fun syncGdiUpdate(@Query("idCrm") idCrm: String): Completable

    @GET("v1/personne/{idCrm}/classements")
    @Headers("Accept: application/vnd.fft+json")
    fun getUserClassement(@Path("idCrm") idCrm: String): Single<UserClassement>

    /**
     * The query key is "Identifiant" with a capital I, and the ppIno argument fills it. valide
     * defaults to true.
     */
    @POST("v1/personne/cga")
    @Headers("Accept: application/vnd.fft+json")
    fun validationCGA(@Query("Identifiant") ppIno: String, @Query("valide") valide: Boolean = true): Completable

    @GET("v1/ref/typesCarte")
    @Headers("Accept: application/vnd.fft+json")
    fun typesCarte(): Single<List<CreditCardTypesResponse>>

    /**
     * The Accept header pins ;version=1. The three query values are all required strings.
     */
    @GET("v1/personne/club/membre/paiements")
    @Headers("Accept: application/vnd.fft+json;version=1")
    fun getUserPayments(@Query("codeClub") clubCode: String, @Query("idPersonne") idPersonne: String,
                        @Query("anneeAdhesion") year: String): Single<List<UserPaymentResponse>>

    @GET("v1/club/paybox")
    @Headers("Accept: application/vnd.fft+json")
    fun getPayboxConfig(@Query("code") clubCode: String): Single<PayBoxConfigResponse>

    /**
     * This path ends with a slash and the POST path below does not. Retrofit sends each path
     * exactly as written.
     */
    @GET("v1/personne/{idCrm}/carteprofessionnelle/")
    @Headers("Accept: application/vnd.fft+json")
    fun getProfessionalCard(@Path("idCrm") idCrm: String): Single<ProfessionalCardNetworkResponse>

    /**
     * Sends the card number and end date as query parameters of a POST with no body. Success is
     * judged only by the status.
     */
    @POST("v1/personne/{idCrm}/carteprofessionnelle")
    @Headers("Accept: application/vnd.fft+json")
    fun setProfessionalCard(@Path("idCrm") idCrm: String, @Query("numeroDeCarte") cardNumber: String, @Query("dateDeFinDeValidite") limitedDate: String): Completable

    @GET("v1/club/message")
    @Headers("Accept: application/vnd.fft+json")
    fun getClubMessages(@Query("codeClub") codeClub: String, @Query("date") date: String): Single<ClubMessageNetworkResponse>

    /**
     * The wire key is codesClub while the argument is a single string, which is sent as one value.
     */
    @GET("v2/competition/championnatEquipe/equipe")
    @Headers("Accept: application/vnd.fft+json;version=1")
    fun getClubTeams(@Query("codesClub") codeClub: String, @Query("millesime") millesime: String): Single<List<Equipe>>

    /**
     * Every constructor parameter has a default, so Kotlin also generates a no-argument
     * constructor that Gson can use. A missing key therefore leaves the field false, while an
     * explicit JSON null still sets it to null.
     */
    data class RankingSimulationAvailability(

        @SerializedName("ouvertTenupAppAndroid")
        val isOpenedForAndroid: Boolean? = false

    )
}
