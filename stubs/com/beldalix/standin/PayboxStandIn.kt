/*
 * Stands in for the Paybox payment service, which can't be reached here: its direct payment (PPPS.php) and its
 * 3-D Secure page (cgi/RemoteMPI.cgi), both under <tenup.api.url>paybox/, handed over by ApiStandIn.
 * It refuses every payment (3-D Secure not authenticated, payment declined with code 00021) until a test's own
 * call to accept(); no start, setting or data file makes it accept. The page answers a form posted back to the
 * app's return address, as the real page does, for the app's FORMOUT script to read.
 */
package com.beldalix.standin

import java.util.Collections
import okhttp3.mockwebserver.MockResponse

class PayboxStandIn {
    @Volatile private var accepting = false
    /** Every form received (3-D Secure and payments), in order. */
    val received: MutableList<Map<String, String>> = Collections.synchronizedList(mutableListOf())

    /** The test's own call: the card is authenticated and paid from now on. */
    fun accept() {
        accepting = true
    }

    fun answer(path: String, form: Map<String, String>): MockResponse {
        received += form
        val n = received.size
        return when (path) {
            "cgi/RemoteMPI.cgi" -> MockResponse().setHeader("Content-Type", "text/html").setBody(
                """<html><body><form action="${form["URLRetour"]}" method="post"><input name="ID3D" value="${if (accepting) "3DS$n" else ""}"/>""" +
                    """<input name="StatusPBX" value="${if (accepting) "Autorisation à faire" else "Erreur authentification"}"/></form></body></html>""")
            "PPPS.php" -> MockResponse().setBody(
                if (accepting) "NUMTRANS=${1000 + n}&NUMAPPEL=${2000 + n}&NUMQUESTION=${form["NUMQUESTION"]}&AUTORISATION=XXXXXX&CODEREPONSE=00000&COMMENTAIRE=Demande traitee avec succes"
                else "NUMTRANS=0000000000&NUMAPPEL=0000000000&NUMQUESTION=${form["NUMQUESTION"]}&AUTORISATION=&CODEREPONSE=00021&COMMENTAIRE=PAYBOX : Carte non autorisee")
            else -> MockResponse().setResponseCode(404)
        }
    }
}
