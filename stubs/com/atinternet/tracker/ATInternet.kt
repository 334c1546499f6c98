// Stand-in for the AT Internet analytics tracker: screens, gestures, visitors and custom variables are accepted and nothing is sent anywhere.
package com.atinternet.tracker

import android.content.Context

class ATInternet private constructor() {
    val defaultTracker = Tracker()

    companion object {
        private val instance = ATInternet()
        @JvmStatic fun getInstance() = instance
    }
}

class Tracker {
    fun Screens() = Hits()
    fun Gestures() = Hits()
    fun IdentifiedVisitor() = Visitor()
    fun CustomVars() = Vars()
}

/** A screen or gesture hit; sending records nothing remote. */
class Hit {
    fun setLevel2(level2: Int) = this
    fun CustomVars() = Vars()
    fun sendView() {}
    fun sendTouch() {}
    fun sendDownload() {}
    fun sendExit() {}
    fun sendNavigation() {}
    fun sendSearch() {}
}

class Hits {
    fun add(name: String, vararg chapters: String) = Hit()
}

class Visitor {
    fun set(id: Long, category: Int) = this
    fun set(id: String, category: Int) = this
}

class Vars {
    fun add(rank: Int, value: String, type: CustomVar.CustomVarType) = this
}

class CustomVar {
    enum class CustomVarType { Screen }
}

object Debugger {
    @JvmStatic fun create(context: Context?, tracker: Tracker) {}
    @JvmStatic fun setViewerVisibility(visible: Boolean) {}
    @JvmStatic fun remove() {}
}
