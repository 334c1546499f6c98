/*
 * Wires dependency injection into the app's lifecycle. installAppComponent builds the component,
 * stores it on the application object, injects the application and then registers activity
 * callbacks. Each created activity passes through injectActivity to injectActivityAndFragments,
 * which injects the activity if it opts in. For a FragmentActivity it also adds recursive
 * callbacks that inject Injectable fragments. In debug builds each resumed activity gets one
 * TrackingDebugger lifecycle observer, remembered in a weak map until the activity is destroyed.
 * The component must be assigned before any injection runs.
 */
package com.beldalix.tenup.di

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.beldalix.di.Injectable
import com.beldalix.tenup.MainApplication
import com.beldalix.tenup.tracking.TrackingDebugger
import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Builds the application component, injects the application and
 * injects every activity once it is created.
 */
fun installAppComponent(
    mainApplication: MainApplication,
    context: Context
) {
    (
            context
                .applicationContext as MainApplication
            ).appComponent = DaggerAppComponent.builder().setApplication(mainApplication).build()
    (
            context
                .applicationContext as MainApplication
            ).appComponent.injectMainApplication(
        mainApplication
    )
    // Registered only after the component is built and stored, so the first activity created finds
    // it ready.
    mainApplication
        .registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                // Weak keys do not keep activities alive. The map ensures each instance gets one
                // observer, even though resume repeats every time the activity returns to the
                // foreground.
                private val trackedActivities = WeakHashMap<Activity, Boolean>()

                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?
                ) {
                    injectActivity(
                        activity
                    )
                }

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityResumed(activity: Activity) {
                    // Any failure while attaching the debugger is printed and swallowed so the
                    // resume carries on.
                    try {
                        // In debug, attaches a tracking debugger to the activity lifecycle
                        if (MainApplication.isDebug() && !trackedActivities.containsKey(activity)) {
                            (activity as? FragmentActivity)?.lifecycle?.addObserver(
                                TrackingDebugger(
                                    WeakReference(
                                        activity
                                    ), activity.javaClass.simpleName
                                )
                            )
                            trackedActivities[activity] = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    // A recreated activity is a new key, so it gets its own observer.
                    trackedActivities.remove(activity)
                }
            })
}

fun injectActivity(activity: Activity) {
    injectActivityAndFragments(
        activity
    )
}

/**
 * Injects the activity when it supports injection and registers a callback
 * that injects its [Injectable] fragments.
 */
fun injectActivityAndFragments(activity: Activity) {
    // Only these two types are injected. AndroidInjection needs an injector for the activity class
    // in the graph.
    if (
        activity is HasSupportFragmentInjector ||
        activity is Injectable
    ) {
        AndroidInjection.inject(
            activity
        )
    }
    // Passing true also covers child fragments at any depth. One callback is registered per
    // created activity instance.
    if (activity is FragmentActivity) {
        activity
            .supportFragmentManager
            .registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(
                    fragmentManager: FragmentManager,
                    fragment: Fragment,
                    savedInstanceState: Bundle?
                ) {
                    // onFragmentCreated runs after the fragment's onCreate returns, so injected
                    // fields are set from onCreateView onwards; other fragments are skipped.
                    if (fragment is Injectable) {
                        AndroidSupportInjection.inject(
                            fragment
                        )
                    }
                }
            }, true)
    }
}
