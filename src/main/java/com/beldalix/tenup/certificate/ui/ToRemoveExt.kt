/*
 * Extensions for appending clickable spans and for observing LiveData with a listener that skips
 * null values.
 */
package com.beldalix.tenup.certificate.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

import androidx.lifecycle.LifecycleOwner

fun SpannableStringBuilder.appendClickable(
        onClickListener: () -> Unit,
        builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val clickable = object : ClickableSpan() {
        override fun onClick(view: View) {
            onClickListener()
        }
    }

    // Taking length before builderAction makes the span cover exactly the appended text: "Go "
    // plus "here" gives a span from 3 to 7. EXCLUSIVE_EXCLUSIVE keeps text inserted later at
    // either edge out of the span.
    val start: Int = length
    builderAction()
    setSpan(clickable, start, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun <T> LifecycleOwner.observeViewModel(observeBlock: ViewModelBlock<T>.() -> Unit) {
    // observeBlock must set both liveData and listener, or reading them throws
    // UninitializedPropertyAccessException.
    val vmBlock = ViewModelBlock<T>().apply { observeBlock() }
    vmBlock.liveData.observe(this) { invokeListener(vmBlock, it) }
}

fun <T> invokeListener(vmBlock: ViewModelBlock<T>, data: T?) {
    // Null values are dropped, so the listener only gets non-null data.
    data?.let { vmBlock.listener.invoke(it) }
}
