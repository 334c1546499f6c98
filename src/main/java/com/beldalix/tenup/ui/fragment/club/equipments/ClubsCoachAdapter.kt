/*
 * RecyclerView adapter that lists a club's coaches and reports taps on a coach's specialities to
 * the listener given to the constructor, passing the coach's full name and specialities.
 * updateCoaches builds a DiffCallback between the shown list and the new one, swaps items, then
 * dispatches the row changes. onCreateViewHolder always builds a ViewHolder, and each bind fills
 * one row from a Coach: circular photo, full name, first function, best degree, and an underlined
 * specialities count.
 */
package com.beldalix.tenup.ui.fragment.club.equipments

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.enableLink
import com.beldalix.hide
import com.beldalix.tenup.R
import kotlinx.android.synthetic.main.club_coach_item.view.*

class ClubsCoachAdapter(private val listener: (String, List<String>) -> Unit) : RecyclerView.Adapter<ClubsCoachAdapter.GenericViewHolder>() {

    var items: List<ClubEquipmentsFragmentContract.Coach> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.club_coach_item, parent, false),
            listener
        )
    }

    // The diff is worked out from the list still on screen. items is replaced before dispatching
    // so that any rebinding triggered by the dispatched changes reads the new list.
    fun updateCoaches(coachs: List<ClubEquipmentsFragmentContract.Coach>) {
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, coachs))
        items = coachs
        diffResult.dispatchUpdatesTo(this)
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    class DiffCallback(private val oldList: List<ClubEquipmentsFragmentContract.Coach>,
                       private val newList: List<ClubEquipmentsFragmentContract.Coach>) : DiffUtil.Callback() {
        /**
         * Rows count as the same item only when the two Coach objects are equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Matched rows are redrawn only when their idPersonne values differ.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].idPersonne == newList[newItemPosition].idPersonne
        }
    }

    inner class ViewHolder(itemView: View, private val listener: (String, List<String>) -> Unit):
            GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            // Only entries of items reach this method, so the cast holds for every row this
            // adapter creates.
            val coach = item as ClubEquipmentsFragmentContract.Coach
            // Both Glide caches are off, so every bind fetches the photo again. The placeholder
            // shows while loading and on failure, and the image is cropped to a circle.
            Glide.with(itemView.context)
                .load(coach.photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.profile_placeholder)
                .error(R.drawable.profile_placeholder)
                .apply(RequestOptions.circleCropTransform())
                .into(itemView.avatar)
            val fullname = "${coach.prenom} ${coach.nom}"
            itemView.coachName.text = fullname
            // Shows the first function's label. It is empty when the list is null or empty, or
            // when that label is null.
            itemView.coachPost.text = coach.fonctions?.firstOrNull()?.libelle ?: ""
            val bestDegreeLabel = coach.meilleurDiplome?.libelle
            // The else branch clears the text so a recycled row does not keep the previous coach's
            // degree; with a degree the row reads "- " followed by its label.
            if (bestDegreeLabel != null) {
                itemView.coachDegree.text = "- $bestDegreeLabel"
            } else {
                itemView.coachDegree.text = ""
            }
            val specialities = coach.specialites ?: emptyList()
            if (specialities.isEmpty()) {
                // The view is hidden here and shown again in the other branch, so a recycled row
                // that was hidden becomes visible for a coach with specialities.
                itemView.specialiteTextView.hide()
            } else {
                itemView.specialiteTextView.visibility = View.VISIBLE
                // A count of 1 gives "1 spécialité" and a count of 3 gives "3 spécialités".
                val specialitiesText = "${specialities.size} spécialité${if (specialities.size > 1) "s" else ""}"
                // Underline the whole count so it reads as a link
                val underlinedSpeciality = SpannableString(specialitiesText)
                underlinedSpeciality.setSpan(UnderlineSpan(), 0, underlinedSpeciality.length, 0)
                itemView.specialiteTextView.text = underlinedSpeciality
                itemView.specialiteTextView.movementMethod = LinkMovementMethod.getInstance()
                itemView.specialiteTextView.enableLink()
            }
            // The listener is attached on every bind, including when the view is hidden. It
            // receives the full name and the specialities with null entries dropped, or an empty
            // list when there are none.
            itemView.specialiteTextView.setOnClickListener { listener.invoke(fullname, coach.specialites?.filterNotNull() ?: listOf()) }
        }
    }
}
