/*
 * Implements the empty EmailRepository as one instance per application scope, holding an injected
 * MailAPIService.
 */
package com.beldalix.domain.repository

import com.beldalix.data.network.MailAPIService
import com.beldalix.di.scope.PerApplication
import javax.inject.Inject

@PerApplication
class EmailRepositoryImpl @Inject constructor(private val mailAPIService: MailAPIService) :
    EmailRepository
