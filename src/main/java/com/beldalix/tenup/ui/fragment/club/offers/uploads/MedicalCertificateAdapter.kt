/*
 * Renders one row per member whose medical document must be handled for a club offer, and sends
 * row actions back through four callbacks. setMembers replaces the whole list and redraws every
 * row. Each bind picks which header, upload and form views are visible from the member's selected
 * license, certificate flags and upload state. The adapter also keeps the context captured when
 * holders are created and an identity set of failure states already reported.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ItemBeneficiaireMedicalQdsLayoutBinding
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract
import com.beldalix.utils.orFalse
import java.util.Collections
import java.util.IdentityHashMap

/**
 * uploadListener fires on a tap of the action view, resetListener on a tap of its image while the
 * upload is Completed, medicalFormListener on the form button, and errorMessageListener with the
 * alert text of a Failed state the first time that state is bound.
 */
internal class MedicalCertificateAdapter(
    private val uploadListener: (DocumentUploadContract.MedicalCertificateMember) -> Unit,
    private val resetListener: (DocumentUploadContract.MedicalCertificateMember) -> Unit,
    private val medicalFormListener: (DocumentUploadContract.MedicalCertificateMember) -> Unit,
    private val errorMessageListener: (String) -> Unit,
) :
    RecyclerView.Adapter<MedicalCertificateAdapter.MedicalCertificateViewHolder>() {

    /**
     * Assigned in onCreateViewHolder and read by Glide in bind; RecyclerView creates a holder
     * before binding it, so the value is set before any bind reads it.
     */
    private lateinit var context: Context
    private var members: List<DocumentUploadContract.MedicalCertificateMember> = listOf()
    /**
     * Keyed by object identity rather than equals, so a distinct Failed instance carrying the same
     * message is reported again, while the same instance bound twice is not.
     */
    private val reportedFailures: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: MedicalCertificateViewHolder, position: Int) {
        return holder.bind(members[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedicalCertificateViewHolder {
        context = parent.context
        val viewBinding = ItemBeneficiaireMedicalQdsLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MedicalCertificateViewHolder(viewBinding)
    }

    /**
     * set the list of members required for the upload
     */
    fun setMembers(data: List<DocumentUploadContract.MedicalCertificateMember>) {
        members = data
        // Every row is rebound, which matters because each row's header visibility depends on the
        // size of the whole list and not only on its own member.
        notifyDataSetChanged()
    }

    internal inner class MedicalCertificateViewHolder(private val binding: ItemBeneficiaireMedicalQdsLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * bind the view holder with the data from the member
         *
         * @param member the member to bind
         *
         */
        fun bind(
            member: DocumentUploadContract.MedicalCertificateMember,
        ) {
            // The name, photo and divider appear when there are several members, or when the only
            // member has isMe false; a single member with isMe true or null shows none of them.
            if (members.size > 1 || members.firstOrNull()?.member?.isMe == false) {
                binding.divider.showView()
                binding.textView1.showView()
                binding.avatarImage.showView()

                binding.textView1.text = member.member.displayName()

                Glide.with(context).load(member.member.photo)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .placeholder(R.drawable.ic_person).error(R.drawable.ic_person)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.avatarImage)
            } else {
                binding.divider.hideView()
                binding.textView1.hideView()
                binding.avatarImage.hideView()
            }

            val state = member.justificatifState
            val mandatoryLicense = member.selectedLicense

            binding.actionView.setImageResource(state.iconResId)
            binding.actionView.setTitleText(state.title)
            binding.actionView.setSubTitleText(state.subTitle)
            binding.actionView.setTitleMaxlines(2)
            binding.actionView.enableTitleMarquee()
            // For a LicenseProposed of type "A", the upload row and its label show only when a
            // certificate is required or the form was answered yes, and the form button always
            // shows; type "C" shows the upload row alone; a selected license that is not a
            // LicenseProposed hides all three.
            if (mandatoryLicense is OfferListFragmentContract.LicenseProposed) {

                if (mandatoryLicense.typeDocumentNecessaire == "A") {
                    if (member.isCertificateRequired) {
                        binding.actionView.showView()
                        binding.textView2.showView()
                    } else if (member.isMedicalFormFilledWithYes == true) {
                        binding.actionView.showView()
                        binding.textView2.showView()
                    } else {
                        binding.actionView.hideView()
                        binding.textView2.hideView()
                    }
                    binding.button.showView()
                } else if (mandatoryLicense.typeDocumentNecessaire == "C") {
                    binding.actionView.showView()
                    binding.button.hideView()
                    binding.textView2.hideView()
                }
            } else {
                binding.button.hideView()
                binding.actionView.hideView()
                binding.textView2.hideView()
            }

            // Once the form is filled the button is disabled, so the form cannot be opened again
            // from this row.
            binding.button.isEnabled = !member.isMedicalFormFilled
            // The check mark is shown for a filled form answered with no, and hidden otherwise.
            if (member.isMedicalFormFilledWithYes == false && member.isMedicalFormFilled)
                binding.imageView.showView()
            else
                binding.imageView.hideView()

            // Each failed state is reported once, even when its row is bound again.
            if (state is DocumentUploadContract.UploadState.Failed && reportedFailures.add(state)) {
                errorMessageListener.invoke(state.alertMessage)
            }

            // The state is read again at click time from the member rather than from the value
            // taken at bind, so a reset happens only while the member's current state is
            // Completed.
            binding.actionView.setImageResourceClickListener {
                if (member.justificatifState is DocumentUploadContract.UploadState.Completed) {
                    resetListener.invoke(member)
                }
            }

            binding.actionView.setClickListener {
                uploadListener.invoke(member)
            }

            binding.button.setOnClickListener {
                medicalFormListener.invoke(member)
            }
        }
    }
}
