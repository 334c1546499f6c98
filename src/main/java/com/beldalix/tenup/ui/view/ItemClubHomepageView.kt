/*
 * A CardView with no added behaviour, constructed from XML attributes.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class ItemClubHomepageView(context: Context, attrs: AttributeSet?) : CardView(context, attrs)
