// Stand-in for Firebase Remote Config: answers the defaults read from an XML resource, overlaid by what the last fetch activated.
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 43200L
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }
        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    /** What the remote side holds; there is no server, so this stays empty unless filled here. */
    val remote = HashMap<String, String>()

    /** There is no server to throttle, so the settings change nothing. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** Reads `<defaultsMap><entry><key/><value/></entry>…</defaultsMap>`. */
    fun setDefaultsAsync(xmlRes: Int): Task<Void?> {
        val parser = ActivityThread.currentApplication().resources.getXml(xmlRes)
        var tag: String? = null; var key: String? = null; var value = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) when (parser.eventType) {
            XmlPullParser.START_TAG -> tag = parser.name
            XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") value = parser.text
            XmlPullParser.END_TAG -> { if (parser.name == "entry" && key != null) { defaults[key] = value; key = null; value = "" }; tag = null }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** Activates what the remote side holds; true when that changed the active values. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != remote
        active.clear(); active.putAll(remote)
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in setOf("true", "1", "yes", "on", "y", "t")
    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }
        @JvmStatic fun getInstance(): FirebaseRemoteConfig = shared
    }
}
