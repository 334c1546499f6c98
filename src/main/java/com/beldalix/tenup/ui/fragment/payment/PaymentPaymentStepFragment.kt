/*
 * Card-entry step of the payment flow. It shows the accepted card types, helps the user type the
 * holder, number, expiry and CVV, and reports each value to a host-supplied callback. The card
 * type list comes from a view model scoped to the activity. Text watchers reformat input, move
 * focus to the next field once a field is complete, and forward a value only when it is complete
 * or cleared. A scan button opens card.io, and onActivityResult copies the scanned number back
 * into the number field, which runs the same watcher.
 */
package com.beldalix.tenup.ui.fragment.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.CardTypeAdapter
import com.beldalix.di.viewmodel.observeNonNull
import com.ua.evdatix.image.tracking.TrackingPlan
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import javax.inject.Inject

class PaymentPaymentStepFragment : Fragment(), PaymentPaymentStepFragmentContract.View, Injectable {

    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var cardTypeAdapter: CardTypeAdapter

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Request code 67 must match the one passed to startActivityForResult in the scan click
     * handler. If the view is gone or the extra is missing, the result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Retour du scan card.io
        if (requestCode == 67) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                val scanResult: CreditCard? = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT)
                if (scanResult?.cardNumber != null && !scanResult.cardNumber.isNullOrBlank()) {
                    // Setting the text triggers the number watcher. A 16-digit scan is first
                    // regrouped to "1234 5678 9012 3456", which is 19 characters. That re-enters
                    // the watcher, so the digits are sent to the callback and focus moves to the
                    // expiry field.
                    view?.findViewById<EditText>(R.id.cardNumberEditText)?.setText(scanResult.cardNumber)
                }
            }
        }
    }

    companion object {
        fun newInstance(): com.beldalix.tenup.ui.fragment.payment.PaymentPaymentStepFragment {
            return com.beldalix.tenup.ui.fragment.payment.PaymentPaymentStepFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_payment_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here rather than at declaration, so the lateinit adapter exists before the
        // observers below can call updateItems. A tap on a type is dropped if no callback is set.
        cardTypeAdapter = CardTypeAdapter { cardType ->
            callback?.onCardTypeSelected(cardType)
        }
        view.findViewById<RecyclerView>(R.id.cardTypesRecyclerView).adapter = cardTypeAdapter

        activity?.let {
            // Scoping to the activity means the same view model instance, and its one-time card
            // type load, survives recreation of this fragment's view. If the fragment has no
            // activity, no observers are registered.
            val viewModel = ViewModelProviders.of(it, viewModelFactory).get(PaymentPaymentStepFragmentViewModel::class.java)
            observeNonNull(viewModel.message) { showToast(it) }
            observeNonNull(viewModel.cardTypes) { cardTypeAdapter.updateItems(it) }
        }

        view.findViewById<EditText>(R.id.cardHolderEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The holder name is forwarded on every edit, unlike the other fields, which are
                // forwarded only when complete or cleared.
                callback?.onHolderNameChanged(s.toString())
                if (s?.length == 22) {
                    view.findViewById<EditText>(R.id.cardNumberEditText).requestFocus()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        view.findViewById<EditText>(R.id.cardNumberEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only a fully grouped number of exactly 19 characters (16 digits plus 3 spaces)
                // is forwarded, with the spaces stripped. Partial numbers never reach the
                // callback.
                if (s.length == 19) {
                    callback?.onCardNumberChanged(s.toString().replace(" ", ""))
                    view.findViewById<EditText>(R.id.expiryDateEditText).requestFocus()
                } else {
                    val text = s.toString().replace("\\D".toRegex(), "") // Remove non-numeric characters
                    // The lookahead adds a space only when another digit follows, so "12345"
                    // becomes "1234 5" but "1234" gets no trailing space.
                    val formatted = text.replace("(\\d{4})(?=\\d)".toRegex(), "$1 ") // Add space after every 4 digits
                    // s.replace re-enters afterTextChanged. This equality check ends the
                    // recursion, because the second pass finds the text already formatted.
                    if (s.toString() != formatted) {
                        s.replace(0, s.length, formatted)
                    }
                }
                if (s.length == 0) {
                    // Forwarding the empty string lets the callback drop a previously reported
                    // number when the field is cleared.
                    callback?.onCardNumberChanged(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        view.findViewById<EditText>(R.id.expiryDateEditText).addTextChangedListener(object : TextWatcher {
            // Set in beforeTextChanged and read in afterTextChanged of the same edit, so the slash
            // is not re-added while the user erases it.
            var isDeleting = false

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 2 && !isDeleting) {
                    // The append re-enters this watcher at length 3, which matches none of the
                    // branches.
                    s?.append("/")
                }
                // Five characters is the full "MM/YY" shape produced by the auto-inserted slash.
                if (s?.length == 5) {
                    callback?.onExpiryDateChanged(s.toString())
                    view.findViewById<EditText>(R.id.cvvEditText).requestFocus()
                }
                if (s?.length == 0) {
                    callback?.onExpiryDateChanged(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Typing the second digit gives start 1 and after 1, so this is false and "12"
                // becomes "12/". Erasing the slash of "12/" gives start 2 and after 0, so this is
                // true and no slash is appended.
                isDeleting = after < start
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        view.findViewById<EditText>(R.id.cvvEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // At three characters the CVV is forwarded, and the keyboard is hidden and focus
                // cleared, because this is the last field.
                if (s?.length == 3) {
                    callback?.onCvvChanged(s.toString())
                    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.findViewById<EditText>(R.id.cvvEditText).windowToken, 0)
                    view.findViewById<EditText>(R.id.cvvEditText).clearFocus()
                }
                if (s?.length == 0) {
                    callback?.onCvvChanged(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        view.findViewById<ImageView>(R.id.scanCardImageView).setOnClickListener {
            val trackingAttributes = mapOf(
                TrackingPlan.Screen.Level2 to 3,
                TrackingPlan.Screen.Page to "scan_cb",
                TrackingPlan.Screen.Chapter to "transaction"
            )
            // The screen is tracked on each tap, before card.io opens.
            trackingPlan.trackScreen(trackingAttributes)

            val scanIntent = Intent(requireContext(), CardIOActivity::class.java).apply {
                // Supprime le logo de scan
                putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                // Supprime le bouton permettant de saisir manuellement les infos CB
                putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                // Supprime l'écran de confirmation d'infos scannées
                putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
                // Intent non émis par PayPal
                putExtra("io.card.payment.intentSenderIsPayPal", false)
                // Couleur du guide de scan
                putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                // Supprimer les instructions textes dans le scan
                putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, "")
                // Langue du scan
                putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, "fr") // Language only such as "en", or language + locale ("fr_FR").
            }
            // The result comes back to onActivityResult under this same request code.
            startActivityForResult(scanIntent, 67)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host. onHolderNameChanged fires on every edit. The other methods fire
     * only with a complete value or an empty string.
     */
    interface PaymentCreditCardCallback {
        fun onCardTypeSelected(type: String)
        fun onExpiryDateChanged(expiryDate: String)
        fun onCardNumberChanged(cardNumber: String)
        fun onHolderNameChanged(holderName: String)
        fun onCvvChanged(cvv: String)
    }

    /**
     * Assigned from outside the fragment. While it is null, all field and card type events are
     * silently discarded.
     */
    var callback: PaymentCreditCardCallback? = null

}
