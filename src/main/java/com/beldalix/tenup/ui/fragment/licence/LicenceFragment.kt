/*
 * Shows one of four fixed licence pages. It picks the description text and the illustration from
 * the integer position that newInstance stores in the arguments. Dagger injects a presenter whose
 * only job here is to be detached when the view is destroyed. The page content is set directly in
 * onViewCreated without going through the presenter.
 */
package com.beldalix.tenup.ui.fragment.licence

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import javax.inject.Inject

class LicenceFragment : Fragment(), LicenceFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: LicenceFragmentContract.Presenter

    /**
     * Position read from the arguments. Values 0 to 3 select a page, and any other value leaves
     * the inflated layout's defaults untouched.
     */
    private var licencePosition: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_licence, container, false)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when the key is absent, so the !! fails only when arguments itself is
        // null, meaning the fragment was not built through newInstance.
        this.licencePosition = arguments?.getInt(ARG_POSTION)!!
        // Example: newInstance(2) reaches the 2 branch and shows licence_tv_licence_description_3
        // with ic_licence_3. From position 1 upward, the resource suffix is one more than the
        // position.
        when (licencePosition) {
            0 ->{

                requireView().findViewById<TextView>(R.id.tv_licence_description).text =  requireContext().resources.getString(R.string.licence_tv_licence_description)
                requireView().findViewById<ImageView>(R.id.iv_licence).setImageResource(R.drawable.ic_licence)
            }
            1 ->{
                requireView().findViewById<TextView>(R.id.tv_licence_description).text =  requireContext().resources.getString(R.string.licence_tv_licence_description_2)
                requireView().findViewById<ImageView>(R.id.iv_licence).setImageResource(R.drawable.ic_licence_2)
            }
            2 ->{
                requireView().findViewById<TextView>(R.id.tv_licence_description).text =  requireContext().resources.getString(R.string.licence_tv_licence_description_3)
                requireView().findViewById<ImageView>(R.id.iv_licence).setImageResource(R.drawable.ic_licence_3)
            }
            3 ->{
                requireView().findViewById<TextView>(R.id.tv_licence_description).text =  requireContext().resources.getString(R.string.licence_tv_licence_description_4)
                requireView().findViewById<ImageView>(R.id.iv_licence).setImageResource(R.drawable.ic_licence_4)
            }
        }



    }

    companion object {

        private const val ARG_POSTION = "ARG_POSTION"

        fun newInstance(position : Int) =
            LicenceFragment().apply {
                val args = Bundle()
                args.putInt(ARG_POSTION, position)
                arguments = args
            }
    }

}
