/*
 * Keeps each auth value in its own file under a fixed name, written and read through Context
 * extension helpers and removed with Context.deleteFile. Each public method defers its file access
 * into a Maybe or Completable, so no I/O happens until subscription, and an IOException reaches
 * the subscriber as an error. Passing null to a string setter deletes the file instead of writing
 * it. The expiration and the moment it was written are kept as a pair, written and deleted
 * together.
 */
package com.beldalix.data.datasource

import android.content.Context
import com.beldalix.di.scope.PerApplication
import com.beldalix.utils.readTextFile
import com.beldalix.utils.writeTextToFile
import io.reactivex.Completable
import io.reactivex.Maybe
import java.io.IOException
import javax.inject.Inject

@PerApplication
class TokenDataSourceImpl @Inject constructor(private val context: Context) : TokenDataSource {

    /**
     * Maybe.fromCallable completes empty when the read returns null, so a missing value shows up
     * as no emission rather than an error.
     */
    override fun getIdcrm(): Maybe<String> {
        return Maybe.fromCallable { readIdcrm() }
    }

    override fun getToken(): Maybe<String> {
        return Maybe.fromCallable { readToken() }
    }

    /**
     * Reads the same file that setIdcrm and setIdcrmValue write, so it returns whatever either
     * stored last.
     */
    override fun getCode(): Maybe<String> {
        return Maybe.fromCallable { readCode() }
    }

    override fun setIdcrm(idcrm: String?): Completable {
        return Completable.fromAction { writeIdcrm(idcrm) }
    }

    override fun getRefreshToken(): Maybe<String> {
        return Maybe.fromCallable { readRefreshToken() }
    }


    /**
     * readExpiration always produces a number, so this Maybe either emits or errors and never
     * completes empty.
     */
    override fun getExpiration(): Maybe<Int> {
        return Maybe.fromCallable { readExpiration() }
    }

    /**
     * Writes the same file as setIdcrm and behaves the same way.
     */
    override fun setIdcrmValue(value: String?): Completable {
        return Completable.fromAction { writeIdcrmValue(value) }
    }

    /**
     * Never empty, because readTimestamp falls back to the current time.
     */
    override fun getTimestamp(): Maybe<Long> {
        return Maybe.fromCallable { readTimestamp() }
    }

    override fun setRefreshToken(refreshToken: String?): Completable {
        return Completable.fromAction { writeRefreshToken(refreshToken) }
    }

    override fun setToken(token: String?): Completable {
        return Completable.fromAction { writeToken(token) }
    }

    override fun setExpiration(value: Int): Completable {
        return Completable.fromAction {
            writeExpiration(value) }
    }

    @Throws(IOException::class)
    private fun writeIdcrm(value: String?) {
        // Null removes the stored value rather than writing an empty string.
        if (value == null) {
            context.deleteFile("IDCRM_FILE_NAME")
        } else {
            context.writeTextToFile(value, "IDCRM_FILE_NAME")
        }

    }

    @Throws(IOException::class)
    private fun readCode(): String? {
        return context.readTextFile("IDCRM_FILE_NAME")
    }

    @Throws(IOException::class)
    private fun writeIdcrmValue(value: String?) {
        if (value == null) {
            context.deleteFile("IDCRM_FILE_NAME")
        } else {
            context.writeTextToFile(value, "IDCRM_FILE_NAME")
        }
    }

    @Throws(IOException::class)
    private fun writeRefreshToken(value: String?) {
        if (value == null) {
            context.deleteFile("REFRESH_TOKEN_FILE_NAME")
        } else {
            context.writeTextToFile(value, "REFRESH_TOKEN_FILE_NAME")
        }
    }

    @Throws(IOException::class)
    private fun writeToken(value: String?) {
        if (value == null) {
            context.deleteFile("TOKEN_FILE_NAME")
        } else {
            context.writeTextToFile(value, "TOKEN_FILE_NAME")
        }
    }

    /**
     * Zero clears both files; any other value is stored with System.currentTimeMillis() as its
     * timestamp, so 3600 written at time T leaves "3600" and T in milliseconds.
     */
    @Throws(IOException::class)
    private fun writeExpiration(expiration: Int) {
        val currentSecondsTimestamp = System.currentTimeMillis()
        if (expiration == 0) {
            context.deleteFile("TOKEN_EXPIRATION_FILE_NAME")
            context.deleteFile("TOKEN_TIMESTAMP")
        } else {
            context.writeTextToFile(expiration.toString(), "TOKEN_EXPIRATION_FILE_NAME")
            context.writeTextToFile(currentSecondsTimestamp.toString(), "TOKEN_TIMESTAMP")
        }
    }

    @Throws(IOException::class)
    private fun readIdcrm(): String? {
        return context.readTextFile("IDCRM_FILE_NAME")
    }

    @Throws(IOException::class)
    private fun readRefreshToken(): String? {
        return context.readTextFile("REFRESH_TOKEN_FILE_NAME")
    }

    @Throws(IOException::class)
    private fun readToken(): String? {
        return context.readTextFile("TOKEN_FILE_NAME")
    }

    @Throws(IOException::class)
    private fun readExpiration(): Int {
        val tmp = context.readTextFile("TOKEN_EXPIRATION_FILE_NAME")
        // Falls back to 600 when nothing is read; content that is not an integer makes toInt throw
        // NumberFormatException, which surfaces as a Maybe error.
        return tmp?.toInt() ?: 600
    }

    @Throws(IOException::class)
    private fun readTimestamp(): Long {
        val tmp = context.readTextFile("TOKEN_TIMESTAMP")
        // Without a stored timestamp the current time is returned, so the elapsed time since the
        // write counts as zero for that read.
        return tmp?.toLong() ?: System.currentTimeMillis()
    }

}
