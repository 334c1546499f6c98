package com.beldalix.tenup.ui.activity.rating

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.beldalix.tenup.R
import timber.log.Timber

/**
 * Exposed functions to send email
 */

/**
 * Build an email intent according optional parameters
 * Support, legal requests and other subjects can be set
 * @receiver context to launch intent
 * @param email email used to build subject
 * @param userName user name to build email body
 * @param subject subject of the email (null if regular question)
 * @param bugDetails details appended to the subject of a legal request
 * @param userEmail email address of user
 * @param paymentType payment method used by user
 * @param message message written by the user, put at the top of the body
 */
fun Context.sendSupportEmail(
    email: String? = null,
    userName: String? = null,
    subject: String? = null,
    bugDetails: String? = null,
    userEmail: String? = null,
    paymentType: String? = null,
    message: String? = null
) {

    val bugReport = getString(R.string.contact_topic_request_legal_exercise)

    // The subject picks the recipient: null uses the feedback address, the legal-request title
    // uses the GDPR address, anything else uses the feedback address with a custom subject.
    when (subject) {
        null -> {
            val emailTxt = getString(R.string.feedback_email)
            val emailSubject = getString(R.string.feedback_subject)
            sendEmail(
                emailTxt, emailSubject,
                buildEmailBody(message, this, userEmail, paymentType)
            )
        }
        // Matching is by exact string equality with the localized resource, so a subject built
        // from another locale falls to the else branch.
        bugReport -> {
            val emailTxt = getString(R.string.rgpd_contact_email)
            // A null bugDetails is rendered as the text "null" by string interpolation.
            val emailSubject = "$bugReport - $bugDetails"
            val emailBody = StringBuilder().apply {
                if (message != null) {
                    append(message)
                }

                append("\n\n\n")
                append(getString(R.string.hint_subject_bug))
                append("\n")

                if (email != null) {
                    append("${getString(R.string.hint_email)} $email")
                    append("\n")
                }

                if (userName != null) {
                    append("${getString(R.string.hint_username)} $userName")
                    append("\n")
                }

                if (userEmail != null) {
                    append("${getString(R.string.hint_user_email)} $userEmail")
                    append("\n")
                }

                // Version name and code are fixed literals here, repeated in buildEmailBody; both
                // places must change together.
                append(getString(R.string.hint_version) + " 113.2.1")
                append("\n")
                append(getString(R.string.hint_version_code) + " 3567")
                append("\n")
                append(getString(R.string.hint_os) + " ${Build.VERSION.SDK_INT}")
                append("\n")
                append(getString(R.string.hint_device) + " ${Build.MANUFACTURER} - ${Build.MODEL}")
            }.toString()
            sendEmail(emailTxt, emailSubject, emailBody)
        }
        else -> {
            val emailTxt = getString(R.string.feedback_email)
            sendEmail(
                emailTxt, "$subject - $email $userName",
                buildEmailBody(message, this, userEmail, paymentType)
            )
        }
    }
}

/**
 * Build an email body according optional parameters
 * @param context context to read the labels
 * @param message classic simple body message
 * @param userEmail email address of user
 * @param paymentType payment method used by user
 * @return build string representing email body
 */
private fun buildEmailBody(
    message: String?,
    context: Context,
    userEmail: String?,
    paymentType: String?
): String {
    return StringBuilder().apply {

        if (message != null) {
            append(message)
        }

        append("\n\n\n")
        append(context.getString(R.string.hint_subject_question))
        append("\n")

        if (userEmail != null) {
            append("${context.getString(R.string.hint_user_email)} $userEmail")
            append("\n")
        }

        if (paymentType != null) {
            append("${context.getString(R.string.hint_payment_type)} : $paymentType")
            append("\n")
        }

        append(context.getString(R.string.hint_version) + " 113.2.1")
        append("\n")
        append(context.getString(R.string.hint_version_code) + " 3567")
        append("\n")
        append(context.getString(R.string.hint_os) + " ${Build.VERSION.SDK_INT}")
        append("\n")
        append(context.getString(R.string.hint_device) + " ${Build.MANUFACTURER} - ${Build.MODEL}")
    }.toString()
}

/**
 * Opens Play Store listing for this app
 */
fun Context.openStoreListing() {
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        )
    } catch (anfe: ActivityNotFoundException) {
        // Falls back to the web listing when no app handles market: links; a failure here is not
        // caught.
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
        )
    }
}

/**
 * General function to send email
 * @receiver context to launch intent
 * @param email addressee
 * @param subject email subject
 * @param body email body
 */
fun Context.sendEmail(
    email: String,
    subject: String,
    body: String
) {
    // ACTION_SENDTO with an empty mailto: keeps the chooser to mail apps; the address goes in
    // EXTRA_EMAIL.
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
        type = "message/rfc822"
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(email))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        // A missing mail client is only logged, so the user sees nothing.
        startActivity(Intent.createChooser(emailIntent, ""))
    } catch (e: ActivityNotFoundException) {
        Timber.e(e, "There are no email clients installed.")
    }
}
