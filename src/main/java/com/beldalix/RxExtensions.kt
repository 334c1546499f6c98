/*
 * Lets a subscription be added to a CompositeDisposable under several names, either as receiver
 * extensions or as top-level functions for Java callers; every form ends in Disposable.addTo.
 */
package com.beldalix

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

// Every form puts the subscription into the composite, which disposes it with the others.
fun Disposable.addTo(disposable: CompositeDisposable): Disposable = apply { disposable.add(this) }

@JvmName("addToOf")
fun addTo(disposable: Disposable, disposables: CompositeDisposable) = disposable.addTo(disposables)

fun Disposable.addDisposable(disposables: CompositeDisposable) = addTo(disposables)

@JvmName("addDisposableOf")
fun addDisposable(disposable: Disposable, disposables: CompositeDisposable) = disposable.addTo(disposables)

/**
 * Here the composite is the receiver, but the result is still the added subscription, because
 * addTo returns it.
 */
fun CompositeDisposable.addDisposable(disposable: Disposable) = disposable.addTo(this)

fun Disposable.addToDisposables(disposables: CompositeDisposable) = addTo(disposables)

fun Disposable.addToComposite(disposables: CompositeDisposable) = addTo(disposables)

fun Disposable.disposedBy(disposables: CompositeDisposable) = addTo(disposables)
