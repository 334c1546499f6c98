/*
 * Stands in for the app's back ends (federation API "FFT", IAM identities, Practice profiles, TenupBack home,
 * OpenID-Connect sign-in, benefits hub, ...), which can't be reached here: an OkHttp MockWebServer on this machine
 * answering from data.json (beside this file) and from what was posted to it.
 * Paths are <base url><service prefix>/<service path>, the prefixes NetModule puts after tenup.api.url (auth/, fft/, iam/, ...).
 * data.json: "store" holds resources by path; a GET (or a POST that only reads) answers the first of
 * <path>/<a query or body value>, <path>/<idCrm of the bearer token> (unless a person is named), <path>; PUT and the consents POST merge into them.
 * "codes" maps sign-in codes to an idCrm; "accounts", "players", "tournois", "offers" and "mrt" (courts open to all) are the lists searches run over.
 */
package com.beldalix.standin

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class ApiStandIn(dataFile: File? = null) {
    /** The in-memory copy of the data file, changed by what is posted. */
    val data: JsonObject = JsonParser.parseString((dataFile ?: defaultDataFile()).readText()).asJsonObject
    /** Every request received, in order. */
    val received: MutableList<RecordedRequest> = CopyOnWriteArrayList()
    /** The payment service under paybox/: it refuses every payment until the test calls paybox.accept(). */
    val paybox = PayboxStandIn()
    private val server = MockWebServer()
    private val store get() = data.getAsJsonObject("store")

    private class Call(val r: RecordedRequest, val g: List<String>) {
        val url = r.requestUrl!!
        val path = url.encodedPath.trimStart('/')
        val text: String = r.body.clone().readUtf8()
        val body: JsonObject? = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
        val form = if (r.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") != true) emptyMap()
            else text.split('&').filter { '=' in it }.associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val me = idCrmOf(r.getHeader("Authorization")?.removePrefix("Bearer "))
        fun q(name: String) = url.queryParameter(name)
        fun int(name: String, default: Int) = (q(name) ?: body?.get(name)?.asString)?.toIntOrNull() ?: default
    }

    private val routes: List<Pair<Regex, (Call) -> MockResponse>> = listOf<Pair<String, (Call) -> MockResponse>>(
        "POST auth/protocol/openid-connect/token" to ::token,
        "POST auth/protocol/openid-connect/logout" to { _ -> MockResponse().setResponseCode(204) },
        "POST iam/v1/accounts/search" to { c ->
            val ids = c.body!!.getAsJsonArray("listIdCrm").map { it.asString }
            val hits = list("accounts").filter { it.str("idCrm") in ids }
            json(obj("content" to hits, "total" to hits.size))
        },
        "(POST|PUT) iam/v1/identities/(\\w+)/consents" to { c -> merge("iam/v1/identities/${c.g[2]}", c.body!!) },
        "DELETE iam/v1/identities/(\\w+)" to { c -> MockResponse().setResponseCode(if (store.remove("iam/v1/identities/${c.g[1]}") != null) 204 else 404) },
        // Insurance terms accepted (valide=true): the person no longer has terms to validate. Birth data kept on the person.
        "POST fft/v1/personne/cga" to { c -> merge("fft/v1/personne/${c.q("Identifiant")}", obj("validationCga" to (c.q("valide") != "true"))) },
        "POST fft/v1/utilisateur/informationNaissance" to { c -> merge("fft/v1/personne/${c.me}", c.body!!) },
        // Identity edits: the address sent becomes the addresses, contacts replace those of the same type; an e-mail one is also the
        // account's, which the account search answers.
        "PUT iam/v1/identities/(\\w+)" to { c ->
            val key = "iam/v1/identities/${c.g[1]}"
            val b = c.body!!.deepCopy().apply { remove("address")?.let { add("addresses", it) } }
            b.remove("contacts")?.asJsonArray?.let { sent ->
                b.add("contacts", gson.toJsonTree((store[key]?.asJsonObject?.getAsJsonArray("contacts")?.toList().orEmpty() + sent).associateBy { it.asJsonObject.str("typeContact") }.values))
                sent.map { it.asJsonObject }.lastOrNull { it.str("typeContact") == "EMAIL" }?.let { e -> list("accounts").firstOrNull { it.str("idCrm") == c.g[1] }?.addProperty("email", e.str("detailContact")) }
            }
            merge(key, b)
        },
        // A photo sent (a data URI) becomes the identity's picture, served under the link it is given.
        "(POST|PUT) iam/v1/identities/(\\w+)/photos" to { c ->
            val link = server.url("/photos/${c.g[2]}.jpg").toString()
            store.add("photos/${c.g[2]}", c.body!!["picture"])
            merge("iam/v1/identities/${c.g[2]}", obj("picture" to obj("idCrm" to c.g[2], "photoLink" to link)))
            json(obj("idCrm" to c.g[2], "photoLink" to link))
        },
        "GET photos/(\\w+)\\.jpg" to { c ->
            store["photos/${c.g[1]}"]?.asString?.let { picture ->
                MockResponse().setHeader("Content-Type", picture.substringAfter("data:").substringBefore(";"))
                    .setBody(okio.Buffer().write(Base64.getDecoder().decode(picture.substringAfter("base64,"))))
            } ?: MockResponse().setResponseCode(404)
        },
        // A friend request answered leaves the received ones.
        "PUT practice/v1/profiles/(\\w+)/invitations/([\\w-]+)" to { c ->
            val received = store["practice/v1/profiles/${c.g[1]}/notifications"].asJsonObject.getAsJsonObject("community").getAsJsonArray("received")
            val asked = received.firstOrNull { it.asJsonObject.str("idInvitation") == c.g[2] }?.asJsonObject
            if (asked != null && c.body?.str("response") == "ACCEPTED") friends().add(gson.toJsonTree(listOf(c.g[1], asked.str("idCrmRequester"))))
            MockResponse().setResponseCode(if (received.remove(asked)) 204 else 404)
        },
        // Friends: the pairs in "friends", made when a request is accepted.
        "GET practice/v1/profiles/(\\w+)/friends" to { c ->
            val ids = friends().map { p -> p.asJsonArray.map { it.asString } }.filter { c.g[1] in it }.flatten().filter { it != c.g[1] }
            val hits = list("players").filter { it.str("idCrm") in ids }
            json(obj("total" to hits.size, "hits" to hits.drop(c.int("from", 0)).take(c.int("size", 20))))
        },
        "(POST|DELETE) fft/v1/utilisateur/notifications/inscription" to { c ->
            merge("${c.path}/${c.q("idCrm")}", obj("retVal" to (c.r.method == "POST")))
        },
        // A padel level sent becomes the signed-in person's competitor level (fft2 v1/personnes/competiteurs), which the profile screens read.
        "PUT fft2/v1/profil" to { c -> merge("fft2/v1/personnes/competiteurs/${c.me}", obj("niveauPadel" to obj("id" to c.body!!["idNiveauPadel"].asInt))) },
        "PUT practice/v1/profiles/(\\w+)" to { c ->
            merge(c.path, c.body!!.apply { addProperty("idCrm", c.g[1]); addProperty("updatedAt", Instant.ofEpochMilli(System.currentTimeMillis()).toString()) })
        },
        "PUT practice/v1/profiles/\\w+/(partnerSearchOptions|notificationOptions)" to { c -> merge(c.path, c.body!!) },
        "POST fft/v3/competition/tournois" to ::tournois,
        "GET fft/v1/competition/tournoi" to { c -> json(list("tournois").first { it.str("id") == c.q("id") }) },
        // Tournament registrations ("inscriptions": idPersonne, idEpreuve) made by POST, listed and cancelled.
        "GET fft/v1/competition/tournoi/epreuves" to { c ->
            json(gson.toJsonTree(list("tournois").first { it.str("id") == c.q("id") }.getAsJsonArray("epreuves").map { it.asJsonObject.deepCopy() }
                .filter { c.q("idEpreuve") == null || it.str("id") == c.q("idEpreuve") }.onEach { e ->
                    val mine = list("inscriptions").any { it.str("idPersonne") == c.q("idPersonne") && it.str("idEpreuve") == e.str("id") }
                    e.add("statutInscription", obj("statut" to if (mine) "C" else null)); e.add("statutInscriptionPossible", obj("statut" to "C"))
                }))
        },
        // Each registration's answer carries what is due so far (the amounts add up over the events posted, at the person's prices).
        "POST fft/v4/competition/tournoi/epreuve/inscription" to { c ->
            val b = c.body!!
            var due = 0.0
            val events = list("tournois").flatMap { it.getAsJsonArray("epreuves").map { x -> x.asJsonObject } }
            json(gson.toJsonTree(b.getAsJsonArray("idEpreuve").map { e ->
                val id = System.nanoTime()
                data.getAsJsonArray("inscriptions").add(obj("idInscription" to id, "idPersonne" to b.str("idPersonne"), "idEpreuve" to e.asString))
                due += price(events.first { it.str("id") == e.asString }, b.str("idPersonne"))
                obj("idInscription" to id, "idJoueur" to b.str("idPersonne").toLongOrNull(), "statut" to "C", "confirmation" to true,
                    "paiement" to obj("montantDuBase" to due, "montantDu" to due, "montantReductionAdherent" to 0.0, "montantReductionEpreuveSuppl" to 0.0))
            }))
        },
        // A tournament paid online: what is left of the person's events registered in it at their prices, paid to the federation's paybox
        // under a reference kept in "paiementsTournoi" with what was asked (amount, address, country).
        "GET fft/v2/competition/tournoi/paiementUrl" to { c ->
            val ref = "T${System.nanoTime()}"
            kept("paiementsTournoi")
                .add(gson.toJsonTree(c.url.queryParameterNames.associateWith { c.q(it) } + ("reference" to ref)))
            val t = list("tournois").first { it.str("id") == c.q("idHomologation") }
            val me = c.q("idPersonne").orEmpty()
            MockResponse().setBody(federationPayment(ref, Math.round(100 * (due(t, me) - paid(t, me)))))
        },
        // Each tournament with the person's events in it (registered) and what is due: those events at their prices, less what was paid for it.
        "GET fft/v1/personne/competition/inscriptions" to { c ->
            val me = c.q("idPersonne").orEmpty()
            val mine = list("inscriptions").filter { it.str("idPersonne") == me }.map { it.str("idEpreuve") }
            json(gson.toJsonTree(list("tournois").map { it.deepCopy() }
                .onEach { t -> t.add("epreuves", gson.toJsonTree(t.getAsJsonArray("epreuves").filter { it.asJsonObject.str("id") in mine }.onEach { it.asJsonObject.add("statutInscription", obj("statut" to "C")) }))
                    val due = due(t, me)
                    t.add("paiement", obj("montantDu" to due, "montantRestantDu" to due - paid(t, me)))
                }
                .filter { it.getAsJsonArray("epreuves").size() > 0 }))
        },
        // The registration form is prefilled from the person's identity: first address, mobile.
        "GET fft/v1/competition/tournoi/epreuve/preinscription" to { c ->
            val i = store["iam/v1/identities/${c.q("idPersonne")}"].asJsonObject
            val a = i.getAsJsonArray("addresses").first().asJsonObject
            json(obj("adresse1" to a.str("addressLine"), "codePostal" to a.str("postalCode"), "ville" to a.str("city"), "codePays" to a.str("countryCode"),
                "telPortable" to i.getAsJsonArray("contacts").map { it.asJsonObject }.firstOrNull { it.str("typeContact") == "MOBILE" }?.str("detailContact")))
        },
        "DELETE fft/v1/competition/tournoi/inscriptions/annuler" to { c ->
            val hit = data.getAsJsonArray("inscriptions").firstOrNull { it.asJsonObject.str("idPersonne") == c.q("idPersonne") && it.asJsonObject.str("idEpreuve") == c.q("idEpreuve") }
            json(gson.toJsonTree(hit != null && data.getAsJsonArray("inscriptions").remove(hit)))
        },
        // Club court bookings ("reservations"): a slot already booked is refused; listed per player, told to partners, cancelled.
        "POST fft/v2/club/reservation" to { c ->
            val b = c.body!!
            if (list("reservations").any { r -> listOf("codeClub", "date", "heureDebut", "idCreneau").all { r.str(it) == b.str(it) } })
                json(obj("erreur" to obj("messages" to "Créneau déjà réservé")), 409)
            else json(obj("id" to "R${System.nanoTime()}").also { data.getAsJsonArray("reservations").add(b.deepCopy().apply { add("id", it["id"]) }) })
        },
        "GET fft/v2/personne/club/reservation/liste" to { c ->
            json(gson.toJsonTree(list("reservations").filter { r -> (1..4).any { r.str("idPersonne$it") == c.q("idPersonne") } }.map { r ->
                obj("id" to r.str("id"), "type" to "CLUB", "annulable" to true, "date" to r.str("date"), "heureDebut" to r.str("heureDebut"), "heureFin" to r.str("heureFin"),
                    "club" to obj("code" to r.str("codeClub"), "nom" to list("clubs").firstOrNull { it.str("code") == r.str("codeClub") }?.str("nom")),
                    "partenaire" to (list("players").firstOrNull { it.str("ppino") == r.str("idPersonne2") }?.let { obj("nom" to it.str("lastName"), "prenom" to it.str("firstName")) }
                        ?: r.str("nomJoueurSaisi2").takeIf { it.isNotEmpty() }?.let { obj("nom" to it) }))
            }))
        },
        // The club's bookings of the days asked, on the court of the grid slot booked: the grid no longer offers them.
        "POST fft/v1/club/reservation/liste" to { c ->
            val b = c.body!!
            val grid = store["fft/v1/club/reservation/grille/${b.str("codeClub")}"]?.asJsonObject?.getAsJsonArray("creneaux")?.map { it.asJsonObject }.orEmpty()
            json(gson.toJsonTree(list("reservations").filter { it.str("codeClub") == b.str("codeClub") && it.str("date").take(10) in b.str("debut").take(10)..b.str("fin").take(10) }.map { r ->
                obj("date" to r.str("date"), "heureDebut" to r.str("heureDebut"), "heureFin" to r.str("heureFin"), "surchargeable" to false,
                    "idCourt" to grid.firstOrNull { it.str("id") == r.str("idCreneau") }?.str("idCourt"))
            }))
        },
        // Partners to book with: the club's players whose name starts with what was typed.
        "GET fft/v1/club/partenaires/autocompletion" to { c ->
            json(gson.toJsonTree(list("players").filter { it.str("licenceClubCode") == c.q("codeClub") && it.str("lastName").startsWith(c.q("nom").orEmpty(), true) }.map {
                obj("idMembre" to it.str("ppino"), "personne" to obj("id" to it.str("ppino"), "nom" to it.str("lastName"), "prenom" to it.str("firstName"), "licence" to it.str("licence")))
            }))
        },
        "POST fft/v1/reservation/mail/partenaire" to { c -> merge("${c.path}/${c.q("id")}", obj(c.q("porteur")!! to true)); json(obj("id" to c.q("id"))) },
        "DELETE fft/v1/club/reservation" to { c ->
            val hit = data.getAsJsonArray("reservations").firstOrNull { it.asJsonObject.str("id") == c.q("idReservation") && it.asJsonObject.str("codeClub") == c.q("codeClub") }
            MockResponse().setResponseCode(if (hit != null && data.getAsJsonArray("reservations").remove(hit)) 204 else 404)
        },
        // Open ("MRT") booking: the hours of the courts clubs open to all ("mrt"), found around a place; a booking ("reservationsMrt")
        // takes its hours if they are free, paid by card to the club's paybox (store fft/v1/club/paybox/<club>).
        "POST fft/v2/reservation/courts" to ::openCourts,
        "POST fft/v2/reservation" to { c ->
            val offer = list("mrt").first { it.str("id") == c.q("parametrageId") && it.str("idCourt") == c.q("courtId") }
            val (start, end) = c.q("heureDebut")!! to c.q("heureFin")!!
            val hours = openHours(offer, LocalDate.parse(start.take(10))).filter { it.str("heureDebut") >= start && it.str("heureFin") <= end }
            if (hours.firstOrNull()?.str("heureDebut") != start || hours.last().str("heureFin") != end || hours.any { !it["disponible"].asBoolean })
                json(obj("erreur" to obj("messages" to "Créneau déjà réservé")), 409)
            else {
                val id = "M${System.nanoTime()}"
                val total = hours.sumOf { it["prix"].asDouble }
                data.getAsJsonArray("reservationsMrt").add(obj("id" to id, "codeClub" to offer.str("codeClub"), "courtId" to offer.str("idCourt"), "heureDebut" to start, "heureFin" to end,
                    "idPersonne" to c.q("idPersonne1"), "email" to c.q("email"), "prix" to total, "typeCarte" to c.q("typeCarte")))
                val pbx = store["fft/v1/club/paybox/${offer.str("codeClub")}"].asJsonObject
                fun enc(v: String?) = URLEncoder.encode(v.orEmpty(), "UTF-8")
                json(obj("idReservation" to id, "urlPaiement" to c.q("typeCarte")?.let {
                    "${server.url("/paybox/$id")}?PBX_SITE=${pbx.str("site")}&PBX_RANG=${pbx.str("rang")}&PBX_IDENTIFIANT=${pbx.str("identifiant")}&PBX_CMD=$id&PBX_TOTAL=${Math.round(total * 100)}" +
                        "&PBX_DEVISE=978&PBX_TYPEPAIEMENT=CARTE&PBX_TYPECARTE=$it&PBX_PORTEUR=${enc(c.q("email"))}&PBX_TIME=${enc(Instant.now().toString())}"
                }))
            }
        },
        // Medical documents: none sent for a season (204) until the health attestation is answered ("no" to all: valid, else refused).
        "GET fft/v1/personne/(\\w+)/certificat/(\\d+)" to { c -> store[c.path]?.let { json(it) } ?: MockResponse().setResponseCode(204) },
        // The licence attestation PDF, for a person licensed that season.
        "GET fft/v1/personne/licence/attestation" to { c ->
            if (store["fft/v1/personne/${c.q("idPersonne")}"]?.asJsonObject?.str("millesimeLicence") != c.q("millesime")) MockResponse().setResponseCode(404)
            else MockResponse().setHeader("Content-Type", "application/pdf").setBody("%PDF-1.4\n% licence ${c.q("idPersonne")} ${c.q("millesime")}\n%%EOF\n")
        },
        "POST fft/v1/personne/(\\w+)/attestation/(\\d+)" to { c ->
            merge("fft/v1/personne/${c.g[1]}/certificat/${c.g[2]}", obj("type" to "A", "statut" to if (c.q("attesteAvoirReponduNon") == "true") "V" else "R", "millesime" to c.g[2].toInt()))
        },
        // A message to a player, kept in "emails".
        "POST practice/v1/players/email" to { c -> kept("emails").add(c.body); MockResponse().setResponseCode(204) },
        // Leisure matches ("challenges"): the body posted, with an id and a status (score entered: SCORE_PENDING, awaiting the other side's
        // validation, else INVITATION_PENDING), listed per participant.
        "POST practice/v1/matches" to { c ->
            challenges().add(c.body!!.deepCopy().apply { addProperty("idMatch", "M${System.nanoTime()}"); addProperty("status", if (has("sets")) "SCORE_PENDING" else "INVITATION_PENDING") })
            MockResponse().setResponseCode(201)
        },
        "POST practice/v1/matches/([\\w-]+)/score" to { c ->
            val m = challenges().first { it.asJsonObject.str("idMatch") == c.g[1] }.asJsonObject
            val organizer = m.getAsJsonObject("participants").getAsJsonObject("team1").getAsJsonObject("organizer").str("idCrm")
            m.add("score", obj("sets" to c.body!!["sets"], "win" to c.body.getAsJsonArray("idCrmWinners").any { it.asString == organizer }, "abandon" to c.body["abandon"]))
            m.addProperty("status", "SCORE_PENDING"); MockResponse().setResponseCode(204)
        },
        // An answer to the score entered ("statusValue"): validated by either side (VALIDATED_OPPONENT/_ORGANIZER) sets the score, a refusal is kept as sent.
        "POST practice/v1/matches/([\\w-]+)/status" to { c ->
            val m = challenges().first { it.asJsonObject.str("idMatch") == c.g[1] }.asJsonObject
            m.addProperty("status", c.body!!.str("statusValue").let { if (it.startsWith("VALIDATED_")) "SCORE_SET" else it }); MockResponse().setResponseCode(204)
        },
        "GET practice/v1/matches/([\\w-]+)" to { c -> json(challenges().firstOrNull { it.asJsonObject.str("idMatch") == c.g[1] } ?: amical(list("matchs").first { it.str("id") == c.g[1] }, c.me!!)) },
        // An invited player's answer ("response": ACCEPTED or DECLINED) becomes his status; the match stays INVITATION_PENDING until a score is posted.
        "PUT practice/v1/profiles/(\\w+)/matches/([\\w-]+)" to { c ->
            val m = challenges().first { it.asJsonObject.str("idMatch") == c.g[2] }.asJsonObject
            val players = m.getAsJsonObject("participants").entrySet().flatMap { t -> t.value.asJsonObject.entrySet().filter { it.key != "organizer" }.map { it.value.asJsonObject } }
            players.filter { it.str("idCrm") == c.g[1] }.forEach { it.addProperty("status", c.body!!.str("response")) }
            MockResponse().setResponseCode(204)
        },
        "GET practice/v1/profiles/(\\w+)/matches" to { c ->
            val hits = challenges().filter { "\"idCrm\":\"${c.g[1]}\"" in it.toString() }
            json(obj("total" to hits.size, "hits" to hits.drop(c.int("from", 0)).take(c.int("size", 20))))
        },
        // Free-match conditions ("conditionsLibre"): by category, or with the players' formats, those of the condition asked
        // (codeConditionsDeJeuMatch) when one is sent, none when a player isn't eligible (eligibleRanking false).
        "GET fft/v1/competition/libre/eligibilite/match/conditions" to { c ->
            val ids = listOfNotNull(c.q("idCrmJoueur1Equipe1"), c.q("idCrmJoueur1Equipe2"))
            json(if (list("players").any { it.str("idCrm") in ids && it["eligibleRanking"]?.asBoolean == false }) com.google.gson.JsonArray()
                else c.q("codeConditionsDeJeuMatch")?.let { code -> gson.toJsonTree(list("conditionsLibre").filter { it.getAsJsonObject("condition").str("code") == code }) } ?: data["conditionsLibre"])
        },
        // Free-match score check: sets of 6 games (6-0..6-4, 7-5, 7-6); in format "2" a third set is a tie-break to 10 (by 2);
        // a third set only after one set each, two sets won; an abandon takes what was played.
        "GET fft/v1/competition/libre/eligibilite/match/score" to { c ->
            val sets = (1..3).mapNotNull { i -> c.q("scoreSet${i}Equipe1")?.toInt()?.let { it to c.q("scoreSet${i}Equipe2")!!.toInt() } }
            fun ok(i: Int, w: Int, l: Int) = if (i == 2 && c.q("codeFormatMatch") == "2") w >= 10 && (w - l == 2 || w == 10 && l <= 8) else w == 6 && l <= 4 || w == 7 && l in 5..6
            val won = sets.count { it.first > it.second }.let { listOf(it, sets.size - it) }
            json(gson.toJsonTree(c.q("abandon") == "true" || sets.withIndex().all { (i, s) -> ok(i, maxOf(s.first, s.second), minOf(s.first, s.second)) } &&
                sets.size == (if (sets.take(2).count { it.first > it.second } == 1) 3 else 2) && 2 in won))
        },
        // A free match declared: kept in "matchsLibres".
        "POST fft/v1/competition/libre/match" to { c ->
            kept("matchsLibres").add(c.body!!); MockResponse().setResponseCode(204)
        },
        // A coach's level change (idNiveau 8 b, 7 w, 6 r, 10 o, 11 v) becomes the student's game condition ("identite/get").
        "POST fft/v1/personne/(\\w+)/niveau" to { c ->
            val p = store.entrySet().map { it.value }.first { it.isJsonObject && it.asJsonObject.getAsJsonObject("identiteGdi")?.str("idCRM") == c.g[1] }.asJsonObject.getAsJsonObject("personne")
            val code = mapOf("8" to "b", "7" to "w", "6" to "r", "10" to "o", "11" to "v")[c.q("idNiveau")]
            val level = store["fft/v1/personne/passeportGalaxie/conditionJeu/${p.str("id")}"].asJsonArray.map { it.asJsonObject }.first { it.str("code") == code }
            p.add("conditionJeux", obj("code" to code, "libelle" to level.str("libelle"), "valide" to true)); MockResponse().setResponseCode(204)
        },
        // A pupil's Galaxie passport opened on the date sent; a competence (its id in competenceGalaxie, by label in the pupil's
        // competences of their game conditions) ticked (PUT) or unticked (DELETE).
        "PUT fft/v1/personne/passeportGalaxie" to { c -> merge("${c.path}/${c.q("idPersonne")}", obj("dateOuverturePasseport" to c.q("date"))) },
        "(PUT|DELETE) fft/v1/passeportGalaxie/competence" to { c ->
            val label = store["fft/v1/ref/competenceGalaxie"].asJsonArray.map { it.asJsonObject }.first { it.str("id") == c.q("idCompetence") }.str("intitule")
            val codes = store["fft/v1/personne/passeportGalaxie/conditionJeu/${c.q("idPersonne")}"].asJsonArray.map { it.asJsonObject.str("code") }
            codes.flatMap { store["fft/v1/personne/passeportGalaxie/competence/$it"]?.asJsonArray?.map { e -> e.asJsonObject }.orEmpty() }
                .first { it.str("libelleCompetence") == label }.addProperty("acquise", c.g[1] == "PUT")
            MockResponse().setResponseCode(204)
        },
        // A pupil's record lines (stored by person id) dated within the season asked.
        "GET fft/v1/personne/palmares/lignes" to { c ->
            val season = store["fft/v1/ref/millesime/liste"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("millesime") == c.q("millesime") }
            json(gson.toJsonTree(store["${c.path}/${c.q("id")}"]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
                .filter { season != null && it.str("date") in season.str("dateDebut")..season.str("dateFin") }))
        },
        // A licence asked for: the person's form must offer the season; kept in "licences", paid to the federation's paybox at the offer's price.
        "POST tenupback/v1/profil/licence-hors-club" to { c ->
            val offer = store["tenupback/v1/profil/licence-hors-club/formulaire/${c.me}"].asJsonObject.getAsJsonArray("licencesDispo").map { it.asJsonObject }.first { it.str("millesime") == c.body!!.str("millesimeLicence") }
            val ref = "L${System.nanoTime()}"
            kept("licences").add(c.body!!.deepCopy().apply { addProperty("idCrm", c.me); addProperty("reference", ref) })
            json(obj("urlPaiement" to federationPayment(ref, Math.round(100 * (offer["tarifJeune"] ?: offer["tarifAdulte"]).asDouble))))
        },
        "POST fft/v1/personne/parrainage" to { c -> merge("${c.path}/${c.me}", obj(c.q("emailFilleul")!! to true)) },
        // A person's calendar within the dates asked: the sessions of the lessons ("cours") they are a member of, the club bookings they play in and the events of their clubs.
        "GET fft/v2/personne/calendrier" to { c ->
            val id = c.q("idPersonne")
            fun within(d: String) = d.take(10) >= c.q("dateDebut").orEmpty().take(10) && d.take(10) <= c.q("dateFin").orEmpty().take(10)
            json(obj("groupes" to list("cours").filter { g -> g.getAsJsonArray("membres").any { it.asString == id } }.flatMap { g ->
                    g.getAsJsonArray("seances").map { it.asJsonObject }.filter { within(it.str("date")) }.map { s ->
                        obj("idGroupe" to g.str("idGroupe"), "libelle" to g.str("libelle"), "codeClub" to g.str("codeClub"), "installation" to g.str("installation"),
                            "date" to s.str("date"), "heureDebut" to s.str("heureDebut"), "heureFin" to s.str("heureFin"))
                    }
                },
                "reservations" to list("reservations").filter { r -> (1..4).any { r.str("idPersonne$it") == id } && within(r.str("date")) }.map { r ->
                    obj("id" to r.str("id"), "type" to "CLUB", "date" to r.str("date"), "heureDebut" to r.str("heureDebut"),
                        "heureFin" to r.str("heureFin"), "installation" to list("clubs").firstOrNull { it.str("code") == r.str("codeClub") }?.str("nom"))
                },
                "evenementsClub" to store["fft/v1/personne/clubs/$id"]?.asJsonArray?.flatMap { m -> store["fft/v1/club/${m.asJsonObject.str("codeClub")}/evenement"]?.asJsonArray?.toList().orEmpty() }
                    .orEmpty().filter { within(it.asJsonObject.str("dateDebut")) }))
        },
        // A lesson group: its first and last session, its weekly slots (one per weekday it meets, "jour" 1 = Monday, at its first session's hours), its members as pupils.
        "GET fft/v2/club/groupeEnseignement" to { c ->
            val g = list("cours").first { it.str("idGroupe") == c.q("id") }
            val dates = g.getAsJsonArray("seances").map { it.asJsonObject.str("date") }
            val weekly = g.getAsJsonArray("seances").map { it.asJsonObject }.groupBy { LocalDate.parse(it.str("date").take(10)).dayOfWeek.value }
                .map { (day, s) -> obj("jour" to day, "heureDebut" to s.first().str("heureDebut"), "heureFin" to s.first().str("heureFin"), "actif" to true) }
            json(obj("libelle" to g.str("libelle"), "debut" to dates.first(), "fin" to dates.last(), "reservations" to weekly, "eleves" to g.getAsJsonArray("membres").map { m ->
                val p = (list("players") + list("accounts")).first { it.str("idCrm") == m.asString }
                obj("idMembre" to m.asString, "personne" to obj("prenom" to p.str("firstName"), "classement" to obj("libelle" to p.str("currentRankingLabel"))))
            }))
        },
        // A coach's teaching groups ("groupesEnseignement"), pupils as identite/get shows them (level: their game condition, ids as in niveau).
        "GET fft/v1/personne/(\\w+)/groupeEnseignement" to { c ->
            json(gson.toJsonTree(list("groupesEnseignement").filter { g -> g.getAsJsonArray("enseignants").any { it.asString == c.g[1] } }.map { g ->
                obj("id" to g["id"].asInt, "libelle" to g.str("libelle"), "anneeAdhesion" to obj("annee" to g["annee"].asInt),
                    "club" to obj("code" to g.str("codeClub"), "nom" to list("clubs").first { it.str("code") == g.str("codeClub") }.str("nom")),
                    "eleves" to g.getAsJsonArray("eleves").map { e ->
                        val who = store["fft/v1/identite/get/${e.asString}"].asJsonObject; val p = who.getAsJsonObject("personne"); val level = p.getAsJsonObject("conditionJeux")
                        obj("idMembre" to e.asInt, "personne" to obj("idPersonne" to p["id"].asInt, "prenom" to who.getAsJsonObject("identiteGdi").str("firstName"),
                            "nom" to who.getAsJsonObject("identiteGdi").str("lastName"), "ageSportif" to p["ageSportif"].asInt,
                            "niveau" to obj("id" to mapOf("b" to 8, "w" to 7, "r" to 6, "o" to 10, "v" to 11)[level.str("code")], "libelle" to level.str("libelle"), "valide" to true)))
                    })
            }))
        },
        "POST fft/v1/personne/(\\w+)/carteprofessionnelle" to { c -> merge("${c.path}/", obj("numero" to c.q("numeroDeCarte"), "dateFinDeValidite" to c.q("dateDeFinDeValidite"))) },
        // Reclassification (and the licence form's reclassement): the rankings of the person's sex other than their own can be asked for; requests are kept in "reclassements".
        "GET fft/v1/classement/demandeReclassement/classementsProposes" to { c -> json(gson.toJsonTree(proposed(c.q("idCrm")))) },
        "GET tenupback/v1/profil/reclassement" to { c -> json(obj("classements" to proposed(c.me), "originesClassements" to store["fft/v1/ref/origineClassementEtranger/liste"])) },
        "POST fft/v1/classement/demandeReclassement" to { c -> kept("reclassements").add(c.body); MockResponse().setResponseCode(204) },
        // Proof documents: an upload address is handed out, and what is put there is kept in "justificatifs" (id, bytes).
        "POST justificatif/upload" to { MockResponse().setBody(server.url("/J${System.nanoTime()}?signature=stand-in").toString()) },
        "PUT (J\\d+)" to { c -> kept("justificatifs").add(obj("id" to c.g[1], "taille" to c.r.bodySize)); MockResponse() },
        "GET fftbackend/api/v1/hub-avantages" to { json(obj("data" to list("offers"))) },
        "GET fftbackend/api/v1/hub-avantages/(.+)" to { c -> json(obj("data" to list("offers").filter { it.str("id") == c.g[1] })) },
        // Leisure stats of a season per practice (tennis split by format), counted over the person's non-homologated "matchs".
        "GET practice/v1/profiles/(\\w+)/stats" to { c ->
            val mine = played(c.g[1]).filter { !it["homologue"].asBoolean && it.str("millesime") == c.q("millesime") }
            fun count(p: String, f: String? = null) = mine.filter { it.str("pratique") == p && (f == null || it.str("format") == f) }
                .let { l -> obj("totalMatchesPlayed" to l.size, "totalMatchesWon" to l.count { won(it, c.g[1]) }) }
            json(obj("millesime" to c.q("millesime")?.toIntOrNull(), "TENNIS" to obj("SIMPLE" to count("TENNIS", "SIMPLE"), "DOUBLE" to count("TENNIS", "DOUBLE")),
                "PADEL" to count("PADEL"), "BEACH" to count("BEACH")))
        },
        // Certified record: the person's homologated singles in "matchs" (of the season asked, if any), with identity and ranking.
        "GET record/api/v1/profil/palmares" to { c ->
            val id = c.q("idCRM")!!
            val who = (list("accounts") + list("players")).first { it.str("idCrm") == id }
            val personne = store["fft/v1/personne/$id"].asJsonObject
            val season = store["fft/v1/ref/millesime/classement/enCours"].asJsonObject
            val calcul = "Classement ${season.str("millesime")}"
            json(obj("millesimes" to store["fft/v1/ref/millesime/liste"], "prochainCalcul" to calcul, "referentielPratiques" to store["fft/v1/ref/typePratique/liste"],
                "identite" to obj("prenom" to who.str("firstName"), "nom" to who.str("lastName"), "millesimeLicence" to personne.str("millesimeLicence"), "classementNd" to personne["classementNd"]),
                "classements" to obj("dernierClassementTennis" to personne.getAsJsonObject("classement").str("libelle")), "matchDoubleList" to emptyList<Any>(),
                // Leisure record (affichePalmaresAmical): the non-homologated "matchs", the person organising against the other player, all validated.
                "matchAmicalList" to played(id).filter { c.q("affichePalmaresAmical") == "true" && !it["homologue"].asBoolean && c.q("millesime").let { y -> y == null || it.str("millesime") == y } }.map { amical(it, id) },
                "datesCalculs" to listOf(obj("libelle" to calcul, "dateDebutPECMatches" to season.str("dateDebut"), "dateFinPECMatches" to season.str("dateFin"))),
                "matchSimpleList" to played(id).filter { it["homologue"].asBoolean && c.q("millesime").let { y -> y == null || it.str("millesime") == y } }.map { m ->
                    val vs = list("players").first { p -> p.str("idCrm") != id && listOf("gagnants", "perdants").any { k -> m.getAsJsonArray(k).any { it.asString == p.str("idCrm") } } }
                    obj("dateMatch" to m.str("date") + "T00:00:00", "millesime" to m["millesime"], "sens" to if (won(m, id)) "V" else "D", "joueurAdversaire" to
                        obj("idCrm" to vs.str("idCrm").toLong(), "nom" to vs.str("lastName"), "prenom" to vs.str("firstName"), "classement" to vs.str("currentRankingLabel"), "echelon" to vs["currentRankingCode"]))
                }))
        },
        // My competitions (bilan): the tournament events ("idEpreuve" of "tournois") of the person's homologated "matchs" of the practice,
        // in the season holding dateClassement and played by then; one point per match won.
        "GET fft/v1/personne/(\\w+)/bilan/(\\w+)" to { c ->
            val d = c.q("dateClassement").orEmpty()
            val season = store["fft/v1/ref/millesime/liste"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("dateDebut") <= d && d <= it.str("dateFin") }
            val mine = played(c.g[1]).filter { it["homologue"].asBoolean && it.has("idEpreuve") && it.str("pratique") == c.g[2] && it.str("millesime") == season?.str("millesime") && it.str("date") <= d }
            json(gson.toJsonTree(mine.groupBy { it.str("idEpreuve") }.map { (e, ms) ->
                val t = list("tournois").first { t -> t.getAsJsonArray("epreuves").any { it.asJsonObject.str("id") == e } }
                val ep = t.getAsJsonArray("epreuves").map { it.asJsonObject }.first { it.str("id") == e }
                val wins = ms.count { won(it, c.g[1]) }
                obj("idHomologation" to t.str("id").toInt(), "libelleHomologation" to t.str("libelle"), "dateFinHomologation" to t.str("dateFin"), "dateDernierClassement" to d, "nombrePoints" to wins,
                    "meilleurResultat" to (wins > 0), "natureEpreuve" to ep["natureEpreuve"], "typeEpreuve" to obj("code" to t.str("type"), "libelle" to ep.str("libelle"), "meilleurResultat" to (wins > 0)))
            }))
        },
        "GET fft/v1/personne/(\\w+)/classements" to { c -> json(obj("tennis" to obj("id" to c.g[1], "classement" to store["fft/v1/personne/${c.g[1]}"]?.asJsonObject?.get("classement")))) },
        // Ranking simulation. Rule: the simulated ranking moves from the person's current one along "echelonsSimulation", one step up
        // per simulated win (sens V...) and one down per simulated defeat; the totals add the simulated matches to the homologated "matchs".
        "POST record/api/v1/profil/simulation" to { c ->
            val b = c.body!!
            val id = b.str("idCRM")
            val added = listOf("matchsSimplesAjoutes", "matchsDoublesAjoutes").flatMap { b.getAsJsonArray(it)?.map { m -> m.asJsonObject }.orEmpty() }
            val homol = played(id).filter { it["homologue"].asBoolean }
            val wins = added.count { it.str("sens").startsWith("V") }
            val total = added.size + homol.size
            val victories = wins + homol.count { won(it, id) }
            val steps = list("echelonsSimulation")
            val sim = (steps.indexOfFirst { it.str("id") == store["fft/v1/personne/$id"]?.asJsonObject?.getAsJsonObject("classement")?.str("echelon") } + wins - (added.size - wins))
                .coerceIn(0, steps.size - 1)
            fun rank(i: Int) = steps[i.coerceAtMost(steps.size - 1)].let { obj("echelon" to it["id"], "id" to it["id"], "libelle" to it.str("libelle")) }
            fun bilan(i: Int) = obj("id" to i, "classement" to rank(i), "stabilise" to (i == sim), "listBonusChampionnatMatchGagne" to emptyList<Any>(),
                "listBonusChampionnatTourAtteint" to emptyList<Any>(), "listBonusMatchDouble" to emptyList<Any>(), "matchSimples" to emptyList<Any>())
            val season = store["fft/v1/ref/millesime/classement/enCours"].asJsonObject
            json(obj("echelonResponses" to steps, "conditionsJeuResponse" to list("conditionsJeu"), "categoriesAgeResponse" to store["fft/v1/competition/ref/categorieAgeHomol/liste"],
                "formatsMatchResponses" to store["fft/v1/competition/ref/formatsMatch/liste"].asJsonArray.map { it.asJsonObject }.map { obj("id" to it.str("code"), "libelle" to it.str("libelle")) },
                "datesClassement" to listOf(obj("id" to season["millesime"], "libelle" to season.str("millesime"), "dateDebutPECMatches" to season.str("dateDebut"), "dateFinPECMatches" to season.str("dateFin"))),
                "ouvertTenupAndroid" to store["fft/v2/classement/simulation/ouverte"].asJsonObject["ouvertTenupAppAndroid"],
                "resultatSimulationResponse" to obj("id" to id.toInt(), "classementHarmoniseResponse" to rank(sim), "classementCalculeResponse" to rank(sim),
                    "listBilanEchelonResponse" to listOf(bilan(sim), bilan(sim + 1)), "listBonusClassementATPWTA" to emptyList<Any>(), "messageList" to emptyList<Any>(),
                    "nbMatchesPEC" to total, "nbVictoiresTotal" to victories, "nbDefaitesTotal" to total - victories,
                    "nbVictoiresTotalCoef" to victories.toDouble(), "nbDefaitesTotalCoef" to (total - victories).toDouble())))
        },
        // The partner search's filters: the clubs (scope CLUB), the town (its place) within distance km, the level, the ranking range.
        "GET practice/v1/(players|partners)" to { c ->
            val (lat, lng) = c.q("lat")?.toDouble() to c.q("lng")?.toDouble()
            val hits = players(c.q("firstName"), c.q("lastName"), c.q("gender"), c.q("practice")).filter { p ->
                (c.q("scope") != "CLUB" || p.str("licenceClubCode") in c.q("clubRestrictions").orEmpty().split(",")) &&
                    (lat == null || lng == null || c.q("distance")?.let { d -> list("places").any { it.str("city") == p.str("city") && km(lat, lng, it["lat"].asDouble, it["lng"].asDouble) <= d.toDouble() } } ?: true) &&
                    (c.q("proficiency") == null || p.str("proficiencyCode") == c.q("proficiency")) &&
                    (c.q("rankingFrom")?.toIntOrNull()?.let { p["currentRankingCode"].asInt >= it } ?: true) &&
                    (c.q("rankingTo")?.toIntOrNull()?.let { p["currentRankingCode"].asInt <= it } ?: true)
            }
            json(obj("total" to hits.size, "hits" to hits.drop(c.int("from", 0)).take(c.int("size", 20))))
        },
        "GET fft/v1/personne/recherche" to { c ->
            json(gson.toJsonTree(list("players").filter { it.str("licence") == c.q("numeroLicence") }.map {
                obj("id" to it.str("ppino"), "idCrm" to it.str("idCrm"), "nom" to it.str("lastName"), "prenom" to it.str("firstName"), "dateNaissance" to LocalDateTime.parse(it.str("birthDate")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")),
                    "licence" to it.str("licence"), "codeClubRatt" to it.str("licenceClubCode"), "nomClubRatt" to it.str("licenceClubLabel"))
            }))
        },
        // Towns for the city search, clubs ("clubs": search hits with their courts and teachers) searched and shown, club contacts kept in "contacts".
        "GET place/search/" to { c ->
            json(obj("type" to "FeatureCollection", "features" to list("places").filter { it.str("name").startsWith(c.q("q").orEmpty(), true) }.map {
                obj("type" to "Feature", "geometry" to obj("type" to "Point", "coordinates" to listOf(it["lng"].asDouble, it["lat"].asDouble)),
                    "properties" to obj("id" to it.str("id"), "name" to it.str("name"), "city" to it.str("city"), "label" to it.str("name")))
            }))
        },
        "POST fft/v2/club/recherche" to ::clubs,
        "GET fft/v1/club" to { c -> json(list("clubs").first { it.str("code") == c.q("code") }) },
        // The teams ("equipes") of the clubs asked in the team championships of the season asked; none for a club with none.
        "GET fft/v2/competition/championnatEquipe/equipe" to { c ->
            json(gson.toJsonTree(list("equipes").filter { it.str("codeClub") in c.q("codesClub").orEmpty().split(",") && it.str("millesime") == c.q("millesime") }))
        },
        "GET fft/v1/club/(\\w+)/enseignants" to { c -> json(list("clubs").first { it.str("code") == c.g[1] }["enseignants"]) },
        // A club's events and event operations, those stored (none for a club with none); its message to members, an empty one for a club with none.
        "GET fft/v1/club/(\\w+)/evenement(/operation)?" to { c -> json(store[c.path] ?: com.google.gson.JsonArray()) },
        // A club's ranking pyramid by sex and level ("<club>/<sexe>/<niveauHierarchique>").
        "GET fft/v1/classement/pyramide" to { c -> store["${c.path}/${c.q("codeClub")}/${c.q("sexe")}/${c.q("niveauHierarchique")}"]?.let { json(it) } ?: MockResponse().setResponseCode(404) },
        "GET fft/v1/club/message" to { c -> json(store["${c.path}/${c.q("codeClub")}"] ?: JsonObject()) },
        "POST fft/v1/club/contact" to { c -> data.getAsJsonArray("contacts").add(c.body); MockResponse().setResponseCode(204) },
        // A club cart priced from the club's offers (store fft/v1/club/vente/formules/<club>), the lines the club validates apart; a validated one is kept in "paniers".
        "POST fft/v1/club/panier/paiements" to { c -> json(gson.toJsonTree(listOf(false, true).map { cart(c.body!!, it) }.filter { it.getAsJsonArray("formules").size() > 0 }.ifEmpty { listOf(cart(c.body!!)) })) },
        "POST fft/v2/club/panier/validation" to { c ->
            val priced = cart(c.body!!)
            val ref = "P${System.nanoTime()}"
            kept("paniers").add(c.body!!.deepCopy().apply { addProperty("reference", ref); add("montantCalcule", priced["montant"]) })
            cardPayment(ref, priced["montant"].asDouble)
        },
        // A person's club dues waiting (store fft/v1/personne/club/membre/paiements/<season>) paid together: the request is kept in
        // "paiementsEnAttente", paid to the paybox under the due's reference; a due's state is asked by that reference (paid once validated).
        "POST fft/v2/club/paiement/enAttente/validation" to { c ->
            val ids = c.body!!.getAsJsonArray("idsPaiement").map { it.asString }
            val due = dues().filter { it.str("id") in ids && it["enAttente"]?.asBoolean == true }
            if (due.size != ids.size) json(obj("erreur" to obj("messages" to "Paiement inconnu")), 404)
            else {
                val ref = due.singleOrNull()?.str("reference") ?: "P${System.nanoTime()}"
                val total = due.sumOf { it["montant"].asDouble }
                kept("paiementsEnAttente").add(c.body.deepCopy().apply { addProperty("reference", ref) })
                cardPayment(ref, total)
            }
        },
        "GET fft/v1/paiements/(\\w+)/(\\w+)" to { c ->
            dues().firstOrNull { it.str("reference") == c.g[2] }?.let { d ->
                json(obj("statut" to if (d["enAttente"]?.asBoolean == true && list("paiements").none { it.str("reference") == c.g[2] }) "EN_ATTENTE" else "PAYE"))
            } ?: MockResponse().setResponseCode(404)
        },
        "POST paybox/(.+)" to { c -> paybox.answer(c.g[1], c.form) },
        // The app's own record of a payment the provider accepted, kept in "paiements".
        "POST fft/v1/(club/paiement|licenceIndividuelle|reservation|competition/paiement)/validation" to { c ->
            data.getAsJsonArray("paiements").add(gson.toJsonTree(c.url.queryParameterNames.associateWith { c.q(it) } + ("type" to c.g[1]))); MockResponse().setResponseCode(204)
        },
        "POST tenupback/v1/personnes/joueurs-padel" to { c ->
            val b = c.body ?: JsonObject()
            val hits = players(b.str("prenom"), b.str("nom"), b.str("sexe")?.replace("H", "M"), "PADEL") // sexe H/F here, gender M/F in the players
            json(obj("index" to c.int("from", 0), "nombreTotalJoueurs" to hits.size, "joueurs" to hits.drop(c.int("from", 0)).take(c.int("size", 20)).map {
                obj("idCrm" to it.str("idCrm"), "idPersonne" to it.str("ppino"), "nom" to it.str("lastName"), "prenom" to it.str("firstName"), "age" to it["age"],
                    "dernierNiveauPadel" to it["dernierNiveauPadel"], "dernierClassementPadel" to it["dernierClassementPadel"])
            }))
        },
        "GET .*" to { c -> find(c, c.url.queryParameterNames.mapNotNull { c.q(it) }) },
        "POST .*" to { c -> find(c, c.body?.entrySet()?.filter { it.value.isJsonPrimitive }?.map { it.value.asString }.orEmpty()) },
    ).map { (k, v) -> Regex(k) to v }

    /** Starts serving on [port] (0: any free port) and gives the base URL, to put in the setting tenup.api.url. */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                val line = "${request.method} ${request.requestUrl!!.encodedPath.trimStart('/')}"
                for ((re, handle) in routes) {
                    val m = re.matchEntire(line) ?: continue
                    return synchronized(data) { runCatching { handle(Call(request, m.groupValues)) }.getOrElse { json(obj("error" to it.toString()), 400) } }
                }
                return MockResponse().setResponseCode(404)
            }
        }
        server.start(port)
        return server.url("/").toString()
    }

    fun shutdown() = server.shutdown()

    /** Sign-in: an unsigned JWT whose payload carries the idCrm, for a known code or a refresh token it issued. */
    private fun token(c: Call): MockResponse {
        val id = when (c.form["grant_type"]) {
            "authorization_code" -> data.getAsJsonObject("codes")[c.form["code"]]?.asString
            "refresh_token" -> idCrmOf(c.form["refresh_token"])
            else -> null
        } ?: return json(obj("error" to "invalid_grant"), 400)
        return json(obj("access_token" to jwt(id, "Bearer"), "refresh_token" to jwt(id, "Refresh"), "expires_in" to 3600,
            "refresh_expires_in" to 86400, "token_type" to "Bearer", "scope" to "openid"))
    }

    /** Tournaments within the dates, practices, surfaces, ids and distance asked, by date (or distance), one page. */
    private fun tournois(c: Call): MockResponse {
        val b = c.body!!
        fun strs(k: String) = b.getAsJsonArray(k)?.map { it.asString }.orEmpty()
        // 0.0 is what the app sends when no town is chosen.
        val lat = b["lat"]?.takeUnless { it.isJsonNull }?.asDouble?.takeIf { it != 0.0 }
        val lng = b["lng"]?.takeUnless { it.isJsonNull }?.asDouble?.takeIf { it != 0.0 }
        fun km(t: JsonObject) = t.getAsJsonObject("installation")?.takeIf { lat != null && lng != null && it.has("lat") }?.let {
            val r = Math.PI / 180
            6371 * acos((sin(lat!! * r) * sin(it["lat"].asDouble * r) + cos(lat * r) * cos(it["lat"].asDouble * r) * cos((it["lng"].asDouble - lng!!) * r)).coerceIn(-1.0, 1.0))
        }
        val hits = list("tournois").filter { t ->
            (b.str("dateDebut").isEmpty() || t.str("dateFin").take(10) >= b.str("dateDebut").take(10)) &&
                (b.str("dateFin").isEmpty() || t.str("dateDebut").take(10) <= b.str("dateFin").take(10)) &&
                strs("typePratique").let { p -> p.isEmpty() || p.any { it.equals(t.str("typePratique"), true) } } &&
                strs("idHomologation").let { it.isEmpty() || t.str("id") in it } &&
                strs("idCategorieAgeHomol").let { c -> c.isEmpty() || t.getAsJsonArray("epreuves").any { it.asJsonObject.getAsJsonObject("categorieAge")?.str("id") in c } } &&
                strs("codeNatureTerrain").filter { it.isNotEmpty() }.let { n -> n.isEmpty() || t.getAsJsonArray("naturesTerrains")?.any { it.asJsonObject.str("code") in n } == true } &&
                (b["distance"]?.takeUnless { it.isJsonNull }?.asDouble?.let { d -> km(t)?.let { it <= d } } ?: true)
        }.sortedWith(if (strs("sort").firstOrNull() == "_DIST_") compareBy { km(it) } else compareBy<JsonObject> { it.str("dateDebut") }
            .let { if (strs("sort").firstOrNull()?.endsWith("desc") == true) it.reversed() else it })
        return json(obj("total" to hits.size, "hits" to hits.drop(c.int("from", 0)).take(c.int("size", 20))))
    }

    /** Clubs with the codes, distance, practices, covered courts, surfaces and teachers asked, nearest first, one page. */
    private fun clubs(c: Call): MockResponse {
        val b = c.body!!
        fun strs(k: String) = b.getAsJsonArray(k)?.map { it.asString }.orEmpty()
        fun num(k: String) = b[k]?.takeUnless { it.isJsonNull }?.asDouble
        fun courts(h: JsonObject) = h.getAsJsonObject("installationPrincipale").getAsJsonArray("courts").map { it.asJsonObject }
        val (lat, lng) = num("lat") to num("lng")
        val hits = list("clubs").map { h -> h.deepCopy().apply { if (lat != null && lng != null) addProperty("distance", 1000 * km(lat, lng, h["lat"].asDouble, h["lng"].asDouble)) } }.filter { h ->
            strs("codeClub").let { it.isEmpty() || h.str("code") in it } &&
                (num("distance")?.let { d -> h["distance"]?.let { it.asDouble <= 1000 * d } } ?: true) &&
                strs("codesTypePratique").let { p -> p.isEmpty() || courts(h).any { it.getAsJsonObject("typePratique").str("code") in p } } &&
                (b["terrainCouvert"]?.takeUnless { it.isJsonNull }?.asBoolean?.let { v -> courts(h).any { it["couvert"].asBoolean == v } } ?: true) &&
                strs("codeNatureTerrain").let { n -> n.isEmpty() || courts(h).any { it.getAsJsonObject("nature").str("code") in n } } &&
                (b["presenceBe"]?.asBoolean != true || h.getAsJsonArray("enseignants").size() > 0)
        }.sortedBy { it["distance"]?.asDouble ?: 0.0 }
        return json(obj("total" to hits.size, "hits" to hits.drop(c.int("from", 0)).take(c.int("size", 20))))
    }

    /** Installations of the clubs within the distance asked with courts open to all ("mrt") of the practices, surfaces and cover asked, their hours of the days asked. */
    private fun openCourts(c: Call): MockResponse {
        val b = c.body!!
        fun strs(k: String) = b.getAsJsonArray(k)?.map { it.asString }.orEmpty()
        fun num(k: String) = b[k]?.takeUnless { it.isJsonNull }?.asDouble
        val (lat, lng) = num("lat") to num("lng")
        val days = generateSequence(LocalDate.parse(b.str("dateDebut").take(10))) { it.plusDays(1) }.takeWhile { it <= LocalDate.parse(b.str("dateFin").take(10)) }.toList()
        val practices = store["fft/v1/ref/typePratique/liste"].asJsonArray.map { it.asJsonObject }
        val installations = list("clubs").filter { h ->
            strs("codeClubInclus").let { it.isEmpty() || h.str("code") in it } &&
                (if (lat == null || lng == null) true else num("distance")?.let { km(lat, lng, h["lat"].asDouble, h["lng"].asDouble) <= it } ?: true)
        }.mapNotNull { h ->
            val i = h.getAsJsonObject("installationPrincipale")
            val courts = i.getAsJsonArray("courts").map { it.asJsonObject }.filter { court ->
                strs("codesTypePratique").let { p -> p.isEmpty() || court.getAsJsonObject("typePratique").str("code") in p } &&
                    (b["courtCouvert"]?.takeUnless { it.isJsonNull }?.asBoolean?.let { court["couvert"].asBoolean == it } ?: true) &&
                    strs("codesNature").let { n -> n.isEmpty() || court.getAsJsonObject("nature").str("code") in n }
            }.mapNotNull { court ->
                val offers = list("mrt").filter { it.str("codeClub") == h.str("code") && it.str("idCourt") == court.str("id") }
                val type = court.getAsJsonObject("typePratique").str("code")
                if (offers.isEmpty()) null else obj("idCourt" to court.str("id"), "codeCourt" to "Court ${court.str("numero")}", "courtCouvert" to court["couvert"].asBoolean,
                    "codeTypePratique" to type, "libelleTypePratique" to practices.firstOrNull { it.str("code") == type }?.str("libelle"),
                    "libelleNature" to court.getAsJsonObject("nature").str("libelle"), "creneaux" to offers.flatMap { o -> days.flatMap { openHours(o, it) } })
            }
            if (courts.isEmpty()) null else obj("idInstallation" to "i${h.str("code")}", "installationPrincipale" to true, "nomInstallation" to i.str("nom"), "nomClub" to h.str("nom"),
                "codeClub" to h.str("code"), "adresse1Installation" to i.str("adresse1"), "adresse2Installation" to i.str("adresse2"), "codePostalInstallation" to i.str("codePostal"),
                "villeInstallation" to i.str("ville"), "lat" to i["lat"], "lng" to i["lng"], "courts" to courts)
        }
        val hours = installations.flatMap { it.getAsJsonArray("courts") }.flatMap { it.asJsonObject.getAsJsonArray("creneaux") }
        return json(obj("nombreDeCreneaux" to hours.size, "nombreDeCreneauxDisponibles" to hours.count { it.asJsonObject["disponible"].asBoolean }, "installations" to installations))
    }

    /** The hours of an offer to all ("mrt": court, week days 1-7 from Monday, hours, length, price) on [day] not yet begun in Paris, free unless booked. */
    private fun openHours(offer: JsonObject, day: LocalDate): List<JsonObject> {
        if (offer.getAsJsonArray("jours").none { it.asInt == day.dayOfWeek.value }) return emptyList()
        val (from, to) = LocalTime.parse(offer.str("debut")) to LocalTime.parse(offer.str("fin"))
        val step = offer["increment"].asLong
        val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        return (0 until ChronoUnit.MINUTES.between(from, to) / step).map { day.atTime(from).plusMinutes(it * step) }
            .filter { it.isAfter(LocalDateTime.now(ZoneId.of("Europe/Paris"))) }.map { t ->
                val (start, end) = t.format(iso) to t.plusMinutes(step).format(iso)
                obj("idParametrage" to offer.str("id"), "date" to "${day}T00:00:00", "heureDebut" to start, "heureFin" to end, "prix" to offer["prix"].asDouble, "delaiDispo" to 0, "nombreCreneau" to 1,
                    "disponible" to list("reservationsMrt").none { it.str("courtId") == offer.str("idCourt") && it.str("heureDebut") < end && it.str("heureFin") > start })
            }
    }

    /** The cart posted (achats.formules: idTarif, idMembre, quantite), each line priced quantity × the tarif's price; with [byClub], only the lines
     *  whose tarif the club validates (validationParLeClub) or only the others. */
    private fun cart(b: JsonObject, byClub: Boolean? = null): JsonObject {
        val offers = store["fft/v1/club/vente/formules/${b.str("codeClub")}"]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        fun tarif(f: JsonObject) = offers.flatMap { it.getAsJsonArray("tarifs").map { t -> t.asJsonObject } }.first { it.str("id") == f.str("idTarif") }
        val lines = b.getAsJsonObject("achats")?.getAsJsonArray("formules")?.map { it.asJsonObject }.orEmpty()
            .filter { f -> byClub == null || (tarif(f)["validationParLeClub"]?.asBoolean == true) == byClub }.map { f ->
            val o = offers.first { o -> o.getAsJsonArray("tarifs").any { it.asJsonObject.str("id") == f.str("idTarif") } }
            val prix = tarif(f)["prix"].asDouble
            obj("formule" to obj("id" to o.str("id"), "intitule" to o.str("intitule"), "type" to o.str("type")), "idFormule" to f.str("idFormule"), "idTarif" to f.str("idTarif"),
                "idMembre" to f.str("idMembre"), "quantite" to (f["quantite"]?.takeUnless { it.isJsonNull }?.asInt ?: 1), "montant" to prix * (f["quantite"]?.takeUnless { it.isJsonNull }?.asInt ?: 1))
        }
        return obj("formules" to lines, "montant" to lines.sumOf { it["montant"].asDouble }, "paiementEnLigne" to true, "paiementEnPlusieursFois" to false, "validationParLeClub" to (byClub == true))
    }

    private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = Math.PI / 180
        return 6371 * acos((sin(lat1 * r) * sin(lat2 * r) + cos(lat1 * r) * cos(lat2 * r) * cos((lng2 - lng1) * r)).coerceIn(-1.0, 1.0))
    }

    private fun players(first: String?, last: String?, gender: String?, practice: String?) = list("players").filter { p ->
        p.str("firstName").startsWith(first.orEmpty(), true) && p.str("lastName").startsWith(last.orEmpty(), true) &&
            (gender.isNullOrEmpty() || p.str("gender") == gender) &&
            (practice.isNullOrEmpty() || p.getAsJsonArray("practices")?.any { it.asString == practice } == true)
    }

    /** A request naming a person (idCrm, idPersonne, id) is not answered with the signed-in person's resource. */
    private fun find(c: Call, values: List<String>): MockResponse =
        (values.map { "${c.path}/$it" } + listOfNotNull(c.me.takeIf { listOf("idCrm", "idPersonne", "id").all { c.q(it) == null } }).map { "${c.path}/$it" } + c.path)
            .firstOrNull { store.has(it) }
            ?.let { json(store[it]) } ?: MockResponse().setResponseCode(404)

    private fun merge(key: String, changes: JsonObject): MockResponse {
        val target = store[key]?.asJsonObject ?: JsonObject().also { store.add(key, it) }
        changes.entrySet().forEach { (k, v) -> target.add(k, v) }
        return MockResponse().setResponseCode(204)
    }

    private fun proposed(id: String?) = store["fft/v1/personne/$id"].asJsonObject.getAsJsonObject("classement").let { mine ->
        store["fft/v1/classement/ref/liste"].asJsonArray.map { it.asJsonObject }.filter { it.str("sexe") == mine.str("sexe") && it.str("id") != mine.str("id") }
    }
    private fun list(name: String) = data.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    /** The data's list [name], made empty at its first use: where what was posted is kept. */
    private fun kept(name: String) = data.getAsJsonArray(name) ?: com.google.gson.JsonArray().also { data.add(name, it) }
    /** What [idPersonne] pays for event [e]: the young players' price until 18, the adults' after. */
    private fun price(e: JsonObject, idPersonne: String): Double {
        val born = store["iam/v1/identities/$idPersonne"]?.asJsonObject?.str("birthDate").orEmpty()
        val young = born.isNotEmpty() && LocalDate.parse(born.take(10)).plusYears(18) > LocalDate.now()
        return e[if (young) "tarifJeune" else "tarifAdulte"]?.asDouble ?: 0.0
    }
    /** What [idPersonne] owes for tournament [t]: his events registered in it, at his prices. */
    private fun due(t: JsonObject, idPersonne: String) = t.getAsJsonArray("epreuves").map { it.asJsonObject }
        .filter { e -> list("inscriptions").any { it.str("idPersonne") == idPersonne && it.str("idEpreuve") == e.str("id") } }.sumOf { price(it, idPersonne) }
    /** What [idPersonne] paid for tournament [t]: its "paiementsTournoi" references validated in "paiements" (in cents). */
    private fun paid(t: JsonObject, idPersonne: String) = list("paiementsTournoi").filter { it.str("idHomologation") == t.str("id") && it.str("idPersonne") == idPersonne }
        .map { it.str("reference") }.let { refs -> list("paiements").filter { it.str("reference") in refs }.sumOf { it.str("montant").toDouble() / 100 } }
    /** The address where [cents] are paid by card to the federation's paybox under [ref]. */
    private fun federationPayment(ref: String, cents: Long) = store["fft/v1/club/paybox/00F00100"].asJsonObject.let { pbx ->
        "${server.url("/paybox/$ref")}?PBX_SITE=${pbx.str("site")}&PBX_RANG=${pbx.str("rang")}&PBX_CMD=$ref&PBX_TOTAL=$cents&PBX_DEVISE=978&PBX_TYPEPAIEMENT=CARTE"
    }
    /** A club payment of [total] euros under [ref], paid by card at the paybox. */
    private fun cardPayment(ref: String, total: Double) = json(obj("reference" to ref, "idPaiement" to ref, "montant" to total, "echeances" to emptyList<Any>(),
        "urlPaiement" to server.url("/paybox/$ref?PBX_TOTAL=${Math.round(total * 100)}&PBX_DEVISE=978&PBX_CMD=$ref&PBX_TYPEPAIEMENT=CARTE").toString()))
    private fun dues() = store.entrySet().filter { it.key.startsWith("fft/v1/personne/club/membre/paiements/") }.flatMap { e -> e.value.asJsonArray.map { it.asJsonObject } }
    private fun played(id: String) = list("matchs").filter { m -> listOf("gagnants", "perdants").any { k -> m.getAsJsonArray(k).any { it.asString == id } } }
    private fun won(m: JsonObject, id: String) = m.getAsJsonArray("gagnants").any { it.asString == id }
    /** A leisure match of "matchs" as the practice API gives it: [id] organising against the other player, validated. */
    private fun amical(m: JsonObject, id: String): JsonObject {
        fun joueur(p: String) = (list("players") + list("accounts")).first { it.str("idCrm") == p }.let { obj("idCrm" to p.toLong(), "firstName" to it.str("firstName"), "lastName" to it.str("lastName"), "currentRankingLabel" to it.str("currentRankingLabel"), "currentRankingCode" to it["currentRankingCode"]) }
        return obj("idMatch" to m.str("id"), "dateTime" to m.str("date") + "T00:00:00", "practice" to m.str("pratique"), "formatCode" to m.str("format"), "codeFormat" to m.str("format"), "status" to "VALIDATED_OPPONENT",
            "participants" to obj("team1" to obj("organizer" to joueur(id)), "team2" to obj("simpleOpponent" to joueur((m.getAsJsonArray("gagnants") + m.getAsJsonArray("perdants")).map { it.asString }.first { it != id }))),
            "score" to obj("win" to won(m, id), "abandon" to false, "sets" to emptyList<Any>()))
    }
    private fun challenges() = kept("challenges")
    private fun friends() = kept("friends")

    private companion object {
        val gson = Gson()
        fun JsonObject.str(k: String): String = get(k)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        fun obj(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }
        fun json(e: JsonElement, code: Int = 200) = MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(e.toString())
        fun b64(s: String): String = Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray())
        fun jwt(id: String, typ: String) = b64("""{"alg":"none","typ":"JWT"}""") + "." +
            b64(obj("idCrm" to id, "sub" to id, "typ" to typ, "iat" to Instant.now().epochSecond).toString()) + "."
        fun idCrmOf(token: String?) = runCatching {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(token!!.split(".")[1]))).asJsonObject["idCrm"].asString
        }.getOrNull()
        fun defaultDataFile() = System.getProperty("tenup.standin.data")?.let(::File)
            ?: listOf("stubs", "../stubs").map { File(it, "com/beldalix/standin/data.json") }.first { it.exists() }
    }
}

/** Start command: serves on the given port (default 8080) until stopped. */
fun main(args: Array<String>) {
    println(ApiStandIn().start(args.firstOrNull()?.toInt() ?: 8080))
    Thread.sleep(Long.MAX_VALUE)
}
