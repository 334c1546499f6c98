/*
 * Stores the user as JSON in an app-private file and keeps the visibility and profile in fields,
 * with the profile also saved to its own file. saveUser writes or deletes the user file at once,
 * while getUser reads it only on subscription and turns any read or parse failure into
 * UserNotConnected. The visibility and in-memory profile exist only in this instance, so
 * getCachedUser and getProfile(false) stay empty until setVisibility or a successful saveProfile
 * has run.
 */
package com.beldalix.data.datasource

import android.content.Context
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.utils.writeTextToFile
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.InputStreamReader
import javax.inject.Inject
import kotlin.io.readText
import timber.log.Timber

class UserDataSourceImpl @Inject constructor(
    private val context: Context,
) : UserDataSource {

    /**
     * Set only by setVisibility; while null, getCachedUser completes empty because
     * Maybe.fromCallable treats a null result as no value.
     */
    private var userVisibility: UserVisibility? = null
    private var profile: Profile? = null

    override fun saveUser(user: User?) {
        // A null user removes the stored file instead of writing a JSON null.
        if (user == null) {
            deleteUser()
        } else {
            val content = Gson().toJson(user)
            writeUserFile(content)
        }
    }

    override fun setVisibility(visibility: UserVisibility?): Completable =
        Completable.fromAction { userVisibility = visibility }

    override fun getCachedUser(): Maybe<UserVisibility> = Maybe.fromCallable { userVisibility }

    override fun getUser(): Single<User> = Single.fromCallable { readUser() }

    /**
     * With fromFile true the file is read and parsed now, on the calling thread, not at
     * subscription, and any failure gives an empty Maybe; with false the field is read when
     * subscribed.
     */
    override fun getProfile(fromFile: Boolean): Maybe<Profile> {
        if (fromFile) {
            try {
                context.openFileInput("PROFILE").use { stream ->
                    InputStreamReader(stream).use { reader ->
                        val content = reader.readText()
                        Timber.i("[fft] file content = $content ")
                        val p = Gson().fromJson(content, Profile::class.java)
                        // If Gson parses the content to null, as for an empty file, Maybe.just
                        // throws and the catch below returns empty.
                        return Maybe.just(p)
                    }
                }
            } catch (t: Exception) {
                return Maybe.empty()
            }
        } else {
            return Maybe.fromCallable { profile }
        }
    }

    /**
     * Nothing is written until the Completable is subscribed, and it runs on the subscribing
     * thread.
     */
    override fun saveProfile(profile: Profile?): Completable =
        Completable.fromAction {
            Timber.i("[fft] setprofile content = $profile ")
            try {
                val gson = GsonBuilder().setPrettyPrinting().create()
                val content = gson.toJson(profile)
                Timber.i("[fft] file content = $content ")
                context.writeTextToFile(content, "PROFILE")
                // The in-memory profile changes only after the file write succeeds; a failed write
                // is logged and the Completable terminates with the error.
                this.profile = profile
            } catch (t: Exception) {
                Timber.e("[fft] persist file error content : ${t.stackTraceToString()} ")
                throw t
            }
        }

    fun deleteUser() {
        context.deleteFile("FileName")
    }

    fun writeUserFile(content: String) {
        context.writeTextToFile(content, "FileName")
    }

    /**
     * A missing file, a read error or bad JSON all surface as UserNotConnected, so getUser fails
     * this way when no user was saved or after deleteUser.
     */
    private fun readUser(): User {
        return try {
            context.openFileInput("FileName").use { stream ->
                InputStreamReader(stream).use { reader ->
                    val content = reader.readText()
                    Gson().fromJson(content, User::class.java)
                }
            }
        } catch (t: Exception) {
            throw UserNotConnected()
        }
    }

    class UserNotConnected : Exception("User is not connected")
}
