/*
 * Declares the operations that send user details, opt-in flags and events to WonderPush and read
 * the opt-in flags back, each returned as a Completable or Single.
 */
package com.beldalix.data.datasource

import io.reactivex.Completable
import io.reactivex.Single

interface WonderPushDataSource {

	data class WonderPushOptinProperties(
		val notifActuFft: Boolean? = null,
		val notifAvantagesLicensee: Boolean? = null,
		val notifCommunity: Boolean? = null,
		val notifClub: Boolean? = null,
		val intProfil: Int? = null,
	)

	fun setUserInfo(idCrm: String, userType: Int, mainPractice: String?, secondaryPractice1: String?, secondaryPractice2: String?): Completable

	fun setOptinProperties(properties: WonderPushOptinProperties): Completable
	fun getOptinState(): Single<WonderPushOptinProperties>
	fun unsubscribe(): Completable
	fun optIn(): Completable
	fun optOut(): Completable
	fun trackEvent(eventName: String): Completable
}
