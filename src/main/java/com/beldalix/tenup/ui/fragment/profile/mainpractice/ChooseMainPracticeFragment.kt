/*
 * Lets the user choose a main practice and a level from four cards (tennis, padel, beach, pickle)
 * and passes the choice to the hosting EnrichProfileActivity. The host puts one CardFrontFragment
 * into each container whose practice has a non-empty label. A click on a card either toggles it
 * directly (padel, or tennis when the presenter allows it) or replaces it, through the back stack,
 * with a CardBackFragment that lists three levels. A level click on the back card stores the
 * position and level in the presenter through onPositionSelected, then pops the back stack. The
 * front card that comes back calls refreshCards from onResume, and mActiveContainerId and
 * hasChosenPosition carry state across these steps.
 */
package com.beldalix.tenup.ui.fragment.profile.mainpractice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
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
import com.beldalix.utils.orFalse
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

/**
 * Implements the presenter contract's View. Both injected fields must be set before onViewCreated,
 * because that method calls the presenter at once.
 */
class ChooseMainPracticeFragment : Fragment(), ChooseMainPracticeFragmentContract.View, Injectable {

    /**
     * Resource id of the container whose card is flipped or was last selected, or -1 for none. A
     * level chooser opens only when the value is above 0, which any resource id is.
     */
    private var mActiveContainerId = -1

    /**
     * Set to true in onPositionSelected and never reset in this class. Until then
     * dispatchSelection passes null for isAllowed and refreshCards sends nothing.
     */
    private var hasChosenPosition = false

    @Inject
    lateinit var presenter: ChooseMainPracticeFragmentContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_main_practice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The checkbox only records its state in the presenter. The activity receives it with the
        // next dispatchSelection.
        val isValidated = requireView().findViewById<CheckBox>(R.id.mainPracticeCheckBox)

        isValidated.setOnClickListener {
            presenter.setSelected(isValidated.isChecked)

        }

