/*
 * Loads a club's offers, filters them by the screen's category, and shows them as formula cells
 * sorted by price and then title. attachView stores the club and category identifiers in lateinit
 * fields and starts the offers load, so it must run before selectFormula. selectFormula chains the
 * current user, the club's meta offers and the formula's metadata, then maps the tapped position
 * back to a formula using the same sort. Every Rx chain is added to one CompositeDisposable, which
 * detachView disposes.
 */
package com.beldalix.tenup.ui.activity.club.motivationalresultdetails

import android.content.Context
import android.content.getIconSizeForDensity
import com.beldalix.addToDisposables
import com.beldalix.data.datasource.UserDataSourceImpl
import com.beldalix.domain.model.User
import com.beldalix.domain.model.tournoi.offers.OffersResponse
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.club.GetAllClubOffersUseCase
import com.beldalix.domain.usecase.club.GetClubFormulaOfMetadataUseCase
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.MotivationalFormulasAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.fragment.club.list.motivational.parseColorOrDefault
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toJsonString
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class MotivationalDetailsActivityPresenter @Inject constructor(
    private val context: Context,
    private var view: MotivationalDetailsActivityContract.View?,
    private val getUserUseCase: GetUserUseCase,
    private val getClubMetaOffersUseCase: GetClubMetaOffersUseCase,
    private val getClubFormulaOfMetadataUseCase: GetClubFormulaOfMetadataUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val getAllClubOffersUseCase: GetAllClubOffersUseCase
) : MotivationalDetailsActivityContract.Presenter {

    /**
     * Holds the offers load and every selectFormula chain so detachView can dispose them together.
     */
    private val disposables = CompositeDisposable()
    private lateinit var codeClub: String
    private lateinit var activity: WeakReference<*>
    private lateinit var idCategory: String
    private lateinit var idMetaOffre: String
    private var idFormula: String? = null
    private var licenseCode: String? = null
    /**
     * Filled by showFormulas in offer order. Each reader sorts it by price and then title, so a
     * list position means the same formula everywhere.
     */
    private lateinit var formulas: ArrayList<FormulaModel>

    override fun detachView() {
        disposables.dispose()
    }

    override fun selectFormula(position: Int) {
        // Runs as one chain: user, then meta offers for that user's profile, then the formula's
        // metadata. A failure at any step, including a user who is not connected, ends in
        // handleLoadError.
        val disposable = getUserUseCase.execute()
            .flatMap { user: User ->
                getClubMetaOffersUseCase.execute(
                    GetClubMetaOffersUseCase.Param(
                        codeClub,
                        idCategory,
                        idMetaOffre,
                        context.getIconSizeForDensity(),
                        user.profilGdi?.ppino,
                        user.profilGdi?.idCRM
                    )
                )
            }
            .map { metaOffres ->
                metaOffres.first { metaOffre: GetClubMetaOffersUseCase.MetaOffre ->
                    metaOffre.id == idMetaOffre
                }
            }
            .flatMap { metaOffre: GetClubMetaOffersUseCase.MetaOffre ->
                getClubFormulaOfMetadataUseCase.execute(
                    GetClubFormulaOfMetadataUseCase.Param(
                        codeClub, idFormula
                    )
                )
                    .map {
                        Timber.d("init onSuccess ${it.toJsonString()}")
                        // Pairs the meta offer with the first family member's id, or with null
                        // when the family member list is empty.
                        metaOffre to it.members.familyMembers.let { if (it.size > 0) it[0].idMembre else null }
                    }
            }
            .doOnSubscribe {
                // Progress is shown on subscribe, and doFinally hides it after success, error or
                // disposal.
                showLoadingMetaOffers(it)
            }
            .doFinally {
                hideLoadingMetaOffers()
            }
            .subscribe(
                { (metaOffre, memberId) ->
                    showMetaOffer(metaOffre, position, memberId)
                },
                { e ->
                    handleLoadError(e, position)
                }
            )
        disposable.addToDisposables(disposables)
    }

    private fun handleLoadError(
        e: Throwable,
        position: Int
    ) {
        Timber.e(e, "init onError")
        // A user who is not connected is sent to the connection screen with the position, so
        // the selection can go on after login.
        when (e) {
            is UserDataSourceImpl.UserNotConnected -> {
                view?.openConnection(position)
            }
            else -> {
                // The message is shown only when fftErrorManager.handleError returns false.
                if (!fftErrorManager.handleError(e, activity, "onFormulaClicked")) {
                    view?.showMessage(e.toErrorMessage(context))
                }
            }
        }
    }

    private fun showMetaOffer(
        metaOffre: GetClubMetaOffersUseCase.MetaOffre,
        position: Int,
        memberId: String?
    ) {
        // Uses the same comparator as showFormulas, so a tapped position finds the cell the user
        // saw. For example, with prices 30 and 20, position 0 is the formula priced 20. The
        // position must be an index of that sorted list.
        val formula = formulas.sortedWith(compareBy(FormulaModel::price, FormulaModel::title))[position]
        view?.showMetaOffer(codeClub, metaOffre, formula.idFormula.toString(), formula.title)
    }

    override fun handleButtonClick() {
        view?.finishWithClubCode(codeClub)

    }

    override fun attachView(
        weakRefActivity: WeakReference<MotivationalDetailsActivityContract.View>,
        clubCode: String,
        clubName: String,
        heroAreaDetails: String?,
        licenseCode: String?,
        idFormula: String?,
        idCategory: String,
        idMetaOffre: String
    ) {
        // The fields set here are read later by loadClubOffers and selectFormula. Leaving them
        // unset would make those lateinit reads throw.
        activity = weakRefActivity
        this.licenseCode = licenseCode
        this.codeClub = clubCode
        this.idFormula = idFormula
        this.idCategory = idCategory
        this.idMetaOffre = idMetaOffre
        // Each attach starts with an empty list before loadClubOffers adds to it.
        this.formulas = ArrayList()
        view?.showTitles(clubName, heroAreaDetails)
        loadClubOffers()
    }

    private fun loadClubOffers() {
        Timber.d("id cat $idCategory")
        val arrayListOf = arrayListOf(
            ""
        )
        // The response goes to showFormulas on success. On error, handleOffersError gives the view
        // an empty list.
        val disposable = getAllClubOffersUseCase.execute(
            GetAllClubOffersUseCase.Param(codeClub, arrayListOf)
        )
            .doOnSubscribe {
                showLoadingOffers(it)
            }
            .doFinally {
                hideLoadingOffers()
            }
            .subscribe(
                {
                    showFormulas(it)
                },
                {
                    handleOffersError(it)
                }
            )
        disposable.addToDisposables(disposables)
    }

    private fun handleOffersError(e: Throwable) {
        Timber.w(e.stackTraceToString(), "getAllClubOffersUseCase onError")
        // An empty list still reaches the view, so the screen shows no formulas rather than
        // waiting for data.
        view?.showFormulas(emptyList())
    }

    private fun showFormulas(offres: List<OffersResponse>) {
        // Maps the category id to the type code that offers must carry. An unknown id gives an
        // empty code.
        val typePratique = when (idCategory) {
            "1" -> "AB"
            "2", "3" -> "CO"
            "4" -> "CA"
            "5" -> "AN"
            "6" -> "PR"
            else -> ""
        }
        // Categories "2" and "3" share one type code and differ only by the stage flag. Category
        // "3" keeps staged offers, "2" keeps the others, and a null stage counts as false.
        val isCompetition = idCategory == "3"
        offres
            .filter { it.type == typePratique && it.stage.orFalse() == isCompetition }
            .map {
                formulas.add(
                    FormulaModel(
                        idFormula = it.id,
                        practices = it.pratiques,
                        title = it.intitule,
                        description = it.description ?: "",
                        millesime = (it.proposedLicenses.firstOrNull { it.millesime != 0 }?.millesime).orZeroInt(),
                        price = it.tarifs.minOf { it.prix }
                    )
                )
            }
        // Cells are built from every entry in formulas, sorted by price and then title, so the
        // shown order matches the positions selectFormula receives.
        view?.showFormulas(
            formulas
                .sortedWith(compareBy(FormulaModel::price, FormulaModel::title))
                .map {
                    MotivationalFormulasAdapter.Cell(
                        idFormula = it.idFormula,
                        tint = parseColorOrDefault(context, licenseCode),
                        title = it.title,
                        season = if (it.millesime > 0) context.getString(R.string.seasonFormat, it.millesime.toString()) else "",
                        description = it.description,
                        price = "${it.price.formatAmountTwoDecimals()} €",
                        practices = it.practices
                    )
                }
        )
    }

    /**
     * The loading helpers all toggle the same progress indicator. Their Disposable argument is not
     * read.
     */
    private fun showLoadingOffers(disposable: Disposable) {
        view?.showProgress(true)
    }

    private fun hideLoadingOffers() {
        view?.showProgress(false)
    }

    private fun showLoadingMetaOffers(disposable: Disposable) {
        view?.showProgress(true)
    }

    private fun hideLoadingMetaOffers() {
        view?.showProgress(false)
    }
}
