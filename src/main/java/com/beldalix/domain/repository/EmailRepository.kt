/*
 * Declares an empty email repository interface, implemented by EmailRepositoryImpl.
 */
package com.beldalix.domain.repository

interface EmailRepository
