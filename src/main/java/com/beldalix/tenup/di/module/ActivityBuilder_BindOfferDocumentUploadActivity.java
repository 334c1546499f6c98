/*
 * Wires DocumentUploadActivity into injection: the bind method puts the subcomponent factory under
 * that class in the including component's injector map, and each injection builds a subcomponent
 * for the instance that installs three modules.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.certificate.CertificateModules;
import com.beldalix.tenup.certificate.ui.activity.di.MedicalCertificateFragmentProvider;
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentModule;
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindOfferDocumentUploadActivity.DocumentUploadActivitySubcomponent.class)
public abstract class ActivityBuilder_BindOfferDocumentUploadActivity
{
	private ActivityBuilder_BindOfferDocumentUploadActivity()
	{

	}

	/**
	 * Only the DocumentUploadActivity key links this entry to that activity, so a second entry
	 * with the same key stops compilation.
	 */
	@Binds
	@IntoMap
	@ClassKey(DocumentUploadActivity.class)
	public abstract AndroidInjector.Factory<?> bindDocumentUploadActivityFactory(DocumentUploadActivitySubcomponent.Factory builder);

	/**
	 * All three modules share one per-activity graph, so a key bound in more than one of them
	 * fails compilation as a duplicate, and their PerActivity bindings are kept once per injected
	 * activity.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				OfferListFragmentModule.class,
				CertificateModules.class,
				MedicalCertificateFragmentProvider.class
			})
	public interface DocumentUploadActivitySubcomponent extends AndroidInjector<DocumentUploadActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<DocumentUploadActivity>
		{
		}
	}
}
