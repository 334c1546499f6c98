/*
 * Sets up Dagger Android injection for TakeMedicalCertificateActivity. Its subcomponent combines
 * four modules: the two certificate modules, TakeMedicalCertificateModule, and
 * TakeLicenceActivityFragmentProvider, which the TakeLicenceActivity subcomponent also installs.
 * The factory binding places the subcomponent's factory in the class-keyed injector map.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.certificate.CertificateModules;
import com.beldalix.tenup.certificate.ui.activity.di.MedicalCertificateFragmentProvider;
import com.beldalix.tenup.ui.activity.licence.TakeLicenceActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.licence.TakeMedicalCertificateActivity;
import com.beldalix.tenup.ui.activity.licence.TakeMedicalCertificateModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindTakeMedicalCertificateActivity.TakeMedicalCertificateActivitySubcomponent.class)
public abstract class ActivityBuilder_BindTakeMedicalCertificateActivity {

    private ActivityBuilder_BindTakeMedicalCertificateActivity(){}

    /**
     * All four modules form one graph for this activity, so any type bound by two of them makes
     * the Dagger build fail with a duplicate binding.
     */
    @PerActivity
    @Subcomponent(modules = { TakeLicenceActivityFragmentProvider.class, TakeMedicalCertificateModule.class, CertificateModules.class, MedicalCertificateFragmentProvider.class })
    public interface TakeMedicalCertificateActivitySubcomponent extends AndroidInjector<TakeMedicalCertificateActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TakeMedicalCertificateActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(TakeMedicalCertificateActivity.class)
    public abstract AndroidInjector.Factory<?> bindTakeMedicalCertificateActivityInjectorFactory(TakeMedicalCertificateActivitySubcomponent.Factory factory);
}
