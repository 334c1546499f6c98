package com.beldalix.utils

import com.beldalix.R
import com.beldalix.utils.Label.LabelRes
import com.beldalix.utils.Label.LabelString
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.UnknownHostException

class ExtensionsTest {

    private fun http(body: String) =
        HttpException(Response.error<Any>(400, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun apiErrorBodyGivesTheFirstMessageFoundElseAResourceByErrorKind() {
        // The four server formats, tried in order: the first one giving a message wins.
        assertEquals(LabelString("a"), http("""{"erreur":{"messages":"a"},"message":"b"}""").toErrorLabel())
        assertEquals(LabelString("b"), http("""{"message":"b"}""").toErrorLabel())
        assertEquals(LabelString("f : x, y; g : z"), http("""{"errors":{"f":["x","y"],"g":["z"]}}""").toErrorLabel())
        assertEquals(LabelString("déjà"), http("""{"errors":{"gdi":[{"messages":{"fr":"déjà"}}]}}""").toErrorLabel())
        // An empty field map yields no message; without one, the error kind picks the resource.
        assertEquals(LabelRes(R.string.N), http("""{"errors":{}}""").toErrorLabel())
        assertEquals(LabelRes(R.string.M), UnknownHostException("api").toErrorLabel())
        assertEquals(LabelRes(R.string.N), IOException("reset").toErrorLabel())
    }
}
