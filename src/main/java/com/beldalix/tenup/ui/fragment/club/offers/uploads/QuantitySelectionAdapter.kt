/*
 * Shows one row per member with a quantity that taps raise or lower between 1 and maxQuantity.
 * Each bind fills the name, photo and current count and styles the two tap targets: titleText
 * raises the count and labelText lowers it. A tap changes the QuantityForMember object in place,
 * updates the count text directly without rebinding, reports the member id and new count through
 * onQuantityUpdated, and restyles both targets. shape_border_ff6600 marks a target that can still
 * act and shape_border_ccc one at its limit.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ItemBeneficiaireQuantiteLayoutBinding

/**
 * The list is held as given and its items are changed in place by taps, so the caller sees the new
 * quantities in the same objects it passed in.
 */
internal class QuantitySelectionAdapter(
    private val quantityForMembers: List<DocumentUploadContract.QuantityForMember>,
    private val onQuantityUpdated: (String, Int) -> Unit,
    val maxQuantity: Int,
    val showMemberInfo: Boolean,
) :
    RecyclerView.Adapter<QuantitySelectionAdapter.QuantitySelectionViewHolder>() {

    private lateinit var context: Context

    override fun getItemCount(): Int {
        return quantityForMembers.size
    }

    override fun onBindViewHolder(holder: QuantitySelectionViewHolder, position: Int) {
        return holder.bind(quantityForMembers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuantitySelectionViewHolder {
        context = parent.context
        val viewBinding = ItemBeneficiaireQuantiteLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return QuantitySelectionViewHolder(viewBinding)
    }

    internal inner class QuantitySelectionViewHolder(private val binding: ItemBeneficiaireQuantiteLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Raises the count by one only when it is below maxQuantity, so a tap at the limit does
         * nothing. Example with maxQuantity 3: quantity 2 becomes 3, titleText gets
         * shape_border_ccc and labelText shape_border_ff6600.
         */
        private fun onIncreaseClick(
            quantityForMember: DocumentUploadContract.QuantityForMember,
            quantitySelectionAdapter: QuantitySelectionAdapter,
            viewHolder: QuantitySelectionViewHolder,
            view: View
        ) {
            if (quantityForMember.quantity < quantitySelectionAdapter.maxQuantity) {
                quantityForMember.quantity += 1
                viewHolder.binding.quantityText.text = quantityForMember.quantity.toString()
                // Throws NullPointerException when the member has no id, after the quantity and
                // its text have already changed.
                quantitySelectionAdapter.onQuantityUpdated.invoke(
                    quantityForMember.member.id!!,
                    quantityForMember.quantity
                )

                if (quantityForMember.quantity < quantitySelectionAdapter.maxQuantity) {
                    viewHolder.binding.titleText.setBackgroundResource(R.drawable.shape_border_ff6600)
                } else {
                    viewHolder.binding.titleText.setBackgroundResource(R.drawable.shape_border_ccc)
                }
                if (quantityForMember.quantity > 1) {
                    viewHolder.binding.labelText.setBackgroundResource(R.drawable.shape_border_ff6600)
                } else {
                    viewHolder.binding.labelText.setBackgroundResource(R.drawable.shape_border_ccc)
                }
            }
        }

        /**
         * Lowers the count by one only while it is above 1, so a tap cannot take it below 1.
         * Example with maxQuantity 3: quantity 2 becomes 1, labelText gets shape_border_ccc and
         * titleText shape_border_ff6600.
         */
        private fun onDecreaseClick(
            quantityForMember: DocumentUploadContract.QuantityForMember,
            viewHolder: QuantitySelectionViewHolder,
            quantitySelectionAdapter: QuantitySelectionAdapter,
            view: View
        ) {
            if (quantityForMember.quantity > 1) {
                quantityForMember.quantity -= 1
                viewHolder.binding.quantityText.text = quantityForMember.quantity.toString()
                quantitySelectionAdapter.onQuantityUpdated.invoke(
                    quantityForMember.member.id!!,
                    quantityForMember.quantity
                )

                if (quantityForMember.quantity < quantitySelectionAdapter.maxQuantity) {
                    viewHolder.binding.titleText.setBackgroundResource(R.drawable.shape_border_ff6600)
                } else {
                    viewHolder.binding.titleText.setBackgroundResource(R.drawable.shape_border_ccc)
                }
                if (quantityForMember.quantity > 1) {
                    viewHolder.binding.labelText.setBackgroundResource(R.drawable.shape_border_ff6600)
                } else {
                    viewHolder.binding.labelText.setBackgroundResource(R.drawable.shape_border_ccc)
                }
            }
        }

        /**
         * bind the view holder with the data from the quantity for member
         *
         * @param quantityForMember the quantity for member to bind
         *
         */
        fun bind(
            quantityForMember: DocumentUploadContract.QuantityForMember,
        ) {
            binding.divider.showView()

            // showMemberInfo is fixed for the whole adapter, so every row shows or hides both the
            // name and the photo together; the text and image are still filled either way.
            if (showMemberInfo) {
                binding.subtitleText.showView()
                binding.avatarImage.showView()
            } else {
                binding.subtitleText.hideView()
                binding.avatarImage.hideView()
            }

            binding.subtitleText.text = quantityForMember.member.displayName()

            // Neither disk nor memory cache is used, so the photo is fetched on each bind; the
            // person icon shows while loading and on failure, and the image is cropped to a
            // circle.
            Glide.with(context).load(quantityForMember.member.photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.drawable.ic_person).error(R.drawable.ic_person)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.avatarImage)

            Glide.with(context).load(quantityForMember.member.photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .placeholder(R.drawable.ic_person).error(R.drawable.ic_person)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.avatarImage)

            binding.quantityText.text = quantityForMember.quantity.toString()

            // Both controls are styled on bind from the stored quantity.
            if (quantityForMember.quantity < maxQuantity)
                // Example with maxQuantity 5 and quantity 1: titleText gets shape_border_ff6600
                // and labelText shape_border_ccc.
                binding.titleText.setBackgroundResource(R.drawable.shape_border_ff6600)
            else
                binding.titleText.setBackgroundResource(R.drawable.shape_border_ccc)
            if (quantityForMember.quantity == 1)
                binding.labelText.setBackgroundResource(R.drawable.shape_border_ccc)
            else
                binding.labelText.setBackgroundResource(R.drawable.shape_border_ff6600)

            // The listeners capture the item of this bind, and a later bind of the holder replaces
            // them, so taps act on the item the row currently shows.
            binding.titleText.setOnClickListener {
                onIncreaseClick(quantityForMember, this@QuantitySelectionAdapter, this, it)
            }

            binding.labelText.setOnClickListener {
                onDecreaseClick(quantityForMember, this, this@QuantitySelectionAdapter, it)
            }
        }
    }
}
