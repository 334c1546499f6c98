package com.beldalix.di.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

// The same observation as LifecycleOwner.observeNonNull, with the owner passed as an argument.
@JvmName("observeNonNullOf")
fun <T> observeNonNull(owner: LifecycleOwner, liveData: LiveData<T>, body: (T) -> Unit) = owner.observeNonNull(liveData, body)

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, body: (T) -> Unit) = owner.observeNonNull(this, body)
