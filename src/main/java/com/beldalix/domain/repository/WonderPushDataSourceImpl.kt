/*
 * Bridges the app's WonderPush data source contract to the WonderPush SDK's static calls, wrapping
 * each action in an RxJava Completable or Single so the SDK work runs only when a caller
 * subscribes. The SDK's user consent flag is the shared state: trackEvent and optIn set it to
 * true, unsubscribe clears it and restores it ten seconds later, and getOptinState fails while it
 * is false. Opt-in flags and the profile number are written as custom properties by setUserInfo
 * and setOptinProperties and read back by getOptinState under the same keys.
 */
package com.beldalix.domain.repository

import android.content.Context
import com.beldalix.data.datasource.WonderPushDataSource
import com.beldalix.domain.usecase.getMobileCountryCode
import com.beldalix.optBooleanOrNull
import com.beldalix.optIntOrNull
import com.wonderpush.sdk.WonderPush
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber

/**
 * The Context is held only to read the mobile country code in setUserInfo.
 */
class WonderPushDataSourceImpl @Inject constructor(
    private val context: Context
) : WonderPushDataSource {

    /**
     * Update the Wonder Push LatestUserInfo, so Wonder Push is able to make segmentation based on
     *
     * @param idCrm the new user CRM Id
     * */
    override fun setUserInfo(
        idCrm: String,
        userType: Int,
        mainPractice: String?,
        secondaryPractice1: String?,
        secondaryPractice2: String?
    ): Completable {
        Timber.d("WonderPush createOptinProfile")
        // Only the log line above runs at call time; everything inside fromCallable waits for a
        // subscriber.
        return Completable
            .fromCallable {
                // The subscription state is read only for the log; the code below subscribes on
                // every call, whatever it was.
                val wonderPushSubscribed = WonderPush.isSubscribedToNotifications()
                Timber.d("isWonderPushSubscribed=$wonderPushSubscribed, idCrm=$idCrm")
                WonderPush.setUserId(idCrm)
                WonderPush.subscribeToNotifications()

                val props = JSONObject().apply {
                    // Values already stored in WonderPush win over the defaults: with a stored
                    // int_profil of 3 and a userType of 1, 3 is sent again, and with none stored,
                    // 1 is sent; each opt-in flag falls back to true in the same way.
                    val wonderPushProperties = WonderPush.getProperties()
                    // When no country code is available, the fixed fallback is written instead.
                    put("string_mcc", context.getMobileCountryCode() ?: "208")
                    put(
                        "int_profil",
                        wonderPushProperties.optIntOrNull("int_profil") ?: userType
                    )
                    put(
                        "bool_optinactufft",
                        wonderPushProperties.optBooleanOrNull("bool_optinactufft")
                            ?: true
                    )
                    put(
                        "bool_optinavantageslicencies",
                        wonderPushProperties.optBooleanOrNull(
                            "bool_optinavantageslicencies"
                        ) ?: true
                    )
                    put(
                        "bool_optincommunaute",
                        wonderPushProperties.optBooleanOrNull("bool_optincommunaute")
                            ?: true
                    )
                    put(
                        "bool_optinclub",
                        wonderPushProperties.optBooleanOrNull("bool_optinclub")
                            ?: true
                    )
                    // Practices are only sent when they are known
                    mainPractice?.let { put("string_main_practice", it) }
                    secondaryPractice1?.let {
                        put(
                            "string_secondary_practice_1",
                            it
                        )
                    }
                    secondaryPractice2?.let {
                        put(
                            "string_secondary_practice_2",
                            it
                        )
                    }
                }
                // All keys go to the SDK in a single putProperties call, after the whole object is
                // built.
                WonderPush.putProperties(props)
            }
    }

    override fun trackEvent(event: String): Completable =
        Completable.fromCallable {
            // Consent is set to true before every tracked event, so a withdrawal made by
            // unsubscribe is overridden here.
            updateUserConsent(hasUserConsent = true)
            WonderPush.trackEvent(event)
        }

    override fun optIn(): Completable {
        // Consent is read when optIn is called, not at subscription, so a change made between the
        // two is not seen.
        val userConsent = WonderPush.getUserConsent()
        Timber.d("subscribe - userConsent:$userConsent")
        return if (!userConsent) {
            Completable.fromCallable {
                updateUserConsent(hasUserConsent = true)
                Timber.d("Set UserConsent to true")
                WonderPush.subscribeToNotifications()
                Timber.d("Subscribed to Notifications")
            }
        } else {
            Timber.d("Already active, do nothing")
            // The already-consented path completes at once without calling the SDK again.
            Completable.complete()
        }
    }

    override fun optOut(): Completable {
        // Clears the user id and the identifying properties
        return Completable.fromCallable {
            // Consent and the notification subscription are left as they are; only identity data
            // is cleared.
            WonderPush.setUserId(null)
            WonderPush.putProperties(
                JSONObject().apply {
                    // JSONObject.NULL keeps the keys in the object, so putProperties receives them
                    // with a null value.
                    put("string_userid", JSONObject.NULL)
                    put("string_idcrm", JSONObject.NULL)
                    put("string_mcc", JSONObject.NULL)
                }
            )
        }
    }

    /**
     * Withdraws consent and unsubscribes; consent is read at call time, not at subscription.
     */
    override fun unsubscribe(): Completable {
        val userConsent = WonderPush.getUserConsent()
        Timber.d("unsubscribe - userConsent=$userConsent")
        return if (userConsent) {
            // The returned Completable completes once both SDK calls return; the delayed restore
            // is started by its own subscribe call and is not part of that completion, so callers
            // see completion while consent is still false.
            Completable.fromCallable {
                WonderPush.unsubscribeFromNotifications()
                // Unsubscribe first, then withdraw the user consent
                WonderPush.setUserConsent(false)
            }.doOnComplete {
                // The user consent is given back after 10 seconds
                Completable.timer(10L, TimeUnit.SECONDS)
                    .andThen(Completable.fromCallable { updateUserConsent(hasUserConsent = true) })
                    .doOnComplete { Timber.d("unsubscribeWonderPush delayed 10 seconds") }
                    .subscribe()
            }
        } else {
            Timber.d("Already unsubscribed, do nothing")
            Completable.complete()
        }
    }

    override fun setOptinProperties(properties: WonderPushDataSource.WonderPushOptinProperties): Completable =
        Completable.fromAction {
            // Only non-null fields are put into the object, so a null field is left out of the
            // call rather than sent as null, unlike the JSONObject.NULL values in optOut.
            WonderPush.putProperties(JSONObject().apply {
                properties.notifActuFft?.let { put("bool_optinactufft", it) }
                properties.notifAvantagesLicensee?.let {
                    put(
                        "bool_optinavantageslicencies",
                        it
                    )
                }
                properties.notifCommunity?.let { put("bool_optincommunaute", it) }
                properties.notifClub?.let { put("bool_optinclub", it) }
                properties.intProfil?.let { put("int_profil", it) }
            })
        }

    override fun getOptinState(): Single<WonderPushDataSource.WonderPushOptinProperties> =
        Single.fromCallable {
            // require throws IllegalArgumentException when consent is false, and
            // Single.fromCallable delivers it to the subscriber as an error instead of a result.
            require(WonderPush.getUserConsent()) { "Wonderpush user consent is denied" }

            val properties = WonderPush.getProperties()
            // Each field is null whenever the opt helper returns null for its key; the keys match
            // those written by setOptinProperties and setUserInfo.
            WonderPushDataSource.WonderPushOptinProperties(
                notifActuFft = properties.optBooleanOrNull("bool_optinactufft"),
                notifAvantagesLicensee = properties.optBooleanOrNull(
                    "bool_optinavantageslicencies"
                ),
                notifCommunity = properties.optBooleanOrNull("bool_optincommunaute"),
                notifClub = properties.optBooleanOrNull("bool_optinclub"),
                intProfil = properties.optIntOrNull("int_profil")
            )
        }

    @Synchronized
    private fun updateUserConsent(hasUserConsent: Boolean) {
        // @Synchronized locks on this instance, so consent updates coming from different Rx
        // threads through this method run one at a time.
        WonderPush.setUserConsent(hasUserConsent)
    }
}
