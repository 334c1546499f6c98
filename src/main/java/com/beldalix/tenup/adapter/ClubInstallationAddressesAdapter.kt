/*
 * Lists a club's installations, with one row per entry showing its name and an address line. There
 * is a single view type and a single holder. updateAddresses replaces the whole list and has the
 * RecyclerView rebind every row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragmentContract.InstallationAddress

class ClubInstallationAddressesAdapter :
    RecyclerView.Adapter<ClubInstallationAddressesAdapter.GenericViewHolder>() {

    var addresses: List<InstallationAddress> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder =
        with(LayoutInflater.from(parent.context)) {
            val view = this.inflate(R.layout.viewholder_placeinfo_installation, parent, false)
            InstallationAddressViewHolder(view)
        }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(addresses[position])
    }

    override fun getItemCount(): Int = addresses.size

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class InstallationAddressViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            item as InstallationAddress

            itemView.findViewById<TextView>(R.id.installationName).text = item.nom
            itemView.findViewById<TextView>(R.id.installationAddress).apply {
                // The additional address is appended with a comma only when it has content.
                text = if (item.additionalAddress.isNullOrEmpty()) "${item.address}"
                else "${item.address}, ${item.additionalAddress}"
            }
        }
    }

    fun updateAddresses(data: List<InstallationAddress>) {
        addresses = data
        // Every row is rebound, with no diffing and no item animations.
        notifyDataSetChanged()
    }
}
