/*
 * Defines a reservation card whose texts, surface label, surcharge line and hidden grid card come
 * from XML attributes at inflation and can later be changed through the setter methods. initViews
 * inflates the layout into this view and reads the styled attributes inside try, so the array is
 * recycled even if a lookup fails. Each setter looks up its child by id on every call rather than
 * caching it.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.beldalix.tenup.R
import com.beldalix.utils.setTextOrGone

class CardReservationLightModeView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    init {
        initViews(context, attributeSet)
    }

    private fun initViews(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.fft_reservation_card_layout_light_mode, this, true)
        // The theme may be null, so typedArray is nullable; in that case every read below yields
        // null and the texts receive null.
        val typedArray = context.theme?.obtainStyledAttributes(
            attributeSet,
            R.styleable.CardReservationLightModeView,
            0,
            0
        )

        try {
            //Info section
            this.findViewById<TextView>(R.id.tv_court_name).text =
                typedArray?.getString(R.styleable.CardReservationLightModeView_courtName)
            this.findViewById<TextView>(R.id.tv_club_name).text =
                typedArray?.getString(R.styleable.CardReservationLightModeView_clubName)
            this.findViewById<TextView>(R.id.tv_installation).text =
                typedArray?.getString(R.styleable.CardReservationLightModeView_installation)
            this.findViewById<TextView>(R.id.tv_date).text = typedArray?.getString(R.styleable.CardReservationLightModeView_reservationDate)
            this.findViewById<AppCompatTextView>(R.id.tv_duration).text =
                typedArray?.getString(R.styleable.CardReservationLightModeView_reservationDuration)
            this.findViewById<TextView>(R.id.tv_price).text = typedArray?.getString(R.styleable.CardReservationLightModeView_price)

            // Only hides the card matching the attribute, leaves the other untouched
            val cardStatePresent = typedArray?.getBoolean(R.styleable.CardReservationLightModeView_cardStatePresent, false)
            // A missing attribute reads as false, which hides card 2, while true hides card 1. A
            // null typed array gives null, so neither card is hidden.
            if (cardStatePresent == true) {
                this.findViewById<CardView>(R.id.reservation_grid_card_1).visibility = GONE
            } else if (cardStatePresent == false) {
                this.findViewById<CardView>(R.id.reservation_grid_card_2).visibility = GONE
            }

            // Surface section
            val surfaceType = typedArray?.getString(R.styleable.CardReservationLightModeView_surfaceType) ?: ""
            // An empty or missing surface type leaves tv_surface at its layout visibility.
            if (surfaceType.isNotEmpty()) {
                this.findViewById<TextView>(R.id.tv_surface).apply {
                    text = surfaceType
                    visibility = VISIBLE
                }
            }

            // Surcharge section
            val surcharge = typedArray?.getString(R.styleable.CardReservationLightModeView_surcharge)
            this.findViewById<TextView>(R.id.tvConditionSurcharge).setTextOrGone(surcharge)

        } finally {
            typedArray?.recycle()
        }
    }

    fun toggleCards(
        card1State: Boolean
    ) {
        // The two branches cover both values: true shows card 2 and hides card 1, and false does
        // the reverse. Exactly one card stays visible, unlike the attribute read, which only hides
        // one.
        when {
            card1State -> {
                this.findViewById<CardView>(R.id.reservation_grid_card_1).visibility = GONE
                this.findViewById<CardView>(R.id.reservation_grid_card_2).visibility = VISIBLE
            }

            !card1State -> {
                this.findViewById<CardView>(R.id.reservation_grid_card_1).visibility = VISIBLE
                this.findViewById<CardView>(R.id.reservation_grid_card_2).visibility = GONE
            }
        }
    }

    fun setClubName(clubName: String) {
        this.findViewById<TextView>(R.id.tv_club_name).text = clubName
    }

    /**
     * Uses the same setTextOrGone call as the surcharge attribute at inflation.
     */
    fun setConditionSurcharge(conditionSurcharge: String?) {
        this.findViewById<TextView>(R.id.tvConditionSurcharge).setTextOrGone(conditionSurcharge)
    }

    fun setCourtName(courtName: String) {
        this.findViewById<TextView>(R.id.tv_court_name).text = courtName
    }

    fun setDate(date: String) {
        this.findViewById<TextView>(R.id.tv_date).text = date
    }

    /**
     * Unlike the plain text setters, this one also makes the duration row visible, and the price
     * setter does the same for its view.
     */
    fun setDuration(duration: CharSequence) {
        this.findViewById<LinearLayout>(R.id.layout_duration).visibility = VISIBLE
        this.findViewById<AppCompatTextView>(R.id.tv_duration).text = duration
    }

    fun setInstallationName(installationName: String) {
        this.findViewById<TextView>(R.id.tv_installation).text = installationName
    }

    fun setPrice(price: CharSequence) {
        this.findViewById<TextView>(R.id.tv_price).apply {
            visibility = VISIBLE
            text = price
        }
    }

    /**
     * Matches the surface attribute branch, but it shows the view even for an empty string.
     */
    fun setSurfaceType(surfaceType: String) {
        this.findViewById<TextView>(R.id.tv_surface).apply {
            text = surfaceType
            visibility = VISIBLE
        }
    }

    /**
     * A null drawable clears the practice icon.
     */
    fun setTypePratique(drawable: Drawable?) {
        this.findViewById<ImageView>(R.id.iv_pratique_type).setImageDrawable(drawable)
    }
}
