/*
 * LifecycleOwner extensions that observe LiveData bound to the owner's lifecycle.
 */
package com.beldalix.di.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Null emissions are skipped, because apply only runs on non-null values.
 */
fun <T> LifecycleOwner.observeNonNull(liveData: LiveData<T>, body: (T) -> Unit) = liveData.observe(this) {
    it?.apply(body)
}

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T?) -> Unit) = liveData.observe(this) {
    body(it)
}
