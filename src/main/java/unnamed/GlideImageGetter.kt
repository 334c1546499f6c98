/*
 * Supplies Html with placeholder drawables for image sources and fills them in later with bitmaps
 * loaded by Glide. getDrawable returns an empty placeholder at once and posts a Glide load onto
 * the TextView. The placeholder, acting as the Glide target, takes each delivered drawable, fits
 * it to the TextView's measured width and re-sets the text so the layout uses the new size. The
 * TextView is held weakly, so loads are not posted and resizing stops once it is gone.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import java.lang.ref.WeakReference

@Suppress("DEPRECATION")
class GlideImageGetter(
    textView: TextView, private val forceFitWidth: Boolean = false,
    scaleByDensity: Boolean = false, private val imagesHandler: HtmlImagesHandler? = null
) : Html.ImageGetter {
    private val textViewRef: WeakReference<TextView> = WeakReference(textView)

    /**
     * Multiplier for intrinsic image sizes; stays 1 unless scaleByDensity is set and the TextView
     * is still reachable at construction.
     */
    private var density = 1f

    interface HtmlImagesHandler {
        fun onImageRequested(url: String)
    }

    init {
        if (scaleByDensity) {
            textViewRef.get()
                ?.also {
                    density = it.resources.displayMetrics.density
                }
        }
    }

    override fun getDrawable(source: String): Drawable {
        imagesHandler?.onImageRequested(source)

        val placeholder = BitmapDrawablePlaceholder()
        textViewRef.get()?.apply {
            // Posting defers the Glide request to the TextView's message queue, so the placeholder
            // returns to Html without waiting for the load.
            post {
                loadInto(this, source, placeholder)
            }
        }

        return placeholder
    }

    /**
     * The 1x1 bitmap only gives the base class a valid bitmap; draw is overridden, so nothing
     * shows until a real drawable arrives.
     */
    inner class BitmapDrawablePlaceholder : BitmapDrawable(
        textViewRef.get()?.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    ),
        Target<Bitmap> {
        private var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        /**
         * A null drawable is ignored here and in the other callbacks, so the last shown drawable
         * stays.
         */
        override fun onLoadFailed(bitmap: Drawable?) {
            bitmap?.run {
                updateDrawable(this)
            }
        }

        override fun onLoadCleared(bitmap: Drawable?) {
            bitmap?.run {
                updateDrawable(this)
            }
        }

        // Scales the drawable down to the TextView's width when it is wider or fitting is forced
        fun updateDrawable(newBitmap: Drawable?) {
            drawable = newBitmap

            if(drawable != null) {
                // Sizes are scaled by density first, e.g. a 100-pixel-wide image at density 2
                // counts as 200.
                var intrinsicWidth = (newBitmap!!.intrinsicWidth * density).toInt()
                var intrinsicHeight = (newBitmap!!.intrinsicHeight * density).toInt()
                val textView = textViewRef.get() ?: return
                val maxWidth = textView.measuredWidth
                if (intrinsicWidth > maxWidth || forceFitWidth) {
                    // Keeps the aspect ratio with integer math: 800x400 into a width of 360 gives
                    // 360*400/800 = 180.
                    val newHeight = maxWidth * intrinsicHeight / intrinsicWidth
                    intrinsicWidth = maxWidth
                    intrinsicHeight = newHeight
                }
                newBitmap!!.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                // The placeholder's bounds must match too, because the layout measures the
                // placeholder, not the inner drawable.
                this.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                // Resetting the text rebuilds the layout so it takes the new bounds.
                textView.text = textView.text
            }
        }

        override fun onLoadStarted(bitmap: Drawable?) {
            bitmap?.run {
                updateDrawable(this)
            }
        }

        override fun removeCallback(cb: SizeReadyCallback) {
        }

        override fun onStart() {

        }

        override fun onStop() {

        }

        override fun onDestroy() {

        }

        /**
         * Requests the bitmap at full size; fitting to the TextView happens in updateDrawable.
         */
        override fun getSize(cb: SizeReadyCallback) {
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }

        override fun setRequest(request: Request?) {

        }

        /**
         * setRequest discards the request, so the target keeps no handle to it.
         */
        override fun getRequest(): Request? {
            return null
        }

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            updateDrawable(BitmapDrawable(textViewRef.get()?.resources, bitmap))
        }

    }

    companion object {
        @JvmStatic
        private fun loadInto(textView: TextView, url: String, placeholder: BitmapDrawablePlaceholder){

            Glide.with(textView.context)
                .asBitmap()
                .load(url)
                .into(placeholder)
        }
    }
}
