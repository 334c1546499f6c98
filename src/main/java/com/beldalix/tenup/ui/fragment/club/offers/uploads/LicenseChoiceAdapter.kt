/*
 * Lists the licence options of one member as radio rows. Each row shows a label with its price, an
 * optional validity range and an optional already-uploaded hint. A row is disabled when the option
 * or the member already has a pending licence. The adapter-wide checkedButton keeps only one radio
 * button checked across rows, and every check reports that row's licence to
 * licenseSelectedListener. When the member has exactly one option, the preselect flag sets that
 * option's initial state.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.gone
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ItemBeneficiaireLicenseChoiceBinding
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract
import com.beldalix.tenup.ui.utils.showMessageDialog
import com.beldalix.utils.orZeroDouble
import com.beldalix.visible

class LicenseChoiceAdapter(
    private val licenseMember: DocumentUploadContract.LicenseMember,
    private val preselect: Boolean,
    private val licenseSelectedListener: (OfferListFragmentContract.License) -> Unit
) : RecyclerView.Adapter<LicenseChoiceAdapter.LicenseChoiceViewHolder>() {
    /**
     * Captured in onCreateViewHolder and used by bind for strings, colours and dialogs.
     */
    private lateinit var context: Context
    // Last checked radio button, so only one stays checked across rows
    private var checkedButton: CompoundButton? = null

    override fun getItemCount(): Int {
        return licenseMember.licenses.size
    }

    override fun onBindViewHolder(holder: LicenseChoiceViewHolder, position: Int) {
        holder.bind(licenseMember.licenses[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseChoiceViewHolder {
        context = parent.context
        val v = ItemBeneficiaireLicenseChoiceBinding.inflate(LayoutInflater.from(context), parent, false)
        return LicenseChoiceViewHolder(v)
    }

    inner class LicenseChoiceViewHolder(private val binding: ItemBeneficiaireLicenseChoiceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OfferListFragmentContract.License) {
            when (item) {
                is OfferListFragmentContract.LicenseProposed -> {
                    val insurance = item.tarif
                    // A null tarif or null montant counts as zero through orZeroDouble, so the
                    // label still shows a price.
                    val code = "Licence ${item.libelle} (+${insurance?.montant.orZeroDouble().formatAmountTwoDecimals()}€)"
                    binding.textView2.text = if (item.isInitiation) "${context.getString(R.string.compet_initation_short_title)} $code" else code
                    // The row is disabled if either side has a pending licence. For example, a
                    // member with clubLicenceEnAttente set disables every proposed option, even
                    // one whose own licenceEnAttente is null.
                    val isNotLicenced = if (item.licenceEnAttente != null || licenseMember.member.clubLicenceEnAttente != null) { false } else true
                    binding.textView2.isEnabled = isNotLicenced
                    binding.radioButton.isEnabled = isNotLicenced
                    // Text colour and tint are set in both branches, so a recycled row never keeps
                    // the colours of the item it showed before.
                    if (isNotLicenced) {
                        binding.textView2.setTextColor(ContextCompat.getColor(context, R.color.color_text_dark))
                        binding.radioButton.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_primary))
                    } else {
                        binding.textView2.setTextColor(ContextCompat.getColor(context, R.color.color_text_disabled))
                        binding.radioButton.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_text_disabled))
                    }
                    if (item.dateFinValidite.isNullOrEmpty()) {
                        binding.textView3.gone()
                    } else {
                        // An empty or null endDate hides the field. This branch calls visible(),
                        // so a view hidden for an earlier item shows again after recycling.
                        binding.textView3.text = item.dateDebutValidite + " - " + item.dateFinValidite
                        binding.textView3.visible()
                    }
                    // Only options with code "DEC" show the already-uploaded text and the info
                    // icon that opens the hint dialog. All other options hide both.
                    if (item.code == "DEC") {
                        binding.textView1.text = context.getString(R.string.licence_already_uploaded_text)
                        binding.textView1.visible()
                        binding.iconImage.visible()
                    } else {
                        binding.textView1.gone()
                        binding.iconImage.gone()
                    }
                }
                OfferListFragmentContract.License.NoLicense -> {
                    binding.textView2.text = context.getString(R.string.no_licence_option_label)
                    binding.textView3.gone()
                    binding.textView1.gone()
                    binding.iconImage.gone()
                }
                else -> {
                }
            }

            // The listener is attached on every bind, before the preselect step below. Trace: A is
            // checked while checkedButton is null, so A is remembered. Then B is checked: B is
            // reported, A is unchecked, and A's callback sees isChecked false and buttonView equal
            // to checkedButton, so it does nothing. After that, B is remembered.
            binding.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked)
                    licenseSelectedListener(item)

                // An unchecked event from the remembered button itself matches it, so it changes
                // nothing.
                checkedButton?.let {
                    if (buttonView != it) {
                        it.isChecked = false
                        checkedButton = buttonView
                    }
                } ?: run {
                    checkedButton = buttonView
                }
            }

            // The icon is visible only on "DEC" rows, so the dialog can only be opened from those
            // rows.
            binding.iconImage.setOnClickListener {
                showMessageDialog(
                    context, context.getString(R.string.licence_already_uploaded_hint_title),
                    context.getString(R.string.licence_already_uploaded_hint_text),
                    true, btnPositiveText = context.getString(R.string.action_close)
                )
            }
            // This applies only when the member has a single option. Because the listener is
            // already attached, setting isChecked to true reports that option to the caller,
            // though CompoundButton fires the listener only when the state actually changes.
            if (licenseMember.licenses.size == 1) {
                binding.radioButton.isChecked = preselect
            }
        }
    }

}
