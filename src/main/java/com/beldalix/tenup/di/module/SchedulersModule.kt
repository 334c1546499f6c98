/*
 * Exposes RxJava's io scheduler under @Worker and the Android main-thread scheduler under @UI, so
 * callers choose a thread by qualifier.
 */
package com.beldalix.tenup.di.module

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@Module
class SchedulersModule {

    @Provides
    @Worker
    fun provideIOScheduler(): Scheduler = Schedulers.io()

    @Provides
    @UI
    fun provideUIScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
