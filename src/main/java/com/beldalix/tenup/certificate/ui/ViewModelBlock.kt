package com.beldalix.tenup.certificate.ui

import androidx.lifecycle.LiveData

/**
 * Holds a LiveData and the listener called with its non-null values.
 */
class ViewModelBlock<T> {
    lateinit var liveData: LiveData<T?>
    lateinit var listener: (T) -> Unit
}
