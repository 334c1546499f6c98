package com.beldalix.tenup.ui.activity.court

// Null when either side is null
infix fun <T: Comparable<T>> T?.isAtLeast(other: T?): Boolean? =
    if (this != null && other != null) this >= other else null
