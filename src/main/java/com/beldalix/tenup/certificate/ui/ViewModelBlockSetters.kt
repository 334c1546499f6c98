/*
 * Fill a ViewModelBlock: source stores the LiveData to watch, and observer, or its alias
 * onChanged, stores the callback.
 */
package com.beldalix.tenup.certificate.ui

import androidx.lifecycle.LiveData

// Setters for the blocks given to observeViewModel.
@Suppress("UNCHECKED_CAST")
fun <T> ViewModelBlock<T>.source(source: LiveData<out T?>) { liveData = source as LiveData<T?> }

fun <T> ViewModelBlock<T>.observer(block: (T) -> Unit) { listener = block }

fun <T> ViewModelBlock<T>.onChanged(block: (T) -> Unit) = observer(block)
