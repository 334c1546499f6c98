package com.beldalix.tenup.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Custom viewModel factory extension for observe a [liveData] and catch the non null result.
 *
 * @param liveData liveData to observe.
 * @param body block lambda called when liveData catch a value.
 */
fun <T> LifecycleOwner.invoke(liveData: LiveData<T>, body: (T) -> Unit) =
        liveData.observe(this) {
            // Null values are dropped, so body only ever sees non-null data.
            it?.let(body)
        }

/**
 * Handle consumable liveData. It means that result will be consumed
 * after an observation update.
 *
 * @param liveData liveData to observe.
 * @param action block lambda called when liveData catch a value.
 */
fun <T> LifecycleOwner.observeConsumable(liveData: MutableLiveData<T?>, action: (T) -> Unit) =
        liveData.observe(this) { any ->
            if (any != null) {
                // The action runs before the value is cleared, so it sees the value that was
                // posted.
                action.invoke(any)
                // Clearing with null triggers this observer once more. The null check above turns
                // that call into a no-op, so each value is handled only once.
                liveData.postValue(null)
            }
        }

/**
 * Observes this consumable liveData and clears it once a non null value was handled.
 *
 * @param owner lifecycle owner of the observation.
 * @param action block lambda called when liveData catch a value.
 */
fun <T> MutableLiveData<T?>.nonNullObserveConsume(owner: LifecycleOwner, action: (T) -> Unit) =
        this.observe(owner) { any ->
            if (any != null) {
                // Same consume-once rule as observeConsumable, written as an extension on the
                // LiveData instead of the owner.
                action.invoke(any)
                // The reset to null re-enters this observer and is ignored by the null check. It
                // also clears the value for any other observer.
                this.postValue(null)
            }
        }

/**
 * Observes [liveData] and passes every value to [body].
 */
fun <T> LifecycleOwner.observeWithCallback(liveData: LiveData<T>, body: (T) -> Unit) =
        liveData.observe(this, body)
