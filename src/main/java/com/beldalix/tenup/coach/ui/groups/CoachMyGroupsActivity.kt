/*
 * Shows a coach's groups and, on demand, a stacked list of one group's students, all driven by
 * CoachMyGroupsViewModel. Callers build the launch intent with createIntent or start, and the
 * activity reads those extras lazily and passes them once to loadGroups in onCreate. After that,
 * LiveData observers do the work: groups go to the RecyclerView adapter, student state adds or
 * pops CoachGroupStudentsFragment, and loading and error values toggle a progress bar and an error
 * view. Fragments get their injections through the dispatching injector this activity returns.
 */
package com.beldalix.tenup.coach.ui.groups

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observe
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.setupToolbar
import com.beldalix.show
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coach.ui.groups.adapter.CoachGroupsAdapter
import com.beldalix.tenup.coach.ui.students.CoachGroupStudentsFragment
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.utils.setVisibleOrGone
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import javax.inject.Named

class CoachMyGroupsActivity : BaseAppCompatActivity(), HasSupportFragmentInjector, Injectable {
    @Inject
    @field:Named("Coach")
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * The factory is read only when viewModel is first touched, so injection must have filled it
     * before onCreate calls loadGroups.
     */
    private val viewModel by viewModels<CoachMyGroupsViewModel> { factory }
    /**
     * Each extra is read from the launch intent on first use and then kept for the activity's
     * life, even if a new intent is set later.
     */
    private val idCrm: String by lazy { getIdCrm(intent) }
    private val idClub: String? by lazy { getIdClub(intent) }
    private val currentMillesime:Int by lazy {getCurrentMillesime(intent) }
    private val goToStudentGroup:Int by lazy {getGoToStudentGroup(intent) }
    private val adapter by lazy { CoachGroupsAdapter() }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a)
        setupToolbar(findViewById(R.id.u0), R.drawable.a)
        supportActionBar?.elevation=0f
        // Loading starts before the observers below are attached; LiveData hands each observer the
        // latest value once it becomes active, so a result posted in between still reaches the UI.
        viewModel.loadGroups(idCrm, idClub, currentMillesime,goToStudentGroup)
        findViewById<RecyclerView>(R.id.d).adapter = adapter
        observeNonNull(this, viewModel.groupsLiveData) { adapter.updateCoachGroups(it) }
        observe(viewModel.studentsLiveData) {
            // A null students value closes the student list by popping the back stack. A non-null
            // value stacks a new CoachGroupStudentsFragment, unless one is already shown, so the
            // back button returns to the groups list.
            if (it == null) {
                supportFragmentManager.popBackStackImmediate()
            } else if (supportFragmentManager.findFragmentById(R.id.o) !is CoachGroupStudentsFragment) {
                supportFragmentManager.beginTransaction()
                    .addToBackStack(null)
                    .setCustomAnimations(
                        R.anim.b,
                        R.anim.d,
                        R.anim.a,
                        R.anim.c
                    )
                    .add(R.id.o, CoachGroupStudentsFragment.newInstance())
                    .commit()
            }
        }
        // A true value shows the progress bar and false hides it with GONE rather than INVISIBLE,
        // so it leaves no empty space in the layout.
        observeNonNull(this, viewModel.loadingLiveData) {
            if (it) {
                findViewById<FftProgressBar>(R.id.L).show()
            } else {
                findViewById<FftProgressBar>(R.id.L).setVisibleOrGone(false)
            }
        }
        observeNonNull(this, viewModel.errorLiveData) {
            findViewById<View>(R.id.m).show()
            // Resetting the value to null after the error view is shown means a later subscription
            // receives null instead of the same error again.
            viewModel.errorLiveData.value = null
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's home arrow closes the activity, but the call still goes on to the
        // superclass.
        if (menuItem.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        private const val EXTRA_ID_CRM: String = "EXTRA_ID_CRM"
        private const val EXTRA_ID_CLUB: String = "EXTRA_ID_CLUB"
        private const val EXTRA_ID_CURRENT_MILLESIME: String = "EXTRA_ID_CURRENT_MILLESIME"
        private const val EXTRA_ID_GO_TO_GROUP: String = "EXTRA_ID_GO_TO_GROUP"

        /**
         * The string template always yields a non-null String; if the extra is absent, the result
         * is the text null rather than a Kotlin null.
         */
        fun getIdCrm(intent: Intent) = "${intent.getStringExtra(EXTRA_ID_CRM)}"

        fun getIdClub(intent: Intent) = intent.getStringExtra(EXTRA_ID_CLUB)

        /**
         * Both Int extras fall back to -1 when missing, so -1 is what loadGroups receives for an
         * unset season or target group.
         */
        fun getCurrentMillesime(intent: Intent) = intent.getIntExtra(EXTRA_ID_CURRENT_MILLESIME,-1)

        fun getGoToStudentGroup(intent: Intent) = intent.getIntExtra(EXTRA_ID_GO_TO_GROUP,-1)

        /**
         * goToStudentGroup defaults to null; getGoToStudentGroup then returns -1, the same as when
         * the extra is not present.
         */
        fun createIntent(
            context: Context,
            idCrm: String,
            idClub: String?,
            currentMillesime: Int,
            goToStudentGroup: Int? = null
        ): Intent =
            Intent(context, CoachMyGroupsActivity::class.java)
                .putExtra(EXTRA_ID_CRM, idCrm)
                .putExtra(EXTRA_ID_CLUB, idClub)
                .putExtra(EXTRA_ID_CURRENT_MILLESIME,currentMillesime)
                .putExtra(EXTRA_ID_GO_TO_GROUP,goToStudentGroup)

        fun start(
            context: Context,
            idCrm: String,
            idClub: String?,
            currentMillesime: Int,
            goToStudentGroup: Int? = null
        ) {
            context.startActivity(createIntent(context, idCrm, idClub, currentMillesime,goToStudentGroup))
        }
    }
}
