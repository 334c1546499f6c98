/*
 * Shows one row per license member, each holding a nested list of that member's license options.
 * setMembers swaps in the data and redraws every row. Each bind fills an optional avatar-and-name
 * header and a pending-licence note. It then gives the row a new LicenseChoiceAdapter, whose picks
 * reach licenseSelectedListener together with the member's id. The context is captured when a
 * holder is created and is read later during binding.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.gone
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ItemBeneficiaireLicenseLayoutBinding
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract
import com.beldalix.visible

class LicenseAdapter(private val licenseSelectedListener: (OfferListFragmentContract.License, String) -> Unit, private val preselect: Boolean): RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder>() {

    private var members: List<DocumentUploadContract.LicenseMember> = emptyList()
    /**
     * Set in onCreateViewHolder and read in bind, which RecyclerView always calls after a holder
     * has been created.
     */
    private lateinit var context: Context
    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        holder.bind(members[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        context = parent.context
        val v = ItemBeneficiaireLicenseLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LicenseViewHolder(v)
    }

    inner class LicenseViewHolder(private val binding: ItemBeneficiaireLicenseLayoutBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DocumentUploadContract.LicenseMember) {
            when {
                // A single member who is the user needs no header
                members.size <= 1 && members.firstOrNull()?.member?.isMe != false -> {
                    binding.avatarImage.gone()
                    binding.textView1.gone()
                    binding.divider.gone()
                }
                else -> {
                    // Both caches are skipped, so the photo is fetched again on every bind instead
                    // of coming from a cached copy; the account icon shows while loading and on
                    // failure.
                    Glide.with(context)
                        .load(item.member.photo)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_account)
                        .error(R.drawable.ic_account)
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.avatarImage)

                    binding.textView1.text = item.member.displayName()
                    binding.avatarImage.visible()
                    binding.textView1.visible()
                    binding.divider.visible()
                }
            }

            // The first-person string takes only the club, while the other string takes the
            // member's display name and then the club.
            if (item.member.clubLicenceEnAttente != null) {
                binding.textView2.text = if (item.member.isMe)
                    context.getString(R.string.offer_licence_title_ld_me, item.member.clubLicenceEnAttente)
                else
                    context.getString(R.string.offer_licence_title_ld, item.member.displayName(), item.member.clubLicenceEnAttente)
                binding.textView2.visible()
            }



            // Each bind builds a fresh nested adapter for this member; a picked licence is
            // forwarded with idMembre, or with an empty string when idMembre is null.
            binding.recyclerView.adapter = LicenseChoiceAdapter(item, preselect) { licence ->
                licenseSelectedListener.invoke(licence, item.member.idMembre ?: "")
            }
        }

    }

    /**
     * The list is replaced wholesale, and notifyDataSetChanged rebinds every row, which also
     * rebuilds each row's nested choice adapter.
     */
    fun setMembers(data: List<DocumentUploadContract.LicenseMember>) {
        this.members = data
        notifyDataSetChanged()
    }
}
