/*
 * Tells Dagger Android how to inject a MedicalCertificateFragment by declaring a per-fragment
 * subcomponent that uses MedicalCertificateFragmentModule. The subcomponent's factory is bound
 * into the map of injector factories, keyed by the fragment class. The dispatching injector looks
 * up that key and calls create with the fragment as a bound instance. It then uses the returned
 * injector to fill the fragment's fields.
 */
package com.beldalix.tenup.certificate.ui.activity.di;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.certificate.ui.fragment.certificate.MedicalCertificateFragment;
import com.beldalix.tenup.certificate.ui.fragment.certificate.di.MedicalCertificateFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MedicalCertificateFragmentProvider_BindMedicalCertificateFragment.MedicalCertificateFragmentSubcomponent.class
)
public abstract class MedicalCertificateFragmentProvider_BindMedicalCertificateFragment {
  private MedicalCertificateFragmentProvider_BindMedicalCertificateFragment() {
  }

  /**
   * The class key ties this map entry to MedicalCertificateFragment. Binding a second factory
   * under the same key in the same map is rejected by Dagger when the graph is built.
   */
  @Binds
  @IntoMap
  @ClassKey(MedicalCertificateFragment.class)
  public abstract AndroidInjector.Factory<?> bindMedicalCertificateFragmentInjector(
      MedicalCertificateFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = MedicalCertificateFragmentModule.class)
  public interface MedicalCertificateFragmentSubcomponent extends AndroidInjector<MedicalCertificateFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MedicalCertificateFragment> {
      @Override
      AndroidInjector<MedicalCertificateFragment> create(@BindsInstance MedicalCertificateFragment instance);
    }
  }
}