        // Missing arguments fall back to practice 0 and proficiency 1. A stored proficiency of 0
        // also becomes 1, so 0 gives 1 and 2 stays 2. Both flags are read with a false default.
        presenter.loadPracticeInfo(

            arguments?.getInt(ARG_MAIN_PRACTICE) ?: 0,
            if (arguments != null) if (arguments!!.getInt(ARG_PROFICIENCY) == 0) 1 else arguments!!.getInt(ARG_PROFICIENCY) else 1,
            arguments?.getBoolean(ARG_DISABLED, false).orFalse(),
            arguments?.getBoolean(ARG_IS_MIN_TEST, false).orFalse(

            ))

    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so returning to the screen reports it again.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 2,
                TrackingPlan.Screen.Chapter to "enrichissement",
                TrackingPlan.Screen.Page to "pratique_principale"
            )
        )
    }

    override fun onDestroyView() {
        // The presenter is detached first so its callbacks no longer reach this view. The four
        // card frames are then hidden before the superclass call.
        presenter.detachView()

        requireView().findViewById<FrameLayout>(R.id.tennisCard).visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(R.id.padelCard).visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(R.id.beachCard).visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(R.id.pickleCard).visibility = View.INVISIBLE

        super.onDestroyView()
    }

    override fun showPracticeNames(
        tennis: String,
        padel: String,
        beach: String,
        pickle: String,
        position: Int
    ) {
        // A card is added only for a non-empty label and an empty container, so repeated calls or
        // restored children do not stack duplicates. The position (1 tennis, 2 padel, 3 beach, 4
        // pickle) decides which new card starts selected: for example, position 3 gives only the
        // beach card its selected icon.
        if (tennis.isNotEmpty() && childFragmentManager.findFragmentById(R.id.tennisCardContainer) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.tennisCardContainer, CardFrontFragment.newInstance(R.drawable.ic_practice_tennis, tennis, position == 1))
                .commit()
        }
        if (padel.isNotEmpty() && childFragmentManager.findFragmentById(R.id.padelCardContainer) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.padelCardContainer, CardFrontFragment.newInstance(R.drawable.ic_practice_padel, padel, position == 2))
                .commit()
        }
        if (beach.isNotEmpty() && childFragmentManager.findFragmentById(R.id.beachCardContainer) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.beachCardContainer, CardFrontFragment.newInstance(R.drawable.ic_practice_beach, beach, position == 3))
                .commit()
        }
        if (pickle.isNotEmpty() && childFragmentManager.findFragmentById(R.id.pickleCardContainer) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.pickleCardContainer, CardFrontFragment.newInstance(R.drawable.ic_practice_pickle, pickle, position == 4))
                .commit()
        }
        // Handlers are bound once the cards exist. The overlay is visible only while a back card
        // is open, and a click on it flips that card back.
        bindCardClicks()

        // Detect the click on the view hidden during the transaction
        requireView().findViewById<View>(R.id.cardOverlay).setOnClickListener {
            popChildFragment()
        }
    }

    /**
     * Picks the card that shows the selected icon. With a non-zero presenter level, positions 1–4
     * mark tennis, padel, beach or pickle, and any other value clears all four. With level 0 only
     * tennis can be marked, and only when the presenter allows it and the position is 1; for
     * example, level 0 with position 3 clears every card.
     */
    override fun showPosition(position: Int) {
        if (presenter.getLevel() != 0) {
            when (position) {
                1 -> updateOverlays(R.id.tennisCardContainer, R.id.padelCardContainer, R.id.beachCardContainer, R.id.pickleCardContainer, true)
                2 -> updateOverlays(R.id.padelCardContainer, R.id.tennisCardContainer, R.id.beachCardContainer, R.id.pickleCardContainer, true)
                3 -> updateOverlays(R.id.beachCardContainer, R.id.tennisCardContainer, R.id.padelCardContainer, R.id.pickleCardContainer, true)
                4 -> updateOverlays(R.id.pickleCardContainer, R.id.tennisCardContainer, R.id.padelCardContainer, R.id.beachCardContainer, true)
                else -> updateOverlays(R.id.tennisCardContainer, R.id.padelCardContainer, R.id.beachCardContainer, R.id.pickleCardContainer, false)
            }
        } else if (presenter.isAllowed() && position == 1) {

            updateOverlays(R.id.tennisCardContainer, R.id.padelCardContainer, R.id.beachCardContainer, R.id.pickleCardContainer, true)
        } else {

            updateOverlays(R.id.tennisCardContainer, R.id.padelCardContainer, R.id.beachCardContainer, R.id.pickleCardContainer, false)
        }
    }

    /**
     * The first container receives isSelected and the other three are always cleared. A container
     * that is empty or holds a back card fails the safe cast and is skipped.
     */
    private fun updateOverlays(
        ContainerId1: Int,
        ContainerId2: Int,
        ContainerId3: Int,
        ContainerId4: Int,
        isSelected: Boolean
    ) {
        with(childFragmentManager.findFragmentById(ContainerId1) as? CardFrontFragment) {
            this?.setSelectedOverlay(isSelected)
        }
        with(childFragmentManager.findFragmentById(ContainerId2) as? CardFrontFragment) {
            this?.setSelectedOverlay(false)
        }
        with(childFragmentManager.findFragmentById(ContainerId3) as? CardFrontFragment) {
            this?.setSelectedOverlay(false)
        }
        with(childFragmentManager.findFragmentById(ContainerId4) as? CardFrontFragment) {
            this?.setSelectedOverlay(false)
        }
    }

    /**
     * Prepares a flip of the card in containerId. It dims the other three fronts, records
     * containerId as active, and makes a click on any other card close the open back card instead
     * of opening its own. refreshCards undoes both: bindCardClicks restores the handlers, and
     * showPosition resets the alpha of all four fronts.
     */
    private fun setupCards(
        containerId: Int,
        card1: FrameLayout,
        ContainerId1: Int,
        card2: FrameLayout,
        ContainerId2: Int,
        card3: FrameLayout,
        ContainerId3: Int
    ) {
        with(childFragmentManager.findFragmentById(ContainerId1) as? CardFrontFragment) {
            this?.setCardDimmed(true)
        }
        with(childFragmentManager.findFragmentById(ContainerId2) as? CardFrontFragment) {
            this?.setCardDimmed(true)
        }
        with(childFragmentManager.findFragmentById(ContainerId3) as? CardFrontFragment) {
            this?.setCardDimmed(true)
        }
        mActiveContainerId = containerId
        bindPopClick(card1)
        bindPopClick(card2)
        bindPopClick(card3)
    }

    private fun bindPopClick(card: FrameLayout) {
        card.setOnClickListener { popChildFragment() }
    }

    /**
     * Padel has no level chooser, so its click clears the presenter's position and dispatches at
     * once. The other three cards go through onCardClicked with their position number.
     */
    private fun bindCardClicks() {

        requireView().findViewById<FrameLayout>(R.id.tennisCard).setOnClickListener { onCardClicked(1) }
        requireView().findViewById<FrameLayout>(R.id.padelCard).setOnClickListener {
            presenter.resetPosition()
            dispatchSelection()
        }
        requireView().findViewById<FrameLayout>(R.id.beachCard).setOnClickListener { onCardClicked(3) }
        requireView().findViewById<FrameLayout>(R.id.pickleCard).setOnClickListener { onCardClicked(4) }
    }

    /**
     * With the presenter's permission, a tennis click toggles tennis without flipping. Any other
     * case flips the clicked card to its level chooser. Position 2 never arrives here, because
     * padel is bound separately.
     */
    private fun onCardClicked(position: Int) {
        if (!isAdded) return

        if (presenter.isAllowed() && position == 1) {
            if (presenter.getPosition() != 1) {
                // The container must be set before onPositionSelected, which maps it to position 1
                // with level 0. showPosition can still mark that level-0 tennis card through its
                // isAllowed branch.
                mActiveContainerId = R.id.tennisCardContainer
                onPositionSelected(0)
                showPosition(presenter.getPosition())
                dispatchSelection()

            } else {
                // The selection is dispatched before the presenter is reset to position 0 and
                // level 0, so the activity receives the tennis values that were in place at the
                // click. Dispatching after the reset would send it to onParaTennisSelected
                // instead.
                mActiveContainerId = -1

                dispatchSelection()
                presenter.setPositionAndLevel(0, 0)
                showPosition(presenter.getPosition())

            }
        } else {
            // The overlay stays visible until refreshCards hides it after the back card is popped.
            requireView().findViewById<View>(R.id.cardOverlay).visibility = View.VISIBLE
            when (position) {
                1 -> {
                    val padelCard = requireView().findViewById<FrameLayout>(R.id.padelCard)
                    val beachCard = requireView().findViewById<FrameLayout>(R.id.beachCard)
                    val pickleCard = requireView().findViewById<FrameLayout>(R.id.pickleCard)
                    // Tennis reaches this branch only when the presenter does not allow the direct
                    // toggle.
                    setupCards(
                        R.id.tennisCardContainer,
                        padelCard,
                        R.id.padelCardContainer,
                        beachCard,
                        R.id.beachCardContainer,
                        pickleCard,
                        R.id.pickleCardContainer
                    )
                }
                3 -> {
                    val tennisCard = requireView().findViewById<FrameLayout>(R.id.tennisCard)
                    val padelCard = requireView().findViewById<FrameLayout>(R.id.padelCard)
                    val pickleCard = requireView().findViewById<FrameLayout>(R.id.pickleCard)
                    setupCards(
                        R.id.beachCardContainer,
                        tennisCard,
                        R.id.tennisCardContainer,
                        padelCard,
                        R.id.padelCardContainer,
                        pickleCard,
                        R.id.pickleCardContainer
                    )
                }
                4 -> {
                    val tennisCard = requireView().findViewById<FrameLayout>(R.id.tennisCard)
                    val padelCard = requireView().findViewById<FrameLayout>(R.id.padelCard)
                    val beachCard = requireView().findViewById<FrameLayout>(R.id.beachCard)
                    setupCards(
                        R.id.pickleCardContainer,
                        tennisCard,
                        R.id.tennisCardContainer,
                        padelCard,
                        R.id.padelCardContainer,
                        beachCard,
                        R.id.beachCardContainer
                    )
                }
            }
            // Show new level chooser
            if (mActiveContainerId > 0) {
                // The back card opens on the presenter's level only if the clicked card is the
                // stored position, and otherwise with 0. For example, with beach stored at level
                // 2, clicking pickle opens with no level highlighted. getLevelName must hold at
                // least three names. The back-stack entry lets popChildFragment flip back with the
                // pop animations.
                childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.flip_enter,
                        R.anim.flip_exit,
                        R.anim.flip_pop_enter,
                        R.anim.flip_pop_exit
                    )
                    .replace(
                        mActiveContainerId,
                        CardBackFragment.newInstance(

                            if (presenter.getPosition() == position) presenter.getLevel() else 0,
                            presenter.getLevelName()[0],
                            presenter.getLevelName()[1],
                            presenter.getLevelName()[2]
                        )
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    /**
     * Undoes the last child transaction, normally the flip. It does nothing when the fragment is
     * not added, because childFragmentManager cannot be used while detached.
     */
    private fun popChildFragment() {
        if (!isAdded) return
        childFragmentManager.popBackStack()
    }

    /**
     * Called from each CardFrontFragment.onResume, so it runs when the fronts are first shown and
     * again after a back card is popped. It restores the normal clicks, hides the overlay, and
     * redraws selection and dimming from the presenter. Once a position has been chosen, it posts
     * the dispatch on the tennis card frame to run 750 ms later.
     */
    private fun refreshCards() {
        bindCardClicks()
        requireView().findViewById<View>(R.id.cardOverlay).visibility = View.GONE
        showPosition(presenter.getPosition())
        if (hasChosenPosition) {
            // Dispatch the selection after a short delay
            requireView().findViewById<FrameLayout>(R.id.tennisCard).postDelayed({ dispatchSelection() }, 750)
        }
    }

    /**
     * Maps the active container to a position: tennis 1, beach 3, pickle 4. Padel or -1 leaves the
     * presenter unchanged, though hasChosenPosition is still set. Level 0 means the level was
     * cleared; for example, pressing the highlighted beginner row on beach sends (3, 0).
     */
    private fun onPositionSelected(level: Int) {
        hasChosenPosition = true

        when (mActiveContainerId) {
            R.id.tennisCardContainer -> presenter.setPositionAndLevel(1, level)
            R.id.beachCardContainer -> presenter.setPositionAndLevel(3, level)
            R.id.pickleCardContainer -> presenter.setPositionAndLevel(4, level)
        }
    }

    /**
     * Does nothing unless the host is EnrichProfileActivity. Position 1 goes to
     * loadStepTennisPara, and 2 goes to onMainPracticeSelected without the initial-selection flag.
     * Every other value, including 0, goes to onParaTennisSelected.
     */
    private fun dispatchSelection() {
        val activity = activity as? EnrichProfileActivity ?: return
        val isAllowed = if (hasChosenPosition) presenter.isAllowed() else null

        when (presenter.getPosition()) {
            1 -> activity.loadStepTennisPara(
                presenter.getPracticeName(),
                presenter.getLevelId(),
                presenter.canContinue(),
                isAllowed,
                presenter.isSelected(),
                presenter.isInitialSelected()
            )
            2 -> activity.onMainPracticeSelected(
                presenter.getPracticeName(),
                presenter.getLevelId(),
                presenter.canContinue(),
                isAllowed,
                presenter.isSelected()
            )
            else -> activity.onParaTennisSelected(
                presenter.getPracticeName(),
                presenter.getLevelId(),
                presenter.canContinue(),
                isAllowed,
                presenter.isSelected(),
                presenter.isInitialSelected()
            )
        }
    }

    companion object {

        private const val ARG_MAIN_PRACTICE = "ARG_MAIN_PRACTICE"
        private const val ARG_PROFICIENCY = "ARG_PROFICIENCY"
        private const val ARG_DISABLED = "ARG_DISABLED"
        private const val ARG_IS_MIN_TEST = "ARG_IS_MIN_TEST"


        /**
         * The four inputs go into the arguments bundle, which outlives fragment recreation, and
         * onViewCreated reads them back.
         */
        fun newInstance(
            mainPracticeType: Int, proficiency: Int,
            disabled: Boolean,
            isMinTest: Boolean
        ): ChooseMainPracticeFragment {
            val choosePracticeLevelFragment = ChooseMainPracticeFragment()
            val arguments = Bundle()

            arguments.putInt(ARG_MAIN_PRACTICE, mainPracticeType)
            arguments.putInt(ARG_PROFICIENCY, proficiency)
            arguments.putBoolean(ARG_DISABLED, disabled)
            arguments.putBoolean(ARG_IS_MIN_TEST, isMinTest)

            choosePracticeLevelFragment.arguments = arguments

            return choosePracticeLevelFragment
        }
    }

    /*********/
    /* CARDS */
    /*********/

    class CardFrontFragment : Fragment() {
        /**
         * The front of one practice card: icon, label and selected icon. It works only as a child
         * of ChooseMainPracticeFragment's card containers.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {

            return inflater.inflate(R.layout.fragment_choose_practice_card_front, container, false)
        }

        /**
         * Every resume, including the one after the back card is popped, makes the parent refresh
         * all cards. The hard cast requires the parent to be ChooseMainPracticeFragment.
         */
        override fun onResume() {
            super.onResume()

            with(parentFragment as ChooseMainPracticeFragment) {
                refreshCards()
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            requireView().findViewById<ImageView>(R.id.practiceImage)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        arguments?.getInt(ARG_FRONT_IMAGE) ?: 0
                    )
                )

            requireView().findViewById<TextView>(R.id.practiceLabel).text =
                arguments?.getString(ARG_FRONT_LABEL)
            // The selected flag from newInstance applies only when the view is created. Later
            // changes come through setSelectedOverlay.
            if (arguments?.getBoolean(ARG_IS_SELECTED) == true)
                setSelectedOverlay(true)
        }

        override fun onDestroyView() {

            super.onDestroyView()
        }

        /**
         * Dimmed sets alpha 0.3, otherwise 1. It needs a created view, because requireView throws
         * without one.
         */
        fun setCardDimmed(dimmed: Boolean) {
            if (dimmed) {
                requireView().findViewById<CardView>(R.id.practiceCard).alpha = 0.3f
            } else if (!dimmed) {
                requireView().findViewById<CardView>(R.id.practiceCard).alpha = 1f
            }
        }

        /**
         * A selected card shows selectedIcon and is dimmed as well. Clearing hides the icon and
         * restores full opacity, which is how refreshCards undoes the dimming from setupCards.
         */
        fun setSelectedOverlay(isSelected: Boolean) {
            if (isSelected) {
                requireView().findViewById<ImageView>(R.id.selectedIcon).visibility = View.VISIBLE
                setCardDimmed(true)
            } else if (!isSelected) {
                requireView().findViewById<ImageView>(R.id.selectedIcon).visibility = View.GONE
                setCardDimmed(false)
            }
        }

        companion object {

            private const val ARG_FRONT_IMAGE = "ARG_FRONT_IMAGE"
            private const val ARG_FRONT_LABEL = "ARG_FRONT_LABEL"
            private const val ARG_IS_SELECTED = "ARG_IS_SELECTED"

            /**
             * image is a drawable resource id shown as the practice icon. label fills the text,
             * and isSelected decides whether the icon shows at creation.
             */
            fun newInstance(image: Int, label: String, isSelected: Boolean): CardFrontFragment {
                val cardFrontFragment = CardFrontFragment()
                val arguments = Bundle()

                arguments.putInt(ARG_FRONT_IMAGE, image)
                arguments.putString(ARG_FRONT_LABEL, label)
                arguments.putBoolean(ARG_IS_SELECTED, isSelected)
                cardFrontFragment.arguments = arguments

                return cardFrontFragment
            }
        }
    }

    /**
     * The back of a flipped card, with rows for levels 1 (beginner), 2 (intermediate) and 3
     * (expert). Every click casts the parent to ChooseMainPracticeFragment, so it must be hosted
     * there.
     */
    class CardBackFragment : Fragment() {

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {

            return inflater.inflate(R.layout.fragment_choose_practice_card_back, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Highlights the preselected level. 0, or any value outside 1–3, leaves every row in
            // its layout look.
            when (arguments?.getInt(ARG_LEVEL_SELECTED) ?: 0) {
                1 -> {
                    highlightBeginner()
                }
                2 -> {
                    highlightIntermediate()
                }
                3 -> {
                    highlightExpert()
                }
            }

            requireView().findViewById<TextView>(R.id.beginnerLabel).text = arguments?.getString(ARG_LEVEL_BEGINNER, "")
            requireView().findViewById<TextView>(R.id.intermediateLabel).text = arguments?.getString(ARG_LEVEL_INTERMEDIATE, "")
            requireView().findViewById<TextView>(R.id.expertLabel).text = arguments?.getString(ARG_LEVEL_EXPERT, "")

            // Each row toggles. Pressing the preselected row clears the highlights and sends level
            // 0, and any other row highlights itself and sends its own level. Either way the card
            // then flips back, so the argument value never needs updating.
            requireView().findViewById<ConstraintLayout>(R.id.beginnerLayout).setOnClickListener {
                if (arguments?.getInt(ARG_LEVEL_SELECTED) == 1) {
                    resetHighlights()
                    (parentFragment as ChooseMainPracticeFragment).onPositionSelected(0)
                } else {
                    highlightBeginner()

                    (parentFragment as ChooseMainPracticeFragment).onPositionSelected(1)
                }

                (parentFragment as ChooseMainPracticeFragment).popChildFragment()
            }

            requireView().findViewById<ConstraintLayout>(R.id.intermediateLayout).setOnClickListener {
                if (arguments?.getInt(ARG_LEVEL_SELECTED) == 2) {
                    resetHighlights()
                    (parentFragment as ChooseMainPracticeFragment).onPositionSelected(0)
                } else {
                    highlightIntermediate()
                    (parentFragment as ChooseMainPracticeFragment).onPositionSelected(2)
                }
                (parentFragment as ChooseMainPracticeFragment).popChildFragment()
            }

            requireView().findViewById<ConstraintLayout>(R.id.expertLayout).setOnClickListener {
                if (arguments?.getInt(ARG_LEVEL_SELECTED) == 3) {
                    resetHighlights()
                    (parentFragment as ChooseMainPracticeFragment).onPositionSelected(0)
                } else {

                    highlightExpert()
                    (parentFragment as ChooseMainPracticeFragment).onPositionSelected(3)
                }
                (parentFragment as ChooseMainPracticeFragment).popChildFragment()
            }
        }

        /**
         * The chosen row gets level_selected_background and purple, and the other two get a
         * transparent background and white. highlightExpert and highlightIntermediate follow the
         * same pattern for their own row.
         */
        private fun highlightBeginner() {
            val ctx = requireContext()
            requireView().findViewById<ConstraintLayout>(R.id.beginnerLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, R.color.level_selected_background))
            requireView().findViewById<ImageView>(R.id.beginnerIcon)?.setColorFilter(ContextCompat.getColor(ctx, R.color.purple))
            requireView().findViewById<TextView>(R.id.beginnerLabel)?.setTextColor(ContextCompat.getColor(ctx, R.color.purple))

            requireView().findViewById<ConstraintLayout>(R.id.intermediateLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.transparent))
            requireView().findViewById<ImageView>(R.id.intermediateIcon)?.setColorFilter(ContextCompat.getColor(ctx, android.R.color.white))
            requireView().findViewById<TextView>(R.id.intermediateLabel)?.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))

            requireView().findViewById<ConstraintLayout>(R.id.expertLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.transparent))
            requireView().findViewById<ImageView>(R.id.expertIcon)?.setColorFilter(ContextCompat.getColor(ctx, android.R.color.white))
            requireView().findViewById<TextView>(R.id.expertLabel)?.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
        }

        private fun highlightExpert() {
            val ctx = requireContext()
            requireView().findViewById<ConstraintLayout>(R.id.expertLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, R.color.level_selected_background))
            requireView().findViewById<ImageView>(R.id.expertIcon)?.setColorFilter(ContextCompat.getColor(ctx, R.color.purple))
            requireView().findViewById<TextView>(R.id.expertLabel)?.setTextColor(ContextCompat.getColor(ctx, R.color.purple))

            requireView().findViewById<ConstraintLayout>(R.id.beginnerLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.transparent))
            requireView().findViewById<ImageView>(R.id.beginnerIcon)?.setColorFilter(ContextCompat.getColor(ctx, android.R.color.white))
            requireView().findViewById<TextView>(R.id.beginnerLabel)?.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))

            requireView().findViewById<ConstraintLayout>(R.id.intermediateLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.transparent))
            requireView().findViewById<ImageView>(R.id.intermediateIcon)?.setColorFilter(ContextCompat.getColor(ctx, android.R.color.white))
            requireView().findViewById<TextView>(R.id.intermediateLabel)?.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
        }

        private fun highlightIntermediate() {
            val ctx = requireContext()
            requireView().findViewById<ConstraintLayout>(R.id.intermediateLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, R.color.level_selected_background))
            requireView().findViewById<ImageView>(R.id.intermediateIcon)?.setColorFilter(ContextCompat.getColor(ctx, R.color.purple))
            requireView().findViewById<TextView>(R.id.intermediateLabel)?.setTextColor(ContextCompat.getColor(ctx, R.color.purple))

            requireView().findViewById<ConstraintLayout>(R.id.beginnerLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.transparent))
            requireView().findViewById<ImageView>(R.id.beginnerIcon)?.setColorFilter(ContextCompat.getColor(ctx, android.R.color.white))
            requireView().findViewById<TextView>(R.id.beginnerLabel)?.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))

            requireView().findViewById<ConstraintLayout>(R.id.expertLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.transparent))
            requireView().findViewById<ImageView>(R.id.expertIcon)?.setColorFilter(ContextCompat.getColor(ctx, android.R.color.white))
            requireView().findViewById<TextView>(R.id.expertLabel)?.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
        }

        /**
         * The beginner row returns to the level_default colors, while the other two take the same
         * transparent and white as the unselected rows in the highlight methods.
         */
        private fun resetHighlights() {
            val ctx = requireContext()
            requireView().findViewById<ConstraintLayout>(R.id.beginnerLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, R.color.level_default_background))
            requireView().findViewById<ImageView>(R.id.beginnerIcon)?.setColorFilter(ContextCompat.getColor(ctx, R.color.level_default_tint))
            requireView().findViewById<TextView>(R.id.beginnerLabel)?.setTextColor(ContextCompat.getColor(ctx, R.color.level_default_tint))

            requireView().findViewById<ConstraintLayout>(R.id.intermediateLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.transparent))
            requireView().findViewById<ImageView>(R.id.intermediateIcon)?.setColorFilter(ContextCompat.getColor(ctx, android.R.color.white))
            requireView().findViewById<TextView>(R.id.intermediateLabel)?.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))

            requireView().findViewById<ConstraintLayout>(R.id.expertLayout)?.setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.transparent))
            requireView().findViewById<ImageView>(R.id.expertIcon)?.setColorFilter(ContextCompat.getColor(ctx, android.R.color.white))
            requireView().findViewById<TextView>(R.id.expertLabel)?.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
        }

        override fun onDestroyView() {

            super.onDestroyView()
        }

        companion object {

            private const val ARG_LEVEL_SELECTED = "ARG_LEVEL_SELECTED"
            private const val ARG_LEVEL_BEGINNER = "ARG_LEVEL_BEGINNER"
            private const val ARG_LEVEL_INTERMEDIATE = "ARG_LEVEL_INTERMEDIATE"
            private const val ARG_LEVEL_EXPERT = "ARG_LEVEL_EXPERT"

            /**
             * selectedLevel 1–3 preselects a row and 0 preselects none. The three strings label
             * the beginner, intermediate and expert rows in that order.
             */
            fun newInstance(
                selectedLevel: Int,
                beginner: String,
                intermediate: String,
                expert: String
            ): CardBackFragment {
                val cardBackFragment = CardBackFragment()
                val arguments = Bundle()

                arguments.putInt(ARG_LEVEL_SELECTED, selectedLevel)
                arguments.putString(ARG_LEVEL_BEGINNER, beginner)
                arguments.putString(ARG_LEVEL_INTERMEDIATE, intermediate)
                arguments.putString(ARG_LEVEL_EXPERT, expert)
                cardBackFragment.arguments = arguments
                return cardBackFragment
            }
        }
    }
}
