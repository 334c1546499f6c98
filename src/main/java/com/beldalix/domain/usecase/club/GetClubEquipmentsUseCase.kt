/*
 * Builds a club's equipment summary for display from three backend reads: a club search restricted
 * to one club code, the reference list of practice types, and the club's detail record.
 * `createObservable` zips the three reads, then in one `flatMap` derives court counts per visible
 * practice, a photo list, school and label entries, and label flags, and emits them as one
 * `ClubEquipment`. Localized texts and icons come from the injected `Context` and app resources. A
 * null param yields an error `Single` instead of a thrown exception.
 */
package com.beldalix.domain.usecase.club

import android.content.Context

import com.beldalix.R
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.orFalse
import com.beldalix.utils.toJsonString

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

import timber.log.Timber

/**
 * The worker and UI schedulers are only forwarded to the `SingleUseCase` base class.
 */
class GetClubEquipmentsUseCase @Inject constructor(
  @Worker worker: Scheduler,
  @UI ui: Scheduler,
  private val context: Context,
  private val clubRepository: ClubRepository,
  private val filtersRepository: FiltersRepository,
  private val getPictureUseCase: GetPictureUseCase
) :
  SingleUseCase<GetClubEquipmentsUseCase.Param, GetClubEquipmentsUseCase.ClubEquipment>(worker, ui) {

  override fun createObservable(param: Param?): Single<ClubEquipment> {
    return param?.let {
      // The include paths list the nested installation, court, school and label fields that the
      // mapping below reads from the search hits.
      val clubSearchCriteria = ClubRepository.ClubSearchCriteria(
        codeClub = param.codeClub,
        include = listOf(
          "installations.courts",
          "installations.courts.couvert",
          "installations.courts.typePratique.valide",
          "installations.courts.typePratique.libelle",
          "installations.courts.nature.libelle",
          "installations.idPhoto",
          "installations.courts.idPhoto",
          "installations.autresEquipements.idPhoto",
          "ecoles.typeEcole.code",
          "ecoles.typeEcole.libelle",
          "ecoles.typeEcole.valide",
          "labelRolandGarros",
          "labelSante"
        )
      )

      // `zip` emits only after all three sources succeed, and an error from any one of them fails
      // the whole result. Practice types whose `validity` is false are dropped before any court is
      // matched.
      Single.zip(
        clubRepository.searchClubsNear(clubSearchCriteria),
        filtersRepository.getRefTypePratique(),
        clubRepository.getClubInfos(it.codeClub)
      ) { clubResponse, typesPratique, clubHit ->
        // Excludes HIDDEN practices
        val visibleTypesPratique = typesPratique.typesPratiques.filter { it.validity }

        // The `Triple` carries the three inputs into `flatMap`, which destructures them by
        // position.
        Triple(clubResponse, visibleTypesPratique, clubHit)
      }
        .flatMap { (clubResponse, typesPratique, clubHit) ->

          // Homologated courts of the clubs' installations
          val clubInstallations = clubResponse.hits
            .orEmpty()
            .map { clubHit -> clubHit.installations.orEmpty() }
            .flatMap { installations -> installations }
            .map { installation ->
              installation.courts.orEmpty().filterNotNull().filter { it.homologueParLaLigue == true }
            }.flatMap { courts -> courts }

          // CLUB Detail Installations
          val clubDetailInstallations = clubHit.installations.orEmpty()

          // CLUB's Equipement's photo
          val photos = mutableListOf<String>()
          // Photos are appended in a fixed order: equipment photos from the search hits, then
          // photos of league-homologated courts from the hits, then installation photos from the
          // detail record. Duplicates are kept.
          photos.addAll(clubResponse.hits.orEmpty().map { clubHit ->
            clubHit.installations.orEmpty()
              .flatMap { installation -> installation.autresEquipements.orEmpty() }
              .mapNotNull { equipement -> equipement?.urlPhoto }
          }.flatten())

          // CLUB's Court's photo
          photos.addAll(clubResponse.hits.orEmpty().map { clubHit ->
            clubHit.installations.orEmpty()
              .map { installation ->
                installation.courts.orEmpty().filterNotNull()
                  .filter { court -> court.homologueParLaLigue == true }
              }.flatten()
          }.flatten()
            .mapNotNull { court -> court.urlPhoto })

          // CLUB's Installation's photo
          photos.addAll(clubDetailInstallations.mapNotNull { it.urlPhoto })

          // All courts grouped by their typePratique.code
          val typePratiqueCodeToCourts = clubInstallations.groupBy {
            // Courts with no practice code share the "???" key. The key filter below drops that
            // group unless a visible practice type actually has that code.
            it.typePratique?.code ?: "???"
          }

          // Keeps only the practice codes that are among the visible types
          val typePratiqueCodeToCourtsNotEmpty =
            typePratiqueCodeToCourts.filterKeys { key -> typesPratique.any { it.code == key } }

          // All fields grouped by same characteristics (Outdoor or Indoor + Surface Like "Ciment" or "Gazon")
          // for each practice (like Tennis or Squash ...)
          val courtsTpCode = typePratiqueCodeToCourtsNotEmpty.map { (practiceCode, field) ->
            val surfaces = field.filter { f -> f.nature?.libelle != null }
              .groupBy { f -> f.nature?.libelle }
              .map { it.key?.let { surface -> SurfaceCount(surface = surface, count = it.value.size) } }
              .toList()
            // Only courts with a surface label are counted. For example, 5 courts of which 4 have
            // a label and 3 of those are covered give covered = 3 and uncovered = 4 − 3 = 1; the
            // unlabelled court is in neither count.
            val couverts = field.filter { f -> f.nature?.libelle != null }
              .filter { f -> f.couvert == true }
            // `fields` always holds two entries, covered (`true`) first and uncovered (`false`)
            // second. Surface breakdowns are kept only for the "TENNIS" code and are empty for
            // every other practice.
            ClubEquipments(
              practice = practiceCode,
              fields = listOf(
                FieldCount(fieldLocalisation = true, count = couverts.size),
                FieldCount(
                  fieldLocalisation = false,
                  count = field.filter { f -> f.nature?.libelle != null }.size - couverts.size
                )
              ),
              surfaces = if (practiceCode == "TENNIS") surfaces else listOf()
            )
          }

          // Ecoles && Labels
          val ecoles = mutableListOf<Ecole>()
          // Only valid schools of type "GAL" or "HAN" are kept, and one entry is added per
          // matching school across all hits. "HAN" gets a resource label and icon; "GAL" uses the
          // backend label, or "???" if it is missing, and no icon.
          ecoles.addAll(
            clubResponse.hits.orEmpty()
              .flatMap { clubHit -> clubHit.ecoles.orEmpty() }
              .filter {
                it.typeEcole?.valide == true &&
                  (it.typeEcole?.code == "GAL" || it.typeEcole?.code == "HAN")
              }
              .map { ecole ->
                Ecole(
                  code = ecole.typeEcole?.code ?: "???",
                  libelle = if (ecole.typeEcole?.code == "HAN") {
                    context.getString(R.string.o)
                  } else
                    ecole.typeEcole?.libelle ?: "???",
                  icon = if (ecole.typeEcole?.code == "HAN") R.drawable.e else null
                )
              }
          )
          // Debug logging only; the filtered list built on the next lines is logged and then
          // discarded, so it does not affect the result.
          Timber.d("clubHits ==> ${clubResponse.hits.orEmpty().toJsonString()}")

          clubResponse.hits.orEmpty().filter { it.labelClubFormateur.orFalse() || it.labelClubEngage.orFalse() || it.labelSante.orFalse() || it.labelRolandGarros.orFalse() }
            .let {
              Timber.d("filter clubHits ==> ${it.toJsonString()}")
            }

          // Label entries are appended after the schools, always in the order engaged, health,
          // trainer, Roland Garros. They are read from the detail record, not from the search
          // hits.
          if (clubHit.labelClubEngage == true) {
            ecoles.add(
              Ecole(
                code = "CLUB_ENGAGED",
                libelle = context.getString(R.string.k),
                icon = R.drawable.a
              )
            )
          }

          if (clubHit.labelSante == true) {
            ecoles.add(
              Ecole(
                code = "CLUB_TENNIS_SANTE",
                libelle = context.getString(R.string.m),
                icon = R.drawable.c
              )
            )
          }

          if (clubHit.labelClubFormateur == true) {
            ecoles.add(
              Ecole(
                code = "CLUB_FORMATEUR",
                libelle = context.getString(R.string.l),
                icon = R.drawable.b
              )
            )
          }
          if (clubHit.labelRolandGarros == true) {
            ecoles.add(
              Ecole(
                code = "CLUB_TENNIS_ROLAND_GARROS",
                libelle = context.getString(R.string.n),
                icon = R.drawable.d
              )
            )
          }
          // Each label flag uses `== true`, so a null flag from the backend becomes false.
          Single.just(
            ClubEquipment(
              courts = courtsTpCode,
              ecoles = ecoles,
              photos = photos,
              label = ClubLabel(
                labelRolandGarros = clubHit.labelRolandGarros == true,
                labelSante = clubHit.labelSante == true,
                labelClubEngage = clubHit.labelClubEngage == true,
                labelClubFormateur = clubHit.labelClubFormateur == true
              )
            )
          )
        }
    } ?: Single.error(IllegalArgumentException("Param cannot be null"))
  }

  /**
   * One entry per visible practice code, holding covered/uncovered counts and, for tennis, the
   * court count for each surface label.
   */
  data class ClubEquipments(
    val practice: String,
    val fields: List<FieldCount>,
    val surfaces: List<SurfaceCount?>
  )

  data class SurfaceCount(val surface: String, val count: Int)

  /**
   * `fieldLocalisation` is true for covered courts and false for uncovered ones.
   */
  data class FieldCount(val fieldLocalisation: Boolean, val count: Int)

  data class ClubEquipment(
    val courts: List<ClubEquipments>,
    val ecoles: List<Ecole>,
    val photos: List<String>,
    val label: ClubLabel,
  )

  data class Ecole(
    val code: String,
    val libelle: String,
    val icon: Int?
  )

  /**
   * The fields are nullable with null defaults, but `createObservable` always sets each one to
   * true or false.
   */
  data class ClubLabel(
    val labelRolandGarros: Boolean? = null,
    val labelSante: Boolean? = null,
    val labelClubEngage: Boolean? = null,
    val labelClubFormateur: Boolean? = null,
  )

  /**
   * `codeClub` selects the club for both the search and the detail read.
   */
  data class Param(
    val codeClub: String,
    val screenDensity: Int
  )
}
