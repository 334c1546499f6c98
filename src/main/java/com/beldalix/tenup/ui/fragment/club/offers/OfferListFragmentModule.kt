/*
 * Dagger module that binds each concrete presenter and screen to its contract interface, so code
 * that asks for a contract Presenter or View gets the matching class. It covers four screens:
 * offer details, document upload, offer members and the offer list, each with one presenter
 * binding and one view binding. The abstract @Binds methods declare these mappings; Dagger builds
 * the implementations.
 */
package com.beldalix.tenup.ui.fragment.club.offers

import com.beldalix.tenup.ui.activity.club.offer.OfferMembersActivity
import com.beldalix.tenup.ui.activity.club.offer.OfferMembersActivityContract
import com.beldalix.tenup.ui.activity.club.offer.OfferMembersActivityPresenter
import com.beldalix.tenup.ui.fragment.club.offers.dialog.detail.OfferDetailsDialogFragment
import com.beldalix.tenup.ui.fragment.club.offers.dialog.detail.OfferDetailsFragmentContract
import com.beldalix.tenup.ui.fragment.club.offers.dialog.detail.OfferDetailsFragmentPresenter
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadActivity
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadPresenter
import dagger.Binds
import dagger.Module

@Module
abstract class OfferListFragmentModule {
    @Binds
    abstract fun bindOfferDetailsPresenter(presenter: OfferDetailsFragmentPresenter): OfferDetailsFragmentContract.Presenter

    /**
     * Whenever the graph needs an OfferDetailsFragmentContract.View, it supplies whichever
     * OfferDetailsDialogFragment instance the graph itself provides.
     */
    @Binds
    abstract fun bindOfferDetailsView(view: OfferDetailsDialogFragment): OfferDetailsFragmentContract.View

    @Binds
    abstract fun bindDocumentUploadPresenter(presenter: DocumentUploadPresenter): DocumentUploadContract.Presenter

    @Binds
    abstract fun bindDocumentUploadView(view: DocumentUploadActivity): DocumentUploadContract.View

    @Binds
    abstract fun bindOfferMembersPresenter(presenter: OfferMembersActivityPresenter): OfferMembersActivityContract.Presenter

    @Binds
    abstract fun bindOfferMembersView(view: OfferMembersActivity): OfferMembersActivityContract.View

    @Binds
    abstract fun bindOfferListPresenter(presenter: OfferListFragmentPresenter): OfferListFragmentContract.Presenter

    /**
     * Supplies the OfferListFragment instance that the graph provides wherever the offer-list
     * contract View is injected.
     */
    @Binds
    abstract fun bindOfferListView(view: OfferListFragment): OfferListFragmentContract.View
}
