/*
 * Stands in for the app's back ends (federation API "FFT", IAM identities, Practice profiles, TenupBack home,
 * OpenID-Connect sign-in, benefits hub, ...), which can't be reached here: an OkHttp MockWebServer on this machine
 * answering from data.json (beside this file) and from what was posted to it.
 * Paths are <base url><service prefix>/<service path>, the prefixes NetModule puts after tenup.api.url (auth/, fft/, iam/, ...).
 * data.json: "store" holds resources by path; a GET (or a POST that only reads) answers the first of
 * <path>/<a query or body value>, <path>/<idCrm of the bearer token> (unless a person is named), <path>; PUT and the consents POST merge into them.
 * "codes" maps sign-in codes to an idCrm; "accounts", "players", "tournois" and "offers" are the lists searches run over.
 */
package com.beldalix.standin

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URLDecoder
import java.time.Instant
import java.util.Base64
import java.util.Collections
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
    val received: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())
    /** The payment service under paybox/: it refuses every payment until the test calls paybox.accept(). */
    val paybox = PayboxStandIn()
    private val server = MockWebServer()
    private val store get() = data.getAsJsonObject("store")

    private class Call(val r: RecordedRequest, val g: List<String>) {
        val url = r.requestUrl!!
        val path = url.encodedPath.trimStart('/')
        val text: String = r.body.clone().readUtf8()
        val body: JsonObject? = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
        val form = text.split('&').filter { '=' in it }.associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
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
        // Identity edits: the address sent becomes the addresses, contacts replace those of the same type.
        "PUT iam/v1/identities/(\\w+)" to { c ->
            val key = "iam/v1/identities/${c.g[1]}"
            val b = c.body!!.deepCopy().apply { remove("address")?.let { add("addresses", it) } }
            b.remove("contacts")?.asJsonArray?.let { sent ->
                b.add("contacts", gson.toJsonTree((store[key]?.asJsonObject?.getAsJsonArray("contacts")?.toList().orEmpty() + sent).associateBy { it.asJsonObject.str("typeContact") }.values))
            }
            merge(key, b)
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
        "POST fft/v4/competition/tournoi/epreuve/inscription" to { c ->
            val b = c.body!!
            json(gson.toJsonTree(b.getAsJsonArray("idEpreuve").map { e ->
                val id = System.nanoTime()
                data.getAsJsonArray("inscriptions").add(obj("idInscription" to id, "idPersonne" to b.str("idPersonne"), "idEpreuve" to e.asString))
                obj("idInscription" to id, "idJoueur" to b.str("idPersonne").toLongOrNull(), "statut" to "C", "confirmation" to true)
            }))
        },
        "GET fft/v1/personne/competition/inscriptions" to { c ->
            val mine = list("inscriptions").filter { it.str("idPersonne") == c.q("idPersonne") }.map { it.str("idEpreuve") }
            json(gson.toJsonTree(list("tournois").map { it.deepCopy() }
                .onEach { t -> t.add("epreuves", gson.toJsonTree(t.getAsJsonArray("epreuves").filter { it.asJsonObject.str("id") in mine })) }
                .filter { it.getAsJsonArray("epreuves").size() > 0 }))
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
        "POST fft/v1/reservation/mail/partenaire" to { c -> merge("${c.path}/${c.q("id")}", obj(c.q("porteur")!! to true)); json(obj("id" to c.q("id"))) },
        "DELETE fft/v1/club/reservation" to { c ->
            val hit = data.getAsJsonArray("reservations").firstOrNull { it.asJsonObject.str("id") == c.q("idReservation") && it.asJsonObject.str("codeClub") == c.q("codeClub") }
            MockResponse().setResponseCode(if (hit != null && data.getAsJsonArray("reservations").remove(hit)) 204 else 404)
        },
        "POST fft/v1/personne/parrainage" to { c -> merge("${c.path}/${c.me}", obj(c.q("emailFilleul")!! to true)) },
        "GET fftbackend/api/v1/hub-avantages" to { json(obj("data" to list("offers"))) },
        "GET fftbackend/api/v1/hub-avantages/(.+)" to { c -> json(obj("data" to list("offers").filter { it.str("id") == c.g[1] })) },
        "GET practice/v1/(players|partners)" to { c ->
            val hits = players(c.q("firstName"), c.q("lastName"), c.q("gender"), c.q("practice"))
            json(obj("total" to hits.size, "hits" to hits.drop(c.int("from", 0)).take(c.int("size", 20))))
        },
        "GET fft/v1/personne/recherche" to { c ->
            json(gson.toJsonTree(list("players").filter { it.str("licence") == c.q("numeroLicence") }.map {
                obj("id" to it.str("ppino"), "idCrm" to it.str("idCrm"), "nom" to it.str("lastName"), "prenom" to it.str("firstName"),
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
        "GET fft/v1/club/(\\w+)/enseignants" to { c -> json(list("clubs").first { it.str("code") == c.g[1] }["enseignants"]) },
        "POST fft/v1/club/contact" to { c -> data.getAsJsonArray("contacts").add(c.body); MockResponse().setResponseCode(204) },
        "POST paybox/(.+)" to { c -> paybox.answer(c.g[1], c.form) },
        // The app's own record of a payment the provider accepted, kept in "paiements".
        "POST fft/v1/(club/paiement|licenceIndividuelle|reservation|competition/paiement)/validation" to { c ->
            data.getAsJsonArray("paiements").add(gson.toJsonTree(c.url.queryParameterNames.associateWith { c.q(it) } + ("type" to c.g[1]))); MockResponse().setResponseCode(204)
        },
        "POST tenupback/v1/personnes/joueurs-padel" to { c ->
            val b = c.body ?: JsonObject()
            val hits = players(b.str("prenom"), b.str("nom"), b.str("sexe"), "PADEL")
            json(obj("index" to c.int("from", 0), "nombreTotalJoueurs" to hits.size, "joueurs" to hits.drop(c.int("from", 0)).take(c.int("size", 20)).map {
                obj("idCrm" to it.str("idCrm"), "idPersonne" to it.str("ppino"), "nom" to it.str("lastName"), "prenom" to it.str("firstName"), "age" to it["age"])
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
        val lat = b["lat"]?.takeUnless { it.isJsonNull }?.asDouble
        val lng = b["lng"]?.takeUnless { it.isJsonNull }?.asDouble
        fun km(t: JsonObject) = t.getAsJsonObject("installation")?.takeIf { lat != null && lng != null && it.has("lat") }?.let {
            val r = Math.PI / 180
            6371 * acos((sin(lat!! * r) * sin(it["lat"].asDouble * r) + cos(lat * r) * cos(it["lat"].asDouble * r) * cos((it["lng"].asDouble - lng!!) * r)).coerceIn(-1.0, 1.0))
        }
        val hits = list("tournois").filter { t ->
            (b.str("dateDebut").isEmpty() || t.str("dateFin").take(10) >= b.str("dateDebut").take(10)) &&
                (b.str("dateFin").isEmpty() || t.str("dateDebut").take(10) <= b.str("dateFin").take(10)) &&
                strs("typePratique").let { it.isEmpty() || t.str("typePratique") in it } &&
                strs("idHomologation").let { it.isEmpty() || t.str("id") in it } &&
                strs("codeNatureTerrain").let { n -> n.isEmpty() || t.getAsJsonArray("naturesTerrains")?.any { it.asJsonObject.str("code") in n } == true } &&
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

    private fun list(name: String) = data.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
    private fun friends() = data.getAsJsonArray("friends") ?: com.google.gson.JsonArray().also { data.add("friends", it) }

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
