/*
 * Tells Dagger Android how to inject a MedicalFillFormFragment. It declares a per-fragment
 * subcomponent built from MedicalFillFormFragmentModule and binds that subcomponent's factory into
 * the injector map under the fragment's class. When the fragment asks to be injected, that factory
 * receives the fragment as a bound instance and returns the injector that populates it.
 */
package com.beldalix.tenup.certificate.ui.activity.di;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.certificate.ui.fragment.fillform.MedicalFillFormFragment;
import com.beldalix.tenup.certificate.ui.fragment.fillform.di.MedicalFillFormFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MedicalCertificateFragmentProvider_BindMedicalFillFormFragment.MedicalFillFormFragmentSubcomponent.class
)
public abstract class MedicalCertificateFragmentProvider_BindMedicalFillFormFragment {
  private MedicalCertificateFragmentProvider_BindMedicalFillFormFragment() {
  }

  /**
   * Dagger generates this binding from the abstract signature and never calls the method. The
   * class key must be unique within the injector map.
   */
  @Binds
  @IntoMap
  @ClassKey(MedicalFillFormFragment.class)
  public abstract AndroidInjector.Factory<?> bindMedicalFillFormFragmentInjector(
      MedicalFillFormFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = MedicalFillFormFragmentModule.class)
  public interface MedicalFillFormFragmentSubcomponent extends AndroidInjector<MedicalFillFormFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MedicalFillFormFragment> {
      @Override
      AndroidInjector<MedicalFillFormFragment> create(@BindsInstance MedicalFillFormFragment instance);
    }
  }
}
