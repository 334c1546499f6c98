package com.beldalix.tenup.ui.fragment.competition

import android.content.Context
import com.beldalix.tenup.R
import java.util.Locale

/**
 * Extension function to get a human-readable label for a practice type code.
 * Maps practice codes ("pickle", "tennis", "beach", "padel") to string resources;
 * any other code yields "ERROR".
 *
 * @param context Android context to access string resources
 * @return Human-readable practice label
 */
fun String.getPracticeLabel(context: Context): String {
  // The match ignores case, so "Tennis" and "TENNIS" both resolve to the tennis label.
  return when (this.lowercase(Locale.ROOT)) {
    "pickle" -> context.getString(R.string.practice_pickleball)
    "tennis" -> context.getString(R.string.practice_tennis)
    "beach" -> context.getString(R.string.practice_beach_tennis)
    "padel" -> context.getString(R.string.practice_padel)
    else -> "ERROR"
  }
}

/**
 * Formats a distance in meters to a human-readable string.
 * Returns "N/A" for -1.0, otherwise:
 * - Distances < 1000m: displayed in meters
 * - Distances >= 1000m: displayed in kilometers with 1 decimal
 *
 * @param distanceInMeters Distance in meters, or -1.0 for unavailable
 * @return Formatted distance string or "N/A"
 */
fun formatDistance(distanceInMeters: Double): String =
  if (distanceInMeters == -1.0) {
    "N/A"
  }
  else if (distanceInMeters < 1000) {
    // Below 1000 the modulo does nothing, and "%.0f" rounds half up, so 999.6 prints as "1000 m"
    // rather than "1.0 km".
    String.format("%.0f m", distanceInMeters % 1000)
  }
  else {
    // The value is in kilometres with one decimal, so 1250.0 gives "1.3 km" by half-up rounding.
    // String.format uses the default locale, so the decimal separator may be a comma.
    String.format("%.01f km", distanceInMeters / 1000)
  }
