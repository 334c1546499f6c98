/*
 * A chart marker that draws a circular avatar above the highlighted chart entry. On the first
 * refresh with a url, it starts a Glide bitmap load. When the load finishes, the bitmap is stored
 * in loadedImage and onImageLoaded is called so the caller can trigger another refresh. Only a
 * later refresh puts the stored bitmap on pinImage. With a null url, only the base refresh runs.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.beldalix.tenup.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import de.hdodenhof.circleimageview.CircleImageView

class CustomMarkerView(
    context: Context,
    layoutResource: Int,
    val url: String?,
    val onImageLoaded: () -> Unit
) :
    MarkerView(context, layoutResource) {

    private var loadedImage: Bitmap? = null

    private val pinImage: CircleImageView = findViewById(R.id.pinImage)

    /**
     * While loadedImage is still null, each refresh starts a new Glide request.
     */
    override fun refreshContent(e: Entry, highlight: Highlight) {
        url?.let { imageUrl ->
            if (loadedImage == null) {
                Glide.with(this@CustomMarkerView)
                    .asBitmap() // Forces bitmap loading
                    .load(imageUrl) // Image URL
                    .placeholder(R.drawable.silhouette_user_male)
                    .error(R.drawable.silhouette_user_male)
                    .apply(RequestOptions.circleCropTransform())
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The bitmap is stored here but not set on pinImage; that happens in
                            // the else branch on the next refresh.
                            loadedImage = resource
                            onImageLoaded()
                        }

                        // When the load is cleared the bitmap is taken off the pin and dropped, so
                        // the next refresh loads it again.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            pinImage.setImageDrawable(placeholder)
                            loadedImage = null
                        }
                    })
            } else {
                pinImage.setImageBitmap(loadedImage)
            }
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffsetForDrawingAtPoint(xPos: Float, yPos: Float): MPPointF {
        // The marker is centred horizontally on the point, and its bottom edge sits 75 pixels
        // above it. For example, width 80 and height 100 give an offset of (-40, -175).
        return MPPointF(-(width / 2f), -(height.toFloat() + 75))
    }
}
