/*
 * Shows one RecyclerView row per JustificatifMember, with an optional member header and an action
 * view that shows the row's upload state. setItems replaces the whole list and redraws every row.
 * Each bind wires the row's clicks to the upload and reset callbacks and reports a Failed state's
 * alert through errorMessageListener. reportedFailures keeps redraws from showing the same failure
 * again.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.databinding.ItemBeneficiaireJustificatifLayoutBinding
import java.util.Collections
import java.util.IdentityHashMap

class JustificatifAdapter(
    private val uploadListener: (DocumentUploadContract.JustificatifMember) -> Unit,
    private val resetListener: (DocumentUploadContract.JustificatifMember) -> Unit,
    private val errorMessageListener: (String) -> Unit
) :
    RecyclerView.Adapter<JustificatifAdapter.JustificatifViewHolder>() {


    /**
     * Taken from the parent in onCreateViewHolder, which always runs before any bind, so Glide in
     * bind always finds it set.
     */
    private lateinit var context: Context
    private var items: List<DocumentUploadContract.JustificatifMember> = emptyList()
    /**
     * Keyed by identity: rebinding the same Failed instance is not reported again, but a new
     * Failed instance with the same text is. Entries are never removed here.
     */
    private val reportedFailures: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())


    fun setItems(data: List<DocumentUploadContract.JustificatifMember>) {
        items = data
        // A full refresh rebinds every visible row, which is why failure reporting must be
        // deduplicated.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JustificatifViewHolder {
        context = parent.context
        val binding = ItemBeneficiaireJustificatifLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return JustificatifViewHolder(binding)
    }

    override fun onBindViewHolder(holder: JustificatifViewHolder, position: Int) {
        val justificatifMember = items[position]
        holder.bind(justificatifMember)
    }

    override fun getItemCount(): Int = items.size


    inner class JustificatifViewHolder(private val binding: ItemBeneficiaireJustificatifLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DocumentUploadContract.JustificatifMember) {
            // The beneficiary header is only shown for several members or a single member other than the current user
            if (items.size > 1 || items.firstOrNull()?.member?.isMe == false) {
                binding.divider.show()
                binding.textView.show()
                binding.avatarImage.show()
                binding.textView.text = item.member.displayName()
                // Both Glide caches are bypassed, so the photo is fetched again on every bind; the
                // placeholder covers both loading and load errors.
                Glide.with(context).load(item.member.photo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_member_placeholder)
                    .error(R.drawable.ic_member_placeholder)
                    .apply(RequestOptions.circleCropTransform()).into(binding.avatarImage)

            } else {
                // Holders are recycled, so the header must be hidden explicitly or a reused row
                // would keep the previous header.
                binding.divider.hide()
                binding.textView.hide()
                binding.avatarImage.hide()
            }
            binding.actionView.setImageResource(item.justificatifState.iconResId)
            binding.actionView.setTitleText(item.justificatifState.title)
            binding.actionView.setSubTitleText(item.justificatifState.subTitle)
            binding.actionView.setTitleMaxlines(2)
            binding.actionView.invalidate()

            // Each failed state is reported once, even when its row is bound again.
            if (item.justificatifState is DocumentUploadContract.UploadState.Failed &&
                reportedFailures.add(item.justificatifState)
            ) {
                // `add` returns true only on first insertion, so this runs once per state
                // instance; the smart cast to Failed makes alertMessage non-null.
                errorMessageListener(item.justificatifState.alertMessage)
            }

            // Listeners are replaced on each bind so they capture the current item. Tapping the
            // icon only resets a Completed row, while tapping the row always requests an upload,
            // whatever the state.
            binding.actionView.setImageResourceClickListener {
                if (item.justificatifState is DocumentUploadContract.UploadState.Completed) {
                    resetListener(item)
                }
            }
            binding.actionView.setClickListener {
                uploadListener(item)
            }
        }
    }
}
