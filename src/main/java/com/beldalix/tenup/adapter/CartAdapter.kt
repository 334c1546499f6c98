/*
 * Shows a cart as a RecyclerView list with four row kinds: club headers, user headers, cart lines
 * and a text row. Callers pass a list of Cell values to updateItems, which diffs it against the
 * current list and notifies the adapter. getItemViewType maps each Cell subtype to a view type,
 * onCreateViewHolder inflates the matching layout, and each holder's bind casts the value back to
 * that subtype. Cart line rows hold the four constructor callbacks and call them with the item or
 * its ids when buttons are tapped. The adapter never edits its own list; the caller must push a
 * new list through updateItems.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.utils.orZeroInt
import timber.log.Timber

/**
 * The four callbacks are not used by the adapter itself; they are handed unchanged to every
 * CartItemViewHolder. Apart from deleteListener, which gets the whole item, each receives the item
 * id and member id.
 */
class CartAdapter(
    val deleteListener: (CartItem) -> Unit,
    val addListener: (String, String) -> Unit,
    val removeListener: (String, String) -> Unit,
    val infoListener: (String, String) -> Unit,
) :
    RecyclerView.Adapter<CartAdapter.GenericViewHolder>() {

    /**
     * Replaced only by updateItems; assigning it directly skips the change notifications that the
     * diff sends.
     */
    var items: List<Cell> = ArrayList()

    /**
     * These four constants link getItemViewType to onCreateViewHolder, so a new row kind needs a
     * constant, a branch in both methods and a holder.
     */
    private val viewTypeClub = 1
    private val viewTypeUser = 2
    private val viewTypeCartItem = 3
    private val viewTypeText = 4

    override fun getItemCount(): Int = items.size

    /**
     * A cart line hashes its id and member id joined as text, so id "7" with member "12" hashes
     * the string "712". Other rows hash their nullable id, and a null id gives 0.
     */
    override fun getItemId(position: Int): Long {
        val item = items[position]
        return if (item is CartItem) {
            "${item.id}${item.memberId}".hashCode()
        } else {
            item.id?.hashCode()
        }?.toLong() ?: 0L
    }

    /**
     * Any Cell implementation other than the four listed throws here, before a holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is ClubHeader -> viewTypeClub
            is UserHeader -> viewTypeUser
            is CartItem -> viewTypeCartItem
            is TextHelloasso -> viewTypeText
            else -> throw IllegalArgumentException("Should not happen")
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    /**
     * Each view type has its own layout. Only cart lines get the callbacks, and an unmapped type
     * throws UnknownTypeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder =
        when (viewType) {
            viewTypeClub -> ClubHeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cart, parent, false)
            )
            viewTypeUser -> UserHeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cart_2, parent, false)
            )
            viewTypeCartItem -> CartItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cart_3, parent, false),
                deleteListener,
                addListener,
                removeListener,
                infoListener
            )
            viewTypeText -> TextHelloassoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_cart_4, parent, false)
            )
            else -> throw UnknownTypeException()
        }

    /**
     * bind takes Any, so each subclass casts it and relies on getItemViewType having paired the
     * holder with the right Cell subtype.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(value: Any)
    }

    class UnknownTypeException :
        IllegalArgumentException("AgendaAdapter got an item which it doesn't know the type")

    inner class ClubHeaderViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(value: Any) {
            val item = value as ClubHeader
            itemView.findViewById<TextView>(R.id.cart_member_header_label).text = item.clubName
        }
    }

    inner class UserHeaderViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(value: Any) {
            val item = value as UserHeader
            itemView.findViewById<TextView>(R.id.cart_user_name).text = item.userName
        }
    }

    inner class TextHelloassoViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(value: Any) {
        }
    }

    /**
     * A cart row's data. Nullable fields drive the visibility choices in CartItemViewHolder.bind,
     * and equality over all fields decides in DiffCallback whether a row must be rebound.
     */
    data class CartItem(
        override val id: String,
        val memberId: String,
        val label: String,
        val millesime: String? = null,
        val price: String,
        val count: Int? = null,
        val warning: String? = null,
        val showPay3x: Int? = null,
        val onlinePayment: Boolean? = false,
        val showMoreDetails: Boolean? = false,
        val tarifName: String? = null,
        val tarifPrice: String? = null,
        val licenceLabel: String? = null,
        val licencePrice: String? = null,
        val caLabel: String? = null,
        val invitation: String? = null,
        val type: String? = null,
        val stock: Int? = null,
        val maxCount: Int? = null,
    ) : Cell

    data class TextHelloasso(override val id: String? = "") : Cell

    data class UserHeader(override val id: String, val userName: String) : Cell
    data class ClubHeader(override val id: String, val clubName: String) : Cell

    inner class CartItemViewHolder(
        itemView: View,
        val deleteListener: (CartItem) -> Unit,
        val addListener: (String, String) -> Unit,
        val removeListener: (String, String) -> Unit,
        val infoListener: (String, String) -> Unit,
    ) : GenericViewHolder(itemView) {
        /**
         * Holders are recycled, so each branch sets both the visible and hidden state and either
         * sets or clears click listeners. Without that, a row would keep the state or callbacks of
         * the item it showed before.
         */
        override fun bind(value: Any) {
            val item = value as CartItem

            val actualLabel = item.label

            val holder = this
            itemView.findViewById<TextView>(R.id.cart_line_title).text = actualLabel
            itemView.findViewById<TextView>(R.id.cart_line_amount).text = item.price
            itemView.findViewById<TextView>(R.id.cart_line_count).text = item.count.toString()
            itemView.findViewById<TextView>(R.id.payment_x_fois).setOnClickListener {
                onInfoClick(holder, item, it)
            }
            itemView.findViewById<ImageView>(R.id.cart_line_delete).setOnClickListener {
                onDeleteClick(holder, item, it)
            }


            // The pay-in-instalments text appears only when showPay3x is set, and its value is
            // formatted into the cart_text string.
            if (item.showPay3x != null) {
                itemView.findViewById<TextView>(R.id.payment_x_fois).show()
                itemView.findViewById<TextView>(R.id.payment_x_fois).text =
                    itemView.resources.getString(R.string.cart_text, item.showPay3x.toString())
            } else {
                itemView.findViewById<TextView>(R.id.payment_x_fois).hide()
            }

            if (item.warning == null) {
                itemView.findViewById<Group>(R.id.pre_inscription_group).hide()
            } else {
                itemView.findViewById<Group>(R.id.pre_inscription_group).show()
            }

            // Sets the upper limit for the plus button. Type "AN" uses maxCount, or 0. Other types
            // use stock; if stock is null, "PR" falls back to 15 and everything else to 0. For
            // example, type "XY" with stock 3 gives a limit of 3.
            val maxCount = if (item.type == "AN") {
                item.maxCount ?: 0
            } else {
                item.stock ?: (if (item.type == "PR") 15 else 0)
            }

            Timber.d("cart===> ${item}")
            // The counter group is hidden when there is no count, when the limit is not positive,
            // or for "PR" items whose stock, passed through orZeroInt, is not positive.
            if (item.count == null || maxCount <= 0 || (item.stock.orZeroInt() <= 0 && item.type == "PR")) {
                itemView.findViewById<Group>(R.id.productCount).hide()
            } else {
                itemView.findViewById<Group>(R.id.productCount).show()
                // R.drawable.button_enabled: enabled button background, R.drawable.button_disabled: disabled button background
                if (item.count <= 1) {
                    if (item.count == 1) {
                        itemView.findViewById<TextView>(R.id.cart_line_less).setBackgroundResource(R.drawable.button_enabled)
                        itemView.findViewById<TextView>(R.id.cart_line_less).setOnClickListener {
                            onDeleteLastClick(holder, item, it)
                        }
                    } else {
                        itemView.findViewById<TextView>(R.id.cart_line_less).setBackgroundResource(R.drawable.button_disabled)
                        itemView.findViewById<TextView>(R.id.cart_line_less).setOnClickListener(null)
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.cart_line_less).setBackgroundResource(R.drawable.button_enabled)
                    itemView.findViewById<TextView>(R.id.cart_line_less).setOnClickListener {
                        onDecrementClick(holder, item, it)
                    }
                }
                // With limit 3, count 3 disables the plus button and clears its listener; count 2
                // enables it and tapping it calls addListener.
                if (item.count >= maxCount) {
                    itemView.findViewById<TextView>(R.id.cart_line_more).setBackgroundResource(R.drawable.button_disabled)
                    itemView.findViewById<TextView>(R.id.cart_line_more).setOnClickListener(null)
                } else {
                    itemView.findViewById<TextView>(R.id.cart_line_more).setBackgroundResource(R.drawable.button_enabled)
                    itemView.findViewById<TextView>(R.id.cart_line_more).setOnClickListener {
                        onIncrementClick(holder, item, it)
                    }
                }
            }

            if (item.onlinePayment == true) {
                itemView.findViewById<TextView>(R.id.payment_en_ligne).show()
                itemView.findViewById<ImageView>(R.id.payment_en_ligne_img).show()
            } else {
                itemView.findViewById<TextView>(R.id.payment_en_ligne).hide()
                itemView.findViewById<ImageView>(R.id.payment_en_ligne_img).hide()
            }


            // The tarif price is shown only together with a tarif name, and the separator is
            // always shown when a tarif name is present.
            if (item.tarifName != null) {
                itemView.findViewById<TextView>(R.id.tarifName).show()
                itemView.findViewById<TextView>(R.id.tarifName).text = item.tarifName
                if (item.tarifPrice != null) {
                    itemView.findViewById<TextView>(R.id.tarifPrice).show()
                    itemView.findViewById<TextView>(R.id.tarifPrice).text = item.tarifPrice
                } else {
                    itemView.findViewById<TextView>(R.id.tarifPrice).hide()
                }
                itemView.findViewById<View>(R.id.separator).show()
            } else {
                itemView.findViewById<TextView>(R.id.tarifName).hide()
                // Without a tarif name, the separator is hidden only if the extra details are off
                // as well.
                if (item.showMoreDetails != true) {
                    itemView.findViewById<View>(R.id.separator).hide()
                }
            }

            // Licence and invitation lines appear only when showMoreDetails is true; otherwise all
            // four of their views are hidden.
            if (item.showMoreDetails == true) {
                if (item.licenceLabel != null) {
                    itemView.findViewById<TextView>(R.id.licenceName).show()
                    // The licence label is formatted into the cart_text_2 string rather than shown
                    // as it is.
                    itemView.findViewById<TextView>(R.id.licenceName).text =
                        itemView.context.getString(R.string.cart_text_2, item.licenceLabel)
                    if (item.licencePrice != null) {
                        itemView.findViewById<TextView>(R.id.licencePrice).show()
                        itemView.findViewById<TextView>(R.id.licencePrice).text = item.licencePrice
                    } else {
                        itemView.findViewById<TextView>(R.id.licencePrice).hide()
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.licenceName).hide()
                }
                // caPrice is shown alongside the invitation text, but its text is not set here, so
                // it shows whatever the layout holds.
                if (!item.invitation.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.caName).show()
                    itemView.findViewById<TextView>(R.id.caPrice).show()
                    itemView.findViewById<TextView>(R.id.caName).text = item.invitation
                } else {
                    itemView.findViewById<TextView>(R.id.caName).hide()
                    itemView.findViewById<TextView>(R.id.caPrice).hide()
                }
            } else {
                itemView.findViewById<TextView>(R.id.caName).hide()
                itemView.findViewById<TextView>(R.id.caPrice).hide()
                itemView.findViewById<TextView>(R.id.licenceName).hide()
                itemView.findViewById<TextView>(R.id.licencePrice).hide()
            }
        }

        /**
         * These handlers turn taps into callbacks. Delete and delete-last both pass the whole item
         * to deleteListener, while the others pass the id and member id.
         */
        private fun onInfoClick(
            holder: CartItemViewHolder,
            item: CartItem,
            view: View
        ) = holder.infoListener(item.id, item.memberId)

        private fun onDeleteClick(
            holder: CartItemViewHolder,
            item: CartItem,
            view: View
        ) = holder.deleteListener(item)

        private fun onDeleteLastClick(
            holder: CartItemViewHolder,
            item: CartItem,
            view: View
        ) = holder.deleteListener(item)

        private fun onDecrementClick(
            holder: CartItemViewHolder,
            item: CartItem,
            view: View
        ) = holder.removeListener(item.id, item.memberId)

        private fun onIncrementClick(
            holder: CartItemViewHolder,
            item: CartItem,
            view: View
        ) = holder.addListener(item.id, item.memberId)

    }

    /**
     * The diff must be computed while this.items still holds the old list. The new list is
     * assigned before dispatching so that, once notified, the adapter reads the new data. Swapping
     * either order would mismatch positions.
     */
    fun updateItems(clubs: List<Cell>) {

        val diffResult = DiffUtil.calculateDiff(DiffCallback(this.items, clubs))
        this.items = clubs

        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * The id is nullable and is the only key the diff uses to match rows.
     */
    interface Cell {
        val id: String?
    }

    class DiffCallback(
        private val oldList: List<Cell>,
        private val newList: List<Cell>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Rows match on id alone, so two cart lines with the same id but different member ids
         * count as the same item here, even though getItemId keeps them apart.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        /**
         * Uses equals, which compares every field for the data classes, so any changed field on a
         * matched row triggers a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

    }
}
