/*
 * Shows the AT Internet debugger overlay for the default tracker while its lifecycle owner is
 * resumed, and removes the overlay on pause; the owner is held weakly.
 */
package com.beldalix.tenup.tracking

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Debugger
import java.lang.ref.WeakReference
import timber.log.Timber

class TrackingDebugger(private val contextRef: WeakReference<Any>, private val tag: String) : LifecycleObserver {

    /**
     * After the first pause the observer unregisters itself, so later resumes do not recreate the
     * overlay unless it is added again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        Timber.i("TEST $tag pause")

        Debugger.setViewerVisibility(false)
        Debugger.remove()

        (contextRef.get() as LifecycleOwner).lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        Timber.i("TEST $tag resume")

        Debugger.create(contextRef.get() as Context?, ATInternet.getInstance().defaultTracker)
        Debugger.setViewerVisibility(true)
    }
}
