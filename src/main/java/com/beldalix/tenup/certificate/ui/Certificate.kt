/*
 * Dagger qualifier that keeps the certificate ViewModel map apart from other bindings.
 */
package com.beldalix.tenup.certificate.ui

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Certificate
