package com.beldalix.tenup.ui.activity.rating

import android.content.Context

// The contact form's answers sent through sendSupportEmail: the type is the subject, the reason
// its details, and the licence line comes before the comment.
fun Context.sendFeedback(
    name: String?, firstName: String?, type: String?, reason: String?, email: String?, licence: String?, comment: String?
) = sendSupportEmail(
    userName = listOfNotNull(firstName, name).joinToString(" "), subject = type, bugDetails = reason,
    userEmail = email, message = listOfNotNull(licence, comment).joinToString("\n")
)
