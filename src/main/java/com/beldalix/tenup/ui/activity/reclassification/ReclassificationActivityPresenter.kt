/*
 * Presenter for the reclassification screen: it loads the user, their current ranking, the request
 * types, the foreign ratings and the proposed ratings through use cases and passes each result to
 * the nullable view. Every subscription goes into one CompositeDisposable. loadUser must succeed
 * before submitForm can show the user's email, and it gives the view the idCrm that the other load
 * calls take. A picked document is uploaded to a URL that is generated once per presenter and then
 * reused, and the id taken from that URL is passed to the view with the upload result.
 */
package com.beldalix.tenup.ui.activity.reclassification

import android.content.Context
import android.net.Uri
import com.beldalix.addTo
import com.beldalix.domain.FormValidationBody
import com.beldalix.domain.model.ErrorBody
import com.beldalix.domain.usecase.GetClassificationByTypesUseCase
import com.beldalix.domain.usecase.GetForeignRatingUseCase
import com.beldalix.domain.usecase.GetReclassificationTypesUseCase
import com.beldalix.domain.usecase.GetUserClassementUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.ReclassificationRequestUseCase
import com.beldalix.domain.usecase.club.GenerateJustificatifIdUseCase
import com.beldalix.domain.usecase.club.UploadJustificatifUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract
import com.beldalix.tenup.ui.utils.getDisplayName
import com.beldalix.utils.orFalse
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.FileNotFoundException
import java.io.InputStream
import java.math.BigDecimal
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class ReclassificationActivityPresenter @Inject constructor(
    private val context: Context,
    private var view: ReclassificationActivityContract.View?,
    private val getUserUseCase: GetUserUseCase,
    private val getUserClassementUseCase: GetUserClassementUseCase,
    private val getReclassificationTypesUseCase: GetReclassificationTypesUseCase,
    private val getClassificationByTypesUseCase: GetClassificationByTypesUseCase,
    private val getForeignRatingUseCase: GetForeignRatingUseCase,
    private val generateJustificatifIdUseCase: GenerateJustificatifIdUseCase,
    private val uploadJustificatifUseCase: UploadJustificatifUseCase,
    private val reclassificationRequestUseCase: ReclassificationRequestUseCase,
) : ReclassificationActivityContract.Presenter {

    /**
     * Holds every subscription this presenter makes, including the upload, so they can all be
     * disposed together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Null until the first upload has a URL; while it is null, uploadJustificatif asks for a new
     * URL instead of reusing the stored one.
     */
    private var justificatifId: String? = null
    /**
     * Set once, in the flatMap after URL generation; later uploads send to this same URL.
     */
    private var justificatifUrl: String? = null
    private var userEmail: String? = null

    override fun loadTypes(idCrm: String) {
        Timber.d("call getReclassificationTypes=>$idCrm")
        getReclassificationTypesUseCase.execute(
            GetReclassificationTypesUseCase.Param(
                idCrm = idCrm
            )
        ).subscribe(
            {
                // Maps each known type code to its label resource; an unknown code gets a null
                // title and showOption false but stays in the list, keeping its showInOther flag.
                val typeOptions = it.map { item ->
                    val stringRes = when (item.type) {
                        "DEMANDE_CLASSEMENT_PRESUME" -> R.string.label_demande_classement_presume
                        "CONFIRMATION_CLASSEMENT_PRESUME" -> R.string.label_confirmation_classement
                        "DEMANDE_NIVEAU_DE_JEU" -> R.string.label_demande_formulaire_spontane_niveau_de_jeu
                        "REPRISE_BLESSURE" -> R.string.label_demande_formulaire_spontane_reprise_apres_blessure
                        "ASSIMILATION" -> R.string.label_demande_assimilation
                        "REPRISE_COMPET" -> R.string.label_demande_formulaire_spontane_reprise_de_competition
                        else -> null
                    }

                    ReclassificationActivityContract.TypeOptions(
                        showOption = stringRes != null,
                        showInOther = item.autre,
                        title = stringRes,
                        id = item.type
                    )
                }.toMutableList()

                // Added after the mapped types, so "OTHER" is always the last option, whatever the
                // server returns.
                val otherOption = ReclassificationActivityContract.TypeOptions(
                    showOption = true,
                    showInOther = false,
                    title = R.string.label_demande_formulaire_spontane_autre,
                    id = "OTHER"
                )

                typeOptions.add(otherOption)

                view?.showTypeOptions(typeOptions)
                Timber.d("getReclassificationTypes=>$it")
            },
            {
                Timber.e(it, "getReclassificationTypes error")
                view?.showError("Une erreur est survenue")
            }
        ).addTo(disposables)
    }

    override fun loadForeignRatings() {
        getForeignRatingUseCase.execute().subscribe(
            {
                Timber.d("getForeignRating")

                // Only entries whose valide flag is true reach the view.
                view?.showForeignRatings(it.filter { item -> item.valide })
            },
            {
                Timber.e("getForeignRating", it)
            }
        ).addTo(disposables)
    }

    override fun loadUser() {
        getUserUseCase.execute()
            .doOnSubscribe { }
            .doFinally {  }
            .subscribe(
                {
                    Timber.i(
                        " userinfo = " + it.personne?.classement?.libelle + " // " + it.profilGdi?.idCRM
                    )
                    // userEmail is null until this succeeds. submitForm shows it, or "" when it is
                    // still null.
                    userEmail = it.profilGdi?.email
                    // With no profile the id falls back to "", and that empty id is still sent to
                    // the view and used for the ranking lookup.
                    val idCrm = it.profilGdi?.idCRM ?: ""
                    view?.setIdCrm(idCrm)
                    // When classementNd is true the screen goes straight to success and the
                    // current ranking is never fetched.
                    if(it.personne?.classementNd.orFalse()) {
                        view?.showSuccess()
                    } else {
                        fetchUserClassement(idCrm)
                    }


                },
                {
                    Timber.d(it)
                    view?.showError("Une erreur est survenue")
                }
            ).addTo(disposables)
    }

    /**
     * readyToReupload is not read, so every pick starts a new upload.
     */
    override fun onDocumentPicked(uri: Uri, idCrm: String, readyToReupload: Boolean) {
        Timber.d("upload : $uri")
        uploadJustificatif(uri, idCrm)
    }

    override fun submitForm(body: FormValidationBody) {
        reclassificationRequestUseCase.execute(
            ReclassificationRequestUseCase.Param(
                body = body
            )
        ).subscribe(
            {
                Timber.d("validForm")
                view?.showRequestSent(userEmail ?: "")
            },
            {
                Timber.d(it)
                if (it is HttpException) {
                    // Reads the HTTP error body as ErrorBody JSON and shows erreur.messages; an
                    // empty body or a missing field leads to showError("").
                    val msg = Gson().fromJson(it.response()?.errorBody()?.string(), ErrorBody::class.java)?.erreur?.messages
                    view?.showError(msg ?: "")
                } else {
                    view?.showError("Une erreur est survenue")
                }
            }
        ).addTo(disposables)
    }

    override fun loadProposedRatings(idCrm: String, selectedType: String) {


        // The result depends on both the user and the chosen type, so the view calls this again
        // whenever the type changes.
        getClassificationByTypesUseCase.execute(
            GetClassificationByTypesUseCase.Param(
                idCrm = idCrm,
                selectedType = selectedType
            )
        ).subscribe(
            {
                Timber.d("call getClassificationBYTypes=>$idCrm:: $it")

                view?.showProposedRatings(it)

            },
            {
            }
        ).addTo(disposables)

    }


    /**
     * Only reached from loadUser when classementNd is not true; a failure is logged and the view
     * is not told.
     */
    private fun fetchUserClassement(idCrm: String) {
        getUserClassementUseCase.execute(
            GetUserClassementUseCase.Param(
                idCrm
            )
        )
            .subscribe(
                {
                    view?.showCurrentClassement(it)
                },
                {
                    Timber.d(it)
                }
            )
            .addTo(disposables)
    }

    // The id is the part of the URL between the path separator and the query string
    private fun extractJustificatifId(justificatifUrl: String) {
        val formatted = justificatifUrl.removePrefix("https://").removePrefix("http://")
        Timber.d("justif set id url == $formatted")

        justificatifId = formatted.substring(
            formatted.indexOf("/") + 1,
            formatted.indexOf("?")
        )
        Timber.d("justif set id = $justificatifId from ${this.justificatifUrl}")
    }

    private fun uploadJustificatif(uri: Uri, idCrm: String) {
        Timber.d("justif uploadJustificatif $uri")
        // A FileNotFoundException gives a null stream here, which createUploadSingle turns into a
        // failed Single, so the user sees the Failed state instead of a crash.
        val inputStream = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        }

        // First upload: generate a URL, store it, take the id from it, then upload. Later uploads:
        // take the id from the stored URL again and upload to it directly.
        val uploadInfoSingle = if (justificatifId == null) {
            generateJustificatifId(uri)
                .flatMap { justificatifUrl ->
                    this.justificatifUrl = justificatifUrl
                    extractJustificatifId(justificatifUrl)
                    Timber.d("justif flatMap $justificatifUrl")
                    createUploadSingle(justificatifUrl, inputStream)
                }
        } else {
            extractJustificatifId(justificatifUrl.orEmpty())
            createUploadSingle(justificatifUrl.orEmpty(), inputStream)
        }

        uploadInfoSingle
            .doOnSubscribe { view?.setLoading(true) }
            .doFinally { view?.setLoading(false) }
            .doFinally { inputStream?.close() }
            .subscribe(
                {
                    Timber.d("justif $it")
                    // The name is read from the content URI; "???" is shown when it cannot be
                    // found.
                    val nameDisplay = getDisplayName(uri, context)
                    // The BigDecimal the upload emits is shown followed by "Mo", and the id taken
                    // from the URL goes to the view with the Completed state.
                    showUploadState(
                        DocumentUploadContract.UploadState.Completed(
                            iconResId = R.drawable.ic_pdf,
                            title = nameDisplay ?: "???",
                            subTitle = "$it Mo",
                        ),
                        justificatifId
                    )
                }, {
                    Timber.e(it.stackTraceToString())

                    // A failure passes no justificatifId, so the view gets null next to the retry
                    // state.
                    showUploadState(
                        DocumentUploadContract.UploadState.Failed(
                            R.drawable.ic_error,
                            context.getString(R.string.certificate_import_action_retry),
                            context.getString(R.string.upload_justificatory_label),
                            context.getString(R.string.upload_justificatory_error)
                        )
                    )
                }
            )
            .addTo(disposables)
    }

    /**
     * Returns an already-failed Single when the stream could not be opened, so both the
     * first-upload and reuse paths end in the same error handler.
     */
    private fun createUploadSingle(urlString: String, inputStream: InputStream?): Single<BigDecimal> {
        Timber.d("justif set url = $urlString")
        return if (inputStream == null) {
            Single.error(Exception("Impossible de récuperer le fichier"))
        } else {
            uploadJustificatifUseCase.execute(
                UploadJustificatifUseCase.Param(
                    urlString,
                    inputStream,
                )
            )
        }
    }

    /**
     * Emits the upload URL; uploadJustificatif stores it and takes the id from it.
     */
    private fun generateJustificatifId(uri: Uri): Single<String> {
        return generateJustificatifIdUseCase.execute()
    }

    /**
     * justificatifId defaults to null, which is what the Failed path relies on.
     */
    private fun showUploadState(state: DocumentUploadContract.UploadState, justificatifId: String? = null) {
        view?.showUploadResult(state, justificatifId)
    }
}
