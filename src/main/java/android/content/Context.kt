/*
 * Extensions on Context for map markers: one renders a drawable resource into a bitmap descriptor,
 * and the other picks an icon size from the screen density.
 */
package android.content

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun Context.drawableToBitmapDescriptor(id: Int): BitmapDescriptor? {
    // If no drawable is found for the id, the result is null; otherwise the drawable is drawn at
    // its intrinsic size.
    return ContextCompat.getDrawable(this, id)?.let { drawable ->
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bmp = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        drawable.draw(Canvas(bmp))
        BitmapDescriptorFactory.fromBitmap(bmp)
    }
}

fun Context.getIconSizeForDensity(): Int {
    // Both ranges are closed, so a density of 1.95 matches neither and gives 10, while 3.0 gives
    // 30.
    return when (resources.displayMetrics.density) {
        in 1.5f..1.9f -> 20
        in 2.0f..4.0f -> 30
        else -> 10            // Default size for other DPIs
    }
}
