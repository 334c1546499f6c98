/*
 * Registers MedicalCertificateActivity for injection: the bind method exposes the subcomponent
 * factory under the activity's class in the including component's injector map, and each injection
 * creates a subcomponent seeded with that activity.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.certificate.CertificateModules;
import com.beldalix.tenup.certificate.ui.activity.MedicalCertificateActivity;
import com.beldalix.tenup.certificate.ui.activity.di.MedicalCertificateFragmentProvider;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindMedicalCertificateActivity.MedicalCertificateActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMedicalCertificateActivity
{
	private ActivityBuilder_BindMedicalCertificateActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(MedicalCertificateActivity.class)
	public abstract AndroidInjector.Factory<?> bindMedicalCertificateActivityFactory(MedicalCertificateActivitySubcomponent.Factory builder);

	/**
	 * Both listed modules are installed anew for each activity instance, so their bindings can
	 * depend on the MedicalCertificateActivity passed to the factory as well as on the parent's
	 * bindings; a key bound in both modules stops compilation.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				CertificateModules.class,
				MedicalCertificateFragmentProvider.class
			})
	public interface MedicalCertificateActivitySubcomponent extends AndroidInjector<MedicalCertificateActivity>
	{
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MedicalCertificateActivity>
		{
		}
	}
}
