/*
 * Hooks CertifiedRecordsActivity into dagger.android. The @Binds @IntoMap method maps the
 * activity's class key to the subcomponent Factory declared below; that subcomponent installs
 * CertifiedRecordsActivityModule under the PerActivity scope, so scoped bindings live as long as
 * the one subcomponent created for an activity.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.CertifiedRecordsActivity;
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.CertifiedRecordsActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents =
    ActivityBuilder_BindCertifiedRecordsActivity.CertifiedRecordsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCertifiedRecordsActivity {
  /**
   * The private constructor keeps this holder of Dagger declarations from being instantiated.
   */
  private ActivityBuilder_BindCertifiedRecordsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CertifiedRecordsActivity.class)
  public abstract AndroidInjector.Factory<?> bindCertifiedRecordsActivity(
      CertifiedRecordsActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(modules = CertifiedRecordsActivityModule.class)
  public interface CertifiedRecordsActivitySubcomponent
      extends AndroidInjector<CertifiedRecordsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CertifiedRecordsActivity> {
      @Override
      AndroidInjector<CertifiedRecordsActivity> create(
          @BindsInstance CertifiedRecordsActivity instance);
    }
  }
}
