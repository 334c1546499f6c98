/*
 * Compound row that inflates its layout into itself, fills a title and an optional count from XML
 * attributes, and shows or hides an indicator. Child views come from findViewCached, which stores
 * each found view by id in a map so later calls skip the tree search.
 */
package com.beldalix.tenup.coreui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldalix.tenup.coreui.R

/**
 * The context!! throws if a null context is passed.
 */
class AccountOptionsView(context: Context?, attributeSet: AttributeSet?) : ConstraintLayout(context!!, attributeSet) {

    /**
     * Declared before the init block, so it is already assigned when initAttributes runs.
     */
    private val views = mutableMapOf<Int, View>()

    init {
        initAttributes(context, attributeSet)
    }

    private fun findViewCached(@IdRes id: Int): View? {
        var view = views[id]
        view ?: run {
            view = findViewById(id)
            // A missing view is not stored, so the next call searches again and still gets null.
            view ?: return@run
            views[id] = view!!
        }
        return view
    }

    fun initAttributes(context: Context?, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_account_options, this, true)
        val typedArray = context?.theme?.obtainStyledAttributes(attrs, R.styleable.AccountOptionsView, 0, 0)
        try {
            val title = typedArray?.getString(R.styleable.AccountOptionsView_title) ?: ""
            val nb = typedArray?.getInt(R.styleable.AccountOptionsView_nbOption, 0) ?: 0
            (findViewCached(R.id.titleTextView) as TextView).text = title
            // A count of 0 or below leaves the count view as the layout declares it; for example
            // nbOption 3 shows "3" and makes it visible.
            if (nb > 0){
                (findViewCached(R.id.nbOptionTextView) as TextView).text = nb.toString()
                (findViewCached(R.id.nbOptionTextView) as TextView).visibility = View.VISIBLE
            }
        } finally {
            // Runs even if a cast above throws, so the attribute array is always returned.
            typedArray?.recycle()
        }
    }

    fun showIndicator(){
        // The !! throws if the layout has no indicator view.
        findViewCached(R.id.indicatorView)!!.visibility = View.VISIBLE
    }

    fun hideIndicator(){
        findViewCached(R.id.indicatorView)!!.visibility = View.GONE
    }

    fun setText(text: String){
        (findViewCached(R.id.titleTextView) as TextView).text = text
    }

    /**
     * Unlike the XML path, a count of 0 or below hides the count view here, while 2 shows "2".
     */
    fun setnbOption(nb: Int){
        (findViewCached(R.id.nbOptionTextView) as TextView).text = nb.toString()
        (findViewCached(R.id.nbOptionTextView) as TextView).visibility = if (nb > 0) View.VISIBLE else View.GONE

    }
}
