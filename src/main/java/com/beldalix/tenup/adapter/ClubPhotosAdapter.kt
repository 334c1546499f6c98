/*
 * Displays club photos as a list of images loaded by URL with Glide. setItems swaps in a new list
 * and redraws all rows. Each bind starts a Glide load of the photo's url into the
 * clubPhotoImageView of the inflated profile_others_item layout. Rows keep only the Photo pairs of
 * id and url.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.beldalix.tenup.R

class ClubPhotosAdapter : RecyclerView.Adapter<ClubPhotosAdapter.GenericViewHolder>() {
    private var items: List<Photo> = ArrayList()

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            // The cast holds because onBindViewHolder only passes entries of items, and every
            // entry is a Photo.
            val photo = item as Photo
            // Default options, so this call adds no transformation or placeholder of its own.
            val requestOptions = RequestOptions()

            Glide.with(itemView.context)
                .load(photo.url)
                .apply(requestOptions)
                .into(itemView.findViewById<ImageView>(R.id.clubPhotoImageView))

        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_others_item, parent, false)
        return ViewHolder(view)
    }

    fun setItems(photos: List<Photo>) {
        this.items = photos
        notifyDataSetChanged()
    }

    data class Photo(val id: String, val url: String)
}
