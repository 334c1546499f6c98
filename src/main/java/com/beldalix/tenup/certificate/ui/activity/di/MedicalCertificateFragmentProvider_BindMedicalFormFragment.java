/*
 * Tells Dagger Android how to inject a MedicalFormFragment. It declares a per-fragment
 * subcomponent using MedicalFormFragmentModule and places the subcomponent's factory in the
 * injector map, keyed by the fragment's class. Injecting the fragment looks up that entry, passes
 * the fragment to create as a bound instance, and runs the resulting injector on it.
 */
package com.beldalix.tenup.certificate.ui.activity.di;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.certificate.ui.fragment.form.MedicalFormFragment;
import com.beldalix.tenup.certificate.ui.fragment.form.di.MedicalFormFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = MedicalCertificateFragmentProvider_BindMedicalFormFragment.MedicalFormFragmentSubcomponent.class
)
public abstract class MedicalCertificateFragmentProvider_BindMedicalFormFragment {
  private MedicalCertificateFragmentProvider_BindMedicalFormFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(MedicalFormFragment.class)
  public abstract AndroidInjector.Factory<?> bindMedicalFormFragmentInjector(
      MedicalFormFragmentSubcomponent.Factory builder);

  /**
   * With the per-fragment scope, bindings scoped this way are shared only within one created
   * subcomponent, that is, one injection of one fragment.
   */
  @PerFragment
  @Subcomponent(modules = MedicalFormFragmentModule.class)
  public interface MedicalFormFragmentSubcomponent extends AndroidInjector<MedicalFormFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MedicalFormFragment> {
      @Override
      AndroidInjector<MedicalFormFragment> create(@BindsInstance MedicalFormFragment instance);
    }
  }
}
