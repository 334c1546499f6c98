/*
 * Shows a payment failure. newInstance stores a cart flag, a club name and an inscription count in
 * the arguments, and onViewCreated reads them back with defaults of false, "" and 0. For a cart
 * payment, the description depends on the count and the second text part includes the club name.
 * The close button then goes back to the previous screen. Otherwise it asks PaymentActivity to
 * navigate to main.
 */
package com.beldalix.tenup.ui.fragment.payment.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.payment.PaymentActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_payment_error.*

class PaymentErrorFragment : Fragment(), PaymentErrorFragmentContract.View, Injectable {

  @Inject
  lateinit var presenter: PaymentErrorFragmentContract.Presenter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_payment_error, container, false)
  }

  override fun onDestroyView() {
    presenter.detachView()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The defaults apply when the fragment is created without arguments, which gives the non-cart
    // path.
    val isFromCart: Boolean = arguments?.getBoolean(IS_FROM_CART) ?: false
    val clubName: String = arguments?.getString(CLUB_NAME) ?: ""
    val countInscription: Int = arguments?.getInt(COUNT_INSCRIPTION) ?: 0

    if (isFromCart) {
      // With a count of 1 or more, for example 2, the first description is used. A count of 0
      // selects the second description.
      if (countInscription >= 1)
        descriptionText.text = getString(R.string.payment_error_description_text)
      else
        descriptionText.text = getString(R.string.payment_error_description_text_2)

      // An empty club name, the default, is inserted into this text as is.
      description_text_view_part_2.text = getString(R.string.payment_error_description_text_view_part_2, clubName)
      descriptionText.show()
    }

    close_button.setOnClickListener { handleCloseClick(isFromCart, it) }
  }

  @Suppress("UNUSED_PARAMETER")
  private fun handleCloseClick(isFromCart: Boolean, view: View) {
    // The non-cart branch casts the host to PaymentActivity. Hosting this fragment in any other
    // activity makes the cast throw ClassCastException.
    if (isFromCart) {
      activity?.onBackPressed()
    } else {
      (requireActivity() as PaymentActivity).navigateToMain()
    }
  }

  companion object {
    fun newInstance(isFromCart: Boolean?, clubName: String?, countInscription: Int): PaymentErrorFragment {
      return PaymentErrorFragment().apply {
        arguments = Bundle().apply {
          // A null flag is stored as false, so callers that pass null get the non-cart behavior.
          putBoolean(IS_FROM_CART, isFromCart ?: false)
          putString(CLUB_NAME, clubName)
          putInt(COUNT_INSCRIPTION, countInscription)
        }
      }
    }

    private const val IS_FROM_CART = "IS_FROM_CART"
    private const val CLUB_NAME = "CLUB_NAME"
    private const val COUNT_INSCRIPTION = "COUNT_INSCRIPTION"
  }
}
