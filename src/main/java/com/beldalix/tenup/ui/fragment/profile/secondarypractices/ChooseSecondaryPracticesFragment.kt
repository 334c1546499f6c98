/*
 * Runs a screen where the user picks extra practices from up to four cards. Each card face is a
 * child fragment placed in its own frame container. onViewCreated calls
 * presenter.loadPracticeInfo, and the presenter drives the screen through the View methods here:
 * they add front cards, show or hide containers, mark selections and enable the continue button.
 * highlightPractice dims the other cards and flips the chosen container to a CardBackFragment
 * listing three levels, pushed on the child back stack. A level tap reports through selectLevel,
 * which maps selectedCardId to a practice code, and any pop of that stack resumes the front card,
 * whose onResume calls resetSelection.
 */
package com.beldalix.tenup.ui.fragment.profile.secondarypractices

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class ChooseSecondaryPracticesFragment : Fragment(), ChooseSecondaryPracticesFragmentContract.View, Injectable {

    /**
     * Both injected fields are lateinit, so reading either before injection throws
     * UninitializedPropertyAccessException; onStart and onViewCreated use them directly.
     */
    @Inject lateinit var presenter: ChooseSecondaryPracticesFragmentContract.Presenter
    @Inject lateinit var trackingPlan: TrackingPlan

    /** Frame layout identifier of the currently selected card. */
    private var selectedCardId: Int = -1

    /**
     * Rebinds the card clicks, hides the level selection overlay
     * and refreshes all cards' selection state.
     */
    private fun resetSelection() {
        bindCardClicks()

        requireView().findViewById<View>(R.id.levelSelectionOverlay).visibility = View.GONE

        presenter.refreshSelectionState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_choose_secondary_practices, container, false)
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView. Every View method here goes through requireView,
        // which throws once the view is destroyed, so the presenter is detached while the view
        // still exists.
        presenter.detachView()

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // The screen is reported on every onStart, so coming back to this screen reports it again.
        // The map pairs each TrackingPlan.Screen key with a companion constant.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to TRACKING_LEVEL_2,
                TrackingPlan.Screen.Chapter to TRACKING_CHAPTER,
                TrackingPlan.Screen.Page to TRACKING_PAGE
            )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.enrichLink).apply {
            val text = SpannableString(getString(R.string.choose_secondary_practices_text))
            val underline = UnderlineSpan()

            // The span runs from index 0 to text.length, so every character of the string is
            // underlined.
            text.setSpan(underline, 0, text.length, 0)

            setText(text)
            // This link and the continue button both hand the presenter's current selection to the
            // host activity.
            setOnClickListener { onEnrichLinkClick(it) }
        }

        requireView().findViewById<Button>(R.id.continueButton).apply {
            setOnClickListener { onContinueClick(it) }
        }

        // Each popBackStack call queues one asynchronous pop. Looping over the entry count clears
        // any back faces left on the child back stack, so every container shows its front card
        // again.
        for (i in 0 until childFragmentManager.backStackEntryCount) {
            childFragmentManager.popBackStack()
        }

        // Missing arguments give practice 0 and null lists. newInstance stores a null list as a
        // null array, and getIntArray returns it as null.
        val practice = arguments?.getInt(ARG_MAIN_PRACTICE) ?: 0
        val availablePractices = arguments?.getIntArray(ARG_SECONDARY_PRACTICES)?.toList()
        val availableProficiencies = arguments?.getIntArray(ARG_PROFICIENCIES)?.toList()
        presenter.loadPracticeInfo(practice, availablePractices, availableProficiencies)
    }

    /**
     * An empty label skips that card, leaving its container empty. Each Available flag becomes the
     * matching front card's isSelected argument, so it sets the card's starting selected look.
     */
    override fun showPracticeInfo(
        tennis: String,
        padel: String,
        beach: String,
        pickle: String,
        tennisAvailable: Boolean,
        padelAvailable: Boolean,
        beachtennisAvailable: Boolean,
        pickleballAvailable: Boolean
    ) {
        // The findFragmentById check prevents a second front card when this method runs again, or
        // when the child fragment manager has already restored the card. For example, a non-empty
        // tennis label with a card already in secondaryTennisCard skips the transaction.
        if (tennis.isNotEmpty() && childFragmentManager.findFragmentById(R.id.secondaryTennisCard) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.secondaryTennisCard, CardFrontFragment.newInstance(R.drawable.card_tennis, tennis, tennisAvailable))
                .commit()
        }
        if (padel.isNotEmpty() && childFragmentManager.findFragmentById(R.id.secondaryPadelCard) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.secondaryPadelCard, CardFrontFragment.newInstance(R.drawable.card_padel, padel, padelAvailable))
                .commit()
        }
        if (beach.isNotEmpty() && childFragmentManager.findFragmentById(R.id.secondaryBeachCard) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.secondaryBeachCard, CardFrontFragment.newInstance(R.drawable.card_beach, beach, beachtennisAvailable))
                .commit()
        }
        if (pickle.isNotEmpty() && childFragmentManager.findFragmentById(R.id.secondaryPickleCard) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.secondaryPickleCard, CardFrontFragment.newInstance(R.drawable.card_pickle, pickle, pickleballAvailable))
                .commit()
        }

        // Cards are bound here as well as in resetSelection, so they respond to taps even before
        // any front card has resumed.
        bindCardClicks()

        requireView().findViewById<View>(R.id.levelSelectionOverlay).apply {
            // Tapping the overlay pops the back face. The front card then resumes and, through
            // resetSelection, hides the overlay again.
            setOnClickListener { onBackClick(it) }
        }
    }

    override fun setHasSelection(
        value: Boolean
    ) {
        // Continue is enabled only while the presenter passes true. The enrich link stays
        // clickable either way.
        requireView().findViewById<Button>(R.id.continueButton).isEnabled = value
    }

    /**
     * Each argument has three states: true marks the card, false unmarks it, and null leaves it
     * untouched. A container holding no CardFrontFragment, such as one showing a back face, is
     * skipped by the safe cast.
     */
    override fun setCardsSelectionState(
        tennis: Boolean?,
        padel: Boolean?,
        beachtennis: Boolean?,
        pickleball: Boolean?
    ) {
        if (tennis == true) {
            (childFragmentManager.findFragmentById(R.id.secondaryTennisCard) as? CardFrontFragment)?.setSelectedState(true)
        }
        else if (tennis == false) {
            (childFragmentManager.findFragmentById(R.id.secondaryTennisCard) as? CardFrontFragment)?.setSelectedState(false)
        }

        if (padel == true) {
            (childFragmentManager.findFragmentById(R.id.secondaryPadelCard) as? CardFrontFragment)?.setSelectedState(true)
        }
        else if (padel == false) {
            (childFragmentManager.findFragmentById(R.id.secondaryPadelCard) as? CardFrontFragment)?.setSelectedState(false)
        }

        if (beachtennis == true) {
            (childFragmentManager.findFragmentById(R.id.secondaryBeachCard) as? CardFrontFragment)?.setSelectedState(true)
        }
        else if (beachtennis == false) {
            (childFragmentManager.findFragmentById(R.id.secondaryBeachCard) as? CardFrontFragment)?.setSelectedState(false)
        }

        if (pickleball == true) {
            (childFragmentManager.findFragmentById(R.id.secondaryPickleCard) as? CardFrontFragment)?.setSelectedState(true)
        }
        else if (pickleball == false) {
            (childFragmentManager.findFragmentById(R.id.secondaryPickleCard) as? CardFrontFragment)?.setSelectedState(false)
        }
    }

    override fun highlightPractice(
        practice: Int
    ) {
        // The overlay appears first, so taps outside the cards cancel the level choice through
        // onBackClick.
        requireView().findViewById<View>(R.id.levelSelectionOverlay).visibility = View.VISIBLE

        // When presenter.isAvailable() is true and the code is 1, tennis is selected at once at
        // level 0 with no flip. Every other case takes the flip path below.
        val isCurrentPractice = presenter.isAvailable()
        // Practice codes: 1 tennis, 2 padel, 3 beach tennis, 4 pickleball
        if (isCurrentPractice && practice == 1) {
            (childFragmentManager.findFragmentById(R.id.secondaryTennisCard) as? CardFrontFragment)?.setSelectedState(true)
            // selectLevel reads selectedCardId, so it must be set before the call. Here level 0
            // ends as togglePractice(1, 0).
            selectedCardId = R.id.secondaryTennisCard

            selectLevel(0)

            setCardsSelectionState(tennis = true)

            // This closes the overlay and restores card clicks straight away, because no back face
            // was pushed in this branch.
            resetSelection()
        }
        else {
            // Code 2 has no branch; padel clicks go to togglePractice in onPadelClick. For any
            // code other than 1, 3 and 4, selectedCardId keeps the value it held before.
            when (practice) {
                1 -> {
                    // The three containers fetched are the cards not chosen; arrangeCards dims
                    // them and turns them into cancel targets.
                    val padelCard = requireView().findViewById<FrameLayout>(R.id.secondaryPadelCard)
                    val beachtennisCard = requireView().findViewById<FrameLayout>(R.id.secondaryBeachCard)
                    val pickleballCard = requireView().findViewById<FrameLayout>(R.id.secondaryPickleCard)

                    // Arguments are the chosen container id, then each other card as a view and id
                    // pair. For example, choosing tennis dims padel, beach and pickleball.
                    arrangeCards(R.id.secondaryTennisCard, padelCard, R.id.secondaryPadelCard, beachtennisCard, R.id.secondaryBeachCard, pickleballCard, R.id.secondaryPickleCard)
                }
                3 -> {
                    val tennisCard = requireView().findViewById<FrameLayout>(R.id.secondaryTennisCard)
                    val padelCard = requireView().findViewById<FrameLayout>(R.id.secondaryPadelCard)
                    val pickleballCard = requireView().findViewById<FrameLayout>(R.id.secondaryPickleCard)

                    arrangeCards(R.id.secondaryBeachCard, tennisCard, R.id.secondaryTennisCard, padelCard, R.id.secondaryPadelCard, pickleballCard, R.id.secondaryPickleCard)
                }
                4 -> {
                    val tennisCard = requireView().findViewById<FrameLayout>(R.id.secondaryTennisCard)
                    val padelCard = requireView().findViewById<FrameLayout>(R.id.secondaryPadelCard)
                    val beachtennisCard = requireView().findViewById<FrameLayout>(R.id.secondaryBeachCard)

                    arrangeCards(R.id.secondaryPickleCard, tennisCard, R.id.secondaryTennisCard, padelCard, R.id.secondaryPadelCard, beachtennisCard, R.id.secondaryBeachCard)
                }
            }

            // Resource ids are positive, so only the initial -1 skips the flip.
            if (selectedCardId > 0) {
                // The four animators cover enter, exit, pop enter and pop exit, so a pop flips the
                // card back to its front. addToBackStack(null) lets onBackClick, onCancelClick and
                // the level taps restore the front with popBackStack. getProficiencyNames() is
                // read at indexes 0 to 2, so it must hold at least three names.
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.animator.front_flip_in, R.animator.front_flip_out, R.animator.back_flip_in, R.animator.back_flip_out)
                    .replace(
                        selectedCardId,
                        CardBackFragment.newInstance(
                            presenter.getPracticeLevel(practice),
                            presenter.getProficiencyNames()[0],
                            presenter.getProficiencyNames()[1],
                            presenter.getProficiencyNames()[2]
                        )
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * GONE removes a container from the layout, unlike INVISIBLE. A container shown here that
     * never got a front card stays empty.
     */
    override fun setCardsEnabled(
        tennis: Boolean,
        padel: Boolean,
        beachtennis: Boolean,
        pickleball: Boolean
    ) {
        requireView().findViewById<FrameLayout>(R.id.secondaryTennisCard).apply {
            visibility = if (tennis) View.VISIBLE else View.GONE
        }
        requireView().findViewById<FrameLayout>(R.id.secondaryPadelCard).apply {
            visibility = if (padel) View.VISIBLE else View.GONE
        }
        requireView().findViewById<FrameLayout>(R.id.secondaryBeachCard).apply {
            visibility = if (beachtennis) View.VISIBLE else View.GONE
        }
        requireView().findViewById<FrameLayout>(R.id.secondaryPickleCard).apply {
            visibility = if (pickleball) View.VISIBLE else View.GONE
        }
    }

    /**
     * Does the same as onContinueClick. With any host other than EnrichProfileActivity, the safe
     * cast yields null and the click does nothing.
     */
    private fun onEnrichLinkClick(
        v: View?
    ) {
        (activity as? EnrichProfileActivity)?.also {
            it.onSecondaryPracticesSelected(presenter.getSelectedPractices())
        }
    }

    private fun onContinueClick(
        v: View?
    ) {
        (activity as? EnrichProfileActivity)?.also {
            it.onSecondaryPracticesSelected(presenter.getSelectedPractices())
        }
    }

    /**
     * bindCardClick attaches this to the dimmed cards. Tapping one while a back face shows flips
     * the chosen card back instead of starting another choice.
     */
    private fun onCancelClick(
        v: View?
    ) {
        popChildFragment()
    }

    /** Click on the tennis card - Startup level selection for this practice. */
    private fun onTennisClick(
        v: View?
    ) {
        // Code 1 goes through presenter.showPractice; whether the card then flips depends on
        // highlightPractice and presenter.isAvailable().
        presenter.showPractice(1)
    }

    /** Click on the padel card - Selects this practice directly with level 1. */
    private fun onPadelClick(
        v: View?
    ) {
        // Padel skips the back face: code 2 is toggled with level 1. The refresh is requested here
        // because no overlay closes to call resetSelection.
        presenter.togglePractice(2, 1)
        presenter.refreshSelectionState()
    }

    /** Click on the beach tennis card - Startup level selection for this practice. */
    private fun onBeachClick(
        v: View?
    ) {
        presenter.showPractice(3)
    }

    /** Click on the pickleball card - Startup level selection for this practice. */
    private fun onPickleClick(
        v: View?
    ) {
        presenter.showPractice(4)
    }

    /** Click on the background view (card click cancel background) - Exit level selection. */
    private fun onBackClick(
        v: View?
    ) {
        popChildFragment()
    }

    /**
     * Replaces whatever listener each container had, which undoes the cancel listeners that
     * arrangeCards sets while a back face is shown.
     */
    private fun bindCardClicks() {
        requireView().findViewById<FrameLayout>(R.id.secondaryTennisCard).apply {
            setOnClickListener { onTennisClick(it) }
        }

        requireView().findViewById<FrameLayout>(R.id.secondaryPadelCard).apply {
            setOnClickListener { onPadelClick(it) }
        }

        requireView().findViewById<FrameLayout>(R.id.secondaryBeachCard).apply {
            setOnClickListener { onBeachClick(it) }
        }

        requireView().findViewById<FrameLayout>(R.id.secondaryPickleCard).apply {
            setOnClickListener { onPickleClick(it) }
        }
    }

    /**
     * While a back face is shown, a tap on this card pops the child back stack.
     */
    private fun bindCardClick(
        cardView: FrameLayout
    ) {
        cardView.setOnClickListener {
            onCancelClick(it)
        }
    }

    /**
     * Maps the container in selectedCardId to its practice code and forwards the level. For
     * example, secondaryBeachCard with level 2 gives togglePractice(3, 2). With selectedCardId at
     * -1 or any other id, no branch matches and nothing is sent.
     */
    private fun selectLevel(
        level: Int
    ) {
        when (selectedCardId) {
            R.id.secondaryTennisCard -> {
                presenter.togglePractice(1, level)
            }
            R.id.secondaryPadelCard -> {
                presenter.togglePractice(2, level)
            }
            R.id.secondaryBeachCard -> {
                presenter.togglePractice(3, level)
            }
            R.id.secondaryPickleCard -> {
                presenter.togglePractice(4, level)
            }
        }
    }

    /**
     * Dims the three cards not chosen and records the chosen container in selectedCardId for
     * selectLevel and the flip. The views are passed next to their ids because listeners go on the
     * frame containers, while dimming goes through the child fragments found by id.
     */
    private fun arrangeCards(
        selectedId: Int,
        firstView: FrameLayout, firstId: Int,
        secondView: FrameLayout, secondId: Int,
        thirdView: FrameLayout, thirdId: Int
    ) {
        // The safe cast skips a container that holds no front card.
        val firstCard = childFragmentManager.findFragmentById(firstId) as? CardFrontFragment
        firstCard?.setDimmed(true)

        val secondCard = childFragmentManager.findFragmentById(secondId) as? CardFrontFragment
        secondCard?.setDimmed(true)

        val thirdCard = childFragmentManager.findFragmentById(thirdId) as? CardFrontFragment
        thirdCard?.setDimmed(true)

        selectedCardId = selectedId

        // These three cards now cancel the level choice until resetSelection rebinds them.
        bindCardClick(firstView)
        bindCardClick(secondView)
        bindCardClick(thirdView)
    }

    private fun popChildFragment() {
        // Normally the entry popped is the back face pushed by highlightPractice. The pop is
        // queued rather than run at once, so code after this call still sees the back face in
        // place.
        childFragmentManager.popBackStack()
    }

    companion object {
        private const val TRACKING_CHAPTER = "enrichissement"
        private const val TRACKING_LEVEL_2 = 2
        private const val TRACKING_PAGE = "pratique_secondaire"

        private const val ARG_MAIN_PRACTICE = "ARG_MAIN_PRACTICE"
        private const val ARG_PROFICIENCIES = "ARG_PROFICIENCIES"
        private const val ARG_SECONDARY_PRACTICES = "ARG_SECONDARY_PRACTICES"

        /**
         * The arguments written here are read back under the same keys in onViewCreated, and
         * Bundle arguments survive fragment recreation, so a recreated screen reloads the same
         * inputs.
         */
        fun newInstance(
            practice: Int,
            availablePractices: List<Int>?,
            availableProficiencies: List<Int>?
        ): ChooseSecondaryPracticesFragment {
            val fragment = ChooseSecondaryPracticesFragment()
            val args = Bundle()

            args.putInt(ARG_MAIN_PRACTICE, practice)
            args.putIntArray(ARG_SECONDARY_PRACTICES, availablePractices?.toIntArray())
            args.putIntArray(ARG_PROFICIENCIES, availableProficiencies?.toIntArray())

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Front face of one card: an image, a label and a selected icon, with alpha dimming. It must
     * be a child of ChooseSecondaryPracticesFragment, because onResume casts parentFragment
     * without a check.
     */
    class CardFrontFragment : Fragment() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_card_front, container, false)
        }

        override fun onResume() {
            // Resumes when showPracticeInfo adds it, and again whenever a pop brings it back over
            // a back face. Each return restores the parent's card clicks and hides the overlay.
            super.onResume()

            (parentFragment as ChooseSecondaryPracticesFragment).resetSelection()
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ) {
            super.onViewCreated(view, savedInstanceState)

            requireView().findViewById<ImageView>(R.id.practiceImage).apply {
                // The image and label come only from arguments, so a restored card shows the same
                // face.
                setImageDrawable(ContextCompat.getDrawable(requireContext(), arguments?.getInt(ARG_FRONT_IMAGE) ?: 0))
            }
            requireView().findViewById<TextView>(R.id.practiceLabel).apply {
                text = arguments?.getString(ARG_FRONT_LABEL)
            }
            // Only true is applied at creation; a false value leaves the view as inflated.
            if (arguments?.getBoolean(ARG_IS_SELECTED) == true) {
                setSelectedState(true)
            }
        }

        /**
         * A selected card is dimmed to the same 0.3 alpha that arrangeCards uses and is set apart
         * by the icon; false hides the icon and restores full alpha. requireView throws if this is
         * called before the view exists or after it is destroyed.
         */
        fun setSelectedState(value: Boolean) {
            if (value) {
                requireView().findViewById<ImageView>(R.id.selectedIcon).apply {
                    visibility = View.VISIBLE
                }
                setDimmed(true)
            }
            else if (value == false) {
                requireView().findViewById<ImageView>(R.id.selectedIcon).apply {
                    visibility = View.GONE
                }
                setDimmed(false)
            }
        }

        /**
         * true sets the card alpha to 0.3 and false sets it back to 1.0.
         */
        fun setDimmed(
            value: Boolean
        ) {
            if (value) {
                requireView().findViewById<CardView>(R.id.practiceCard).apply {
                    alpha = 0.3f
                }
            }
            else if (value == false) {
                requireView().findViewById<CardView>(R.id.practiceCard).apply {
                    alpha = 1.0f
                }
            }
        }

        companion object {
            private const val ARG_FRONT_IMAGE = "ARG_FRONT_IMAGE"
            private const val ARG_FRONT_LABEL = "ARG_FRONT_LABEL"
            private const val ARG_IS_SELECTED = "ARG_IS_SELECTED"

            fun newInstance(
                image: Int,
                label: String,
                isSelected: Boolean
            ): CardFrontFragment {
                val fragment = CardFrontFragment()
                val args = Bundle()

                args.putInt(ARG_FRONT_IMAGE, image)
                args.putString(ARG_FRONT_LABEL, label)
                args.putBoolean(ARG_IS_SELECTED, isSelected)

                fragment.arguments = args

                return fragment
            }
        }
    }

    /**
     * Back face listing three levels. Each level tap reports its level to the parent with
     * selectLevel and then pops itself, so the parent's selectedCardId must still name the flipped
     * card at that moment.
     */
    class CardBackFragment : Fragment() {

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_card_back, container, false)
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ) {
            super.onViewCreated(view, savedInstanceState)

            // Levels: 1 beginner, 2 intermediate, 3 expert
            val level = arguments?.getInt(ARG_LEVEL_SELECTED) ?: 0
            // Any level other than 1 to 3, including the default 0, leaves every row
            // unhighlighted.
            when (level) {
                1 -> highlightBeginner()
                2 -> highlightIntermediate()
                3 -> highlightExpert()
            }

            requireView().findViewById<TextView>(R.id.beginnerLabel).apply {
                // An absent label falls back to an empty string.
                text = arguments?.getString(ARG_LEVEL_BEGINNER, "")
            }
            requireView().findViewById<TextView>(R.id.intermediateLabel).apply {
                text = arguments?.getString(ARG_LEVEL_INTERMEDIATE, "")
            }
            requireView().findViewById<TextView>(R.id.expertLabel).apply {
                text = arguments?.getString(ARG_LEVEL_EXPERT, "")
            }

            requireView().findViewById<ConstraintLayout>(R.id.beginnerLayout).apply {
                setOnClickListener {
                    onBeginnerClick(it)
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.intermediateLayout).apply {
                setOnClickListener {
                    onIntermediateClick(it)
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.expertLayout).apply {
                setOnClickListener {
                    onExpertClick(it)
                }
            }
        }

        /**
         * If beginner was already the level passed in, the row gets the highlightChosen colours;
         * otherwise beginner is highlighted. Then selectLevel(1) sends the choice and
         * popChildFragment flips back to the front.
         */
        private fun onBeginnerClick(
            v: View?
        ) {
            val level = arguments?.getInt(ARG_LEVEL_SELECTED) ?: 0
            when (level) {
                1 -> highlightChosen()
                else -> highlightBeginner()
            }

            (parentFragment as ChooseSecondaryPracticesFragment).selectLevel(1)

            (parentFragment as ChooseSecondaryPracticesFragment).popChildFragment()
        }

        /**
         * If intermediate was already the level passed in, highlightIntermediate runs first and
         * styleChosenRow then overrides that row. This gives it the look highlightChosen gives
         * beginner. Level 2 is then sent and the back face popped.
         */
        private fun onIntermediateClick(
            v: View?
        ) {
            val level = arguments?.getInt(ARG_LEVEL_SELECTED) ?: 0
            when (level) {
                2 -> {
                    highlightIntermediate()
                    styleChosenRow(R.id.intermediateLayout, R.id.intermediateIcon, R.id.intermediateLabel)
                }
                else -> highlightIntermediate()
            }

            (parentFragment as ChooseSecondaryPracticesFragment).selectLevel(2)

            (parentFragment as ChooseSecondaryPracticesFragment).popChildFragment()
        }

        /**
         * Same flow as onIntermediateClick, for level 3 and the expert row.
         */
        private fun onExpertClick(
            v: View?
        ) {
            val level = arguments?.getInt(ARG_LEVEL_SELECTED) ?: 0
            when (level) {
                3 -> {
                    highlightExpert()
                    styleChosenRow(R.id.expertLayout, R.id.expertIcon, R.id.expertLabel)
                }
                else -> highlightExpert()
            }

            (parentFragment as ChooseSecondaryPracticesFragment).selectLevel(3)

            (parentFragment as ChooseSecondaryPracticesFragment).popChildFragment()
        }

        /**
         * Applies the chosen colours to one row only. The other rows keep whatever the earlier
         * highlight call set.
         */
        private fun styleChosenRow(layoutId: Int, iconId: Int, labelId: Int) {
            view?.findViewById<ConstraintLayout>(layoutId)?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.offer_type_default))
            view?.findViewById<ImageView>(iconId)?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.unselected_content))
            view?.findViewById<TextView>(labelId)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.unselected_content))
        }

        /**
         * Marks beginner with selected_card_background and selected_text, and resets the other two
         * rows to transparent and white. view?. makes each step do nothing when there is no view,
         * and requireContext is reached only inside apply, once a view was found.
         */
        fun highlightBeginner() {
            view?.findViewById<ConstraintLayout>(R.id.beginnerLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.selected_card_background))
            }
            view?.findViewById<ImageView>(R.id.beginnerIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), R.color.selected_text))
            }
            view?.findViewById<TextView>(R.id.beginnerLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_text))
            }

            view?.findViewById<ConstraintLayout>(R.id.intermediateLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            }
            view?.findViewById<ImageView>(R.id.intermediateIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
            view?.findViewById<TextView>(R.id.intermediateLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            }

            view?.findViewById<ConstraintLayout>(R.id.expertLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            }
            view?.findViewById<ImageView>(R.id.expertIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
            view?.findViewById<TextView>(R.id.expertLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
        }

        /**
         * Same pattern as highlightBeginner, with the intermediate row marked and beginner and
         * expert reset.
         */
        fun highlightIntermediate() {
            view?.findViewById<ConstraintLayout>(R.id.intermediateLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.selected_card_background))
            }
            view?.findViewById<ImageView>(R.id.intermediateIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), R.color.selected_text))
            }
            view?.findViewById<TextView>(R.id.intermediateLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_text))
            }

            view?.findViewById<ConstraintLayout>(R.id.beginnerLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            }
            view?.findViewById<ImageView>(R.id.beginnerIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
            view?.findViewById<TextView>(R.id.beginnerLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            }

            view?.findViewById<ConstraintLayout>(R.id.expertLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            }
            view?.findViewById<ImageView>(R.id.expertIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
            view?.findViewById<TextView>(R.id.expertLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
        }

        /**
         * Same pattern as highlightBeginner, with the expert row marked and beginner and
         * intermediate reset.
         */
        fun highlightExpert() {
            view?.findViewById<ConstraintLayout>(R.id.expertLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.selected_card_background))
            }
            view?.findViewById<ImageView>(R.id.expertIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), R.color.selected_text))
            }
            view?.findViewById<TextView>(R.id.expertLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_text))
            }

            view?.findViewById<ConstraintLayout>(R.id.beginnerLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            }
            view?.findViewById<ImageView>(R.id.beginnerIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
            view?.findViewById<TextView>(R.id.beginnerLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            }

            view?.findViewById<ConstraintLayout>(R.id.intermediateLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            }
            view?.findViewById<ImageView>(R.id.intermediateIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
            view?.findViewById<TextView>(R.id.intermediateLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
        }

        /**
         * Gives the beginner row the offer_type_default and unselected_content colours and resets
         * intermediate and expert to transparent and white.
         */
        fun highlightChosen() {
            view?.findViewById<ConstraintLayout>(R.id.beginnerLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.offer_type_default))
            }
            view?.findViewById<ImageView>(R.id.beginnerIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), R.color.unselected_content))
            }
            view?.findViewById<TextView>(R.id.beginnerLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.unselected_content))
            }

            view?.findViewById<ConstraintLayout>(R.id.intermediateLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            }
            view?.findViewById<ImageView>(R.id.intermediateIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
            view?.findViewById<TextView>(R.id.intermediateLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            }

            view?.findViewById<ConstraintLayout>(R.id.expertLayout)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            }
            view?.findViewById<ImageView>(R.id.expertIcon)?.apply {
                setColorFilter(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
            view?.findViewById<TextView>(R.id.expertLabel)?.apply {
                setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            }
        }

        companion object {
            private const val ARG_LEVEL_SELECTED = "ARG_LEVEL_SELECTED"
            private const val ARG_LEVEL_BEGINNER = "ARG_LEVEL_BEGINNER"
            private const val ARG_LEVEL_INTERMEDIATE = "ARG_LEVEL_INTERMEDIATE"
            private const val ARG_LEVEL_EXPERT = "ARG_LEVEL_EXPERT"

            /**
             * onViewCreated reads all four values: level picks the row highlighted at start, and
             * the three strings label the rows.
             */
            fun newInstance(
                level: Int,
                beginner: String,
                intermediate: String,
                expert: String
            ): CardBackFragment {
                val fragment = CardBackFragment()
                val args = Bundle()

                args.putInt(ARG_LEVEL_SELECTED, level)
                args.putString(ARG_LEVEL_BEGINNER, beginner)
                args.putString(ARG_LEVEL_INTERMEDIATE, intermediate)
                args.putString(ARG_LEVEL_EXPERT, expert)

                fragment.arguments = args

                return fragment
            }
        }
    }
}
