/*
 * Shows a list of activity-name strings in a RecyclerView, one inflated row with a single TextView
 * per string. The nested item decoration draws a divider drawable under every visible row except
 * the adapter's last item. The adapter reads the list passed at construction by position and has
 * no method to replace it.
 */
package com.beldalix.tenup.ui.activity.club.event

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class ClubEventActivitiesAdapter(private val eventActivities: List<String>) :
    RecyclerView.Adapter<ClubEventActivitiesAdapter.ActivityViewHolder>() {

    override fun getItemCount(): Int = eventActivities.size

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        holder.bind(eventActivities[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ActivityViewHolder(inflater.inflate(R.layout.item_club_event_activity, parent, false))
    }

    /**
     * findViewById runs on every bind, not once when the holder is created.
     */
    inner class ActivityViewHolder(itemView: View) : GenericViewHolder<String>(itemView) {

        fun bind(eventActivity: String) {
            itemView.findViewById<TextView>(R.id.event_activity_name).text = eventActivity
        }

    }

    /**
     * An empty base holder whose type parameter is contravariant; it adds no members to
     * RecyclerView.ViewHolder.
     */
    abstract class GenericViewHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ActivityItemDecoration(context: Context, drawableRes: Int) : RecyclerView.ItemDecoration() {

        /**
         * Can be null if the resource cannot be loaded; the safe calls in onDraw then draw
         * nothing.
         */
        private val divider: Drawable? = ContextCompat.getDrawable(context, drawableRes)

        /**
         * Each divider spans the width inside the horizontal padding and starts below the child's
         * bottom margin; for a child with bottom 200, bottomMargin 8 and intrinsic height 2, the
         * divider covers 208 to 210.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            val childCount = parent.childCount
            val itemCount = parent.adapter?.itemCount ?: 0

            // No divider after the last item
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                // Rows are compared by adapter position, so only the row whose position equals
                // itemCount - 1 is skipped.
                if (child != null && parent.getChildAdapterPosition(child) != itemCount - 1) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val top = child.bottom + params.bottomMargin
                    val bottom = top + (divider?.intrinsicHeight ?: 0)
                    divider?.setBounds(left, top, right, bottom)
                    divider?.draw(c)
                }
            }
        }
    }

}
