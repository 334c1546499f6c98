package com.beldalix.di.qualifier

import javax.inject.Qualifier

/**
 * A qualifier identifying something related to Worker
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Worker
