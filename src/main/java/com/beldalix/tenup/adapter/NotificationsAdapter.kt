/*
 * Shows a mixed list of notification rows in a RecyclerView and turns taps on them into calls to
 * the seven callbacks given at construction. Callers build NotificationCell values and pass them
 * to setItems. The adapter reports each cell's type as its view type, onCreateViewHolder picks a
 * layout and inner holder class from that number, and bind casts the cell back to the matching
 * data class. The holders are inner classes so their click handlers can reach the adapter's
 * callbacks. The only state is the current item list, which each setItems call replaces whole.
 */
package com.beldalix.tenup.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

/**
 * The callbacks are invoked only from click handlers set during binding. Community callbacks get
 * either the idCrm (row taps) or the cell id plus the displayed name (accept/refuse), while
 * challenge callbacks get the cell id.
 */
class NotificationsAdapter(
	private val communityItemClickListener: (idCrm: String) -> Unit,
	private val challengeItemClickListener: (id: String, validated: Boolean) -> Unit,
	private val communityActionsListener: (id: String, partnerName: String, isAccepted: Boolean) -> Unit,
	private val challengeActionsListener: (id: String, isAccepted: Boolean) -> Unit,
	private val challengeScoreAcceptListener: (id: String, organizerCanceled: Boolean, isMatchLibre: Boolean) -> Unit,
	private val challengeScoreEditListener: (id: String, organizerCanceled: Boolean, isMatchLibre: Boolean) -> Unit,
	private val challengeScoreRefuseListener: (id: String, organizerCanceled: Boolean, isMatchLibre: Boolean) -> Unit
) : RecyclerView.Adapter<GenericViewHolder>() {

	/**
	 * Common shape of every row. type drives both getItemViewType and the holder chosen, so it
	 * must agree with the concrete class or the cast in bind throws ClassCastException.
	 */
	interface NotificationCell {
		/**
		 * Nullable so the date separator cell can carry no id; every other cell overrides it with
		 * a non-null String.
		 */
		val id: String?
		val formatedDate: String
		val type: @NotificationViewType Int
	}

	/**
	 * Each cell class defaults type to its own constant, so callers normally omit it. Passing a
	 * different value would pair the cell with another holder class and make its cast fail on
	 * bind.
	 */
	data class SentCommunityNotificationCell(override val id: String, val idCrm: String, override val formatedDate: String, val shownFullName: String, override val type: @NotificationViewType Int = NOTIFICATION_SENT_COMMUNITY_VIEW_TYPE) : NotificationCell
	data class ReceivedCommunityNotificationCell(override val id: String, val idCrm: String, override val formatedDate: String, val shownFullName: String, override val type: @NotificationViewType Int = NOTIFICATION_RECEIVED_COMMUNITY_VIEW_TYPE) : NotificationCell
	data class ResponseMatchNotificationCell(override val id: String, override val formatedDate: String, val label: String, val icon: Drawable, val visibleDate: String, val clickable: Boolean, val validated: Boolean, override val type: @NotificationViewType Int = NOTIFICATION_RESPONSE_MATCH_VIEW_TYPE) : NotificationCell
	data class ReceivedMatchNotificationCell(override val id: String, override val formatedDate: String, val shownFullName: String, val practice: String?, val formatCode: String?, val location: String?, val visibleDate: String, val isMatchLibre: Boolean, override val type: @NotificationViewType Int = NOTIFICATION_RECEIVED_MATCH_VIEW_TYPE) : NotificationCell
	data class ScoreMatchNotificationCell(override val id: String, override val formatedDate: String, val label: String, val score: String, val visibleDate: String, val isMatchLibre: Boolean, val isScorePending: Boolean, val isOrganizer: Boolean, override val type: @NotificationViewType Int = NOTIFICATION_SCORE_MATCH_VIEW_TYPE) : NotificationCell
	data class DateSeparatorNotificationCell(override val id: String?, override val formatedDate: String, override val type: @NotificationViewType Int = NOTIFICATION_DATE_SEPARATOR_VIEW_TYPE) : NotificationCell

	/**
	 * Starts empty, so getItemCount is 0 until setItems is called.
	 */
	private var items: List<NotificationCell> = ArrayList()

	override fun getItemCount(): Int = items.size
	/**
	 * Returns the cell's own type constant (0 to 5), which RecyclerView then passes back to
	 * onCreateViewHolder as viewType.
	 */
	override fun getItemViewType(position: Int): Int = items[position].type

	override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
		// The holder's bind casts the Any? to the cell class it expects, relying on
		// getItemViewType having chosen that holder for this position.
		holder.bind(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// Any viewType other than 0 to 4 falls through to the date separator layout, so type 5 and
		// any unlisted value both get that holder.
		return when (viewType) {
			NOTIFICATION_SCORE_MATCH_VIEW_TYPE -> ScoreMatchNotifViewHolder(inflater.inflate(R.layout.item_score_match_notif, parent, false))
			NOTIFICATION_RECEIVED_MATCH_VIEW_TYPE -> ReceivedMatchNotifViewHolder(inflater.inflate(R.layout.item_received_match_notif, parent, false))
			NOTIFICATION_RESPONSE_MATCH_VIEW_TYPE -> ResponseMatchNotifViewHolder(inflater.inflate(R.layout.item_response_match_notif, parent, false))
			NOTIFICATION_RECEIVED_COMMUNITY_VIEW_TYPE -> ReceivedCommunityNotifViewHolder(inflater.inflate(R.layout.item_received_community_notif, parent, false))
			NOTIFICATION_SENT_COMMUNITY_VIEW_TYPE -> SentCommunityNotifViewHolder(inflater.inflate(R.layout.item_sent_community_notif, parent, false))
			else -> DateSeparatorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_date_separator, parent, false))
		}
	}

	fun setItems(items: List<NotificationCell>) {
		// toMutableList makes a new list, so later changes to the caller's list do not show up
		// until setItems is called again.
		this.items = items.toMutableList()
		// Rebinds every row instead of computing a diff, so the whole list can be swapped in one
		// call.
		notifyDataSetChanged()
	}

	// region view holders

	inner class DateSeparatorViewHolder(itemView: View) : GenericViewHolder(itemView) {
		override fun bind(item: Any?) {
			// Shows formatedDate as the section heading; the separator's id is not read.
			val cell = item as DateSeparatorNotificationCell
			itemView.findViewById<TextView>(R.id.notification_date).text = cell.formatedDate
		}
	}

	inner class ScoreMatchNotifViewHolder(itemView: View) : GenericViewHolder(itemView) {
		override fun bind(item: Any?) {
			val cell = item as ScoreMatchNotificationCell

			val matchLibre = itemView.findViewById<View>(R.id.match_libre)
			matchLibre.visibility = if (cell.isMatchLibre) View.VISIBLE else View.GONE

			// Both action buttons show only while the score is pending. Once the score is settled
			// they are hidden, so the click listeners set below cannot be reached. While pending,
			// an organizer sees the edit button labelled with the cancel string and a
			// non-organizer sees the edit string.
			if (cell.isScorePending) {
				itemView.findViewById<Button>(R.id.score_match_edit_button).visibility = View.VISIBLE
				itemView.findViewById<Button>(R.id.score_match_accept_button).visibility = View.VISIBLE
				itemView.findViewById<Button>(R.id.score_match_edit_button).text = itemView.context.getString(if (cell.isOrganizer) { R.string.OrganizerCancel } else { R.string.Edit })
			} else {
				itemView.findViewById<Button>(R.id.score_match_edit_button).visibility = View.GONE
				itemView.findViewById<Button>(R.id.score_match_accept_button).visibility = View.GONE
			}
			itemView.findViewById<TextView>(R.id.score_match_date).text = cell.visibleDate
			// The title string depends only on isOrganizer, not on whether the score is pending.
			itemView.findViewById<TextView>(R.id.score_match_title).text = itemView.context.getString(if (cell.isOrganizer) { R.string.YourMatchWithList } else { R.string.YourMatchWith })
			itemView.findViewById<TextView>(R.id.score_match_label).text = cell.label
			itemView.findViewById<TextView>(R.id.score_match_score).text = cell.score
			// Listeners are set on every bind, so a recycled row never keeps the handler of the
			// cell it showed before. Row taps report validated as the inverse of isScorePending,
			// so a pending score is reported as false.
			itemView.setOnClickListener {
				challengeItemClickListener.invoke(cell.id, !cell.isScorePending)
			}
			// The same button calls the refuse callback for an organizer and the edit callback
			// otherwise. Both receive the cell id and its isMatchLibre and isOrganizer flags.
			itemView.findViewById<Button>(R.id.score_match_edit_button).setOnClickListener {
				if (cell.isOrganizer) {
					challengeScoreRefuseListener.invoke(cell.id, cell.isMatchLibre, cell.isOrganizer)
				} else {
					challengeScoreEditListener.invoke(cell.id, cell.isMatchLibre, cell.isOrganizer)
				}
			}
			// Accept goes to its own callback with the same three arguments, whether or not the
			// user is the organizer.
			itemView.findViewById<Button>(R.id.score_match_accept_button).setOnClickListener {
				challengeScoreAcceptListener.invoke(cell.id, cell.isMatchLibre, cell.isOrganizer)
			}
		}
	}

	inner class ResponseMatchNotifViewHolder(itemView: View) : GenericViewHolder(itemView) {
		override fun bind(item: Any?) {
			val cell = item as ResponseMatchNotificationCell
			itemView.findViewById<TextView>(R.id.response_match_date).text = cell.visibleDate
			itemView.findViewById<ImageView>(R.id.response_match_icon).setImageDrawable(cell.icon)
			itemView.findViewById<TextView>(R.id.response_match_label).text = cell.label
			// The listener is always attached but forwards the tap only when clickable is true. A
			// non-clickable row still takes the click and does nothing.
			itemView.setOnClickListener {
				if (cell.clickable) {
					challengeItemClickListener.invoke(cell.id, cell.validated)
				}
			}
		}
	}

	inner class ReceivedMatchNotifViewHolder(itemView: View) : GenericViewHolder(itemView) {
		override fun bind(item: Any?) {
			val cell = item as ReceivedMatchNotificationCell
			val matchLibre = itemView.findViewById<View>(R.id.match_libre)
			matchLibre.visibility = if (cell.isMatchLibre) View.VISIBLE else View.GONE

			itemView.findViewById<TextView>(R.id.received_match_name).text = cell.shownFullName
			itemView.findViewById<TextView>(R.id.received_match_practice).text = cell.practice
			// The three checks are independent, so the last one that matches wins. For example,
			// "beach tennis" contains both "tennis" and "beach" and ends with the beach icon.
			// Matching is a case-sensitive substring search, and a null practice skips all three
			// checks because of the == true comparison.
			if (cell.practice?.contains("padel") == true) itemView.findViewById<ImageView>(R.id.received_match_practice_icon).setImageResource(R.drawable.ic_padel)
			if (cell.practice?.contains("tennis") == true) itemView.findViewById<ImageView>(R.id.received_match_practice_icon).setImageResource(R.drawable.ic_tennis)
			if (cell.practice?.contains("beach") == true) itemView.findViewById<ImageView>(R.id.received_match_practice_icon).setImageResource(R.drawable.ic_beach_tennis)

			itemView.findViewById<TextView>(R.id.received_match_location).text = cell.location
			itemView.findViewById<TextView>(R.id.received_match_date).text = cell.visibleDate
			// Row taps always report validated as false for a received invitation.
			itemView.setOnClickListener {
				challengeItemClickListener.invoke(cell.id, false)
			}
			// Refuse and accept share one callback and differ only in the isAccepted flag.
			itemView.findViewById<Button>(R.id.received_match_refuse_button).setOnClickListener {
				challengeActionsListener.invoke(cell.id, false)
			}
			itemView.findViewById<Button>(R.id.received_match_accept_button).setOnClickListener {
				challengeActionsListener.invoke(cell.id, true)
			}
		}
	}

	inner class ReceivedCommunityNotifViewHolder(itemView: View) : GenericViewHolder(itemView) {
		override fun bind(item: Any?) {
			val cell = item as ReceivedCommunityNotificationCell
			itemView.findViewById<TextView>(R.id.received_community_name).text = cell.shownFullName
			// Row taps pass idCrm, while the action buttons below pass the cell's own id together
			// with the displayed name.
			itemView.setOnClickListener {
				communityItemClickListener.invoke(cell.idCrm)
			}
			itemView.findViewById<Button>(R.id.received_community_refuse_button).setOnClickListener {
				communityActionsListener.invoke(cell.id, cell.shownFullName, false)
			}
			itemView.findViewById<Button>(R.id.received_community_accept_button).setOnClickListener {
				communityActionsListener.invoke(cell.id, cell.shownFullName, true)
			}
		}
	}

	inner class SentCommunityNotifViewHolder(itemView: View) : GenericViewHolder(itemView) {
		/**
		 * Sent requests have no action buttons; only the row tap is wired, forwarding idCrm.
		 */
		override fun bind(item: Any?) {
			val cell = item as SentCommunityNotificationCell
			itemView.findViewById<TextView>(R.id.sent_community_name).text = cell.shownFullName
			itemView.setOnClickListener {
				communityItemClickListener.invoke(cell.idCrm)
			}
		}
	}

	// endregion

	companion object {

		/**
		 * These values are the RecyclerView view types, so they must stay distinct. Type 5 has no
		 * branch of its own in onCreateViewHolder because it is handled by the fallback there.
		 */
		const val NOTIFICATION_SENT_COMMUNITY_VIEW_TYPE = 0
		const val NOTIFICATION_RECEIVED_COMMUNITY_VIEW_TYPE = 1
		const val NOTIFICATION_RESPONSE_MATCH_VIEW_TYPE = 2
		const val NOTIFICATION_RECEIVED_MATCH_VIEW_TYPE = 3
		const val NOTIFICATION_SCORE_MATCH_VIEW_TYPE = 4
		const val NOTIFICATION_DATE_SEPARATOR_VIEW_TYPE = 5

		/**
		 * With SOURCE retention and TYPE target, this annotation only lets lint check that Int
		 * values marked with it come from the six constants; it has no effect at runtime.
		 */
		@IntDef(
			NOTIFICATION_SENT_COMMUNITY_VIEW_TYPE,
			NOTIFICATION_RECEIVED_COMMUNITY_VIEW_TYPE,
			NOTIFICATION_RESPONSE_MATCH_VIEW_TYPE,
			NOTIFICATION_RECEIVED_MATCH_VIEW_TYPE,
			NOTIFICATION_SCORE_MATCH_VIEW_TYPE,
			NOTIFICATION_DATE_SEPARATOR_VIEW_TYPE,
		)
		@Retention(AnnotationRetention.SOURCE)
		@Target(AnnotationTarget.TYPE)
		annotation class NotificationViewType

	}

}
