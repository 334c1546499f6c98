/*
 * Registers the injector for MedicalCompFragment. The module declares
 * MedicalCompFragmentSubcomponent and contributes its Factory to a map keyed by
 * MedicalCompFragment.class. A dispatching injector finds the factory by the fragment's class and
 * passes the fragment to create. The subcomponent, scoped PerFragment and built from
 * MedicalCompFragmentModule, then injects that fragment.
 */
package com.beldalix.tenup.ui.activity.licence;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.takelicence.MedicalCompFragment;
import com.beldalix.tenup.ui.fragment.takelicence.MedicalCompFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Class providing defining binding injector for MedicalComp fragment injector
 */
@dagger.Module(
    subcomponents = TakeLicenceActivityFragmentProvider_BindMedicalCompFragment.MedicalCompFragmentSubcomponent.class)
public abstract class TakeLicenceActivityFragmentProvider_BindMedicalCompFragment {

    /**
     * The private constructor stops subclassing from outside this class.
     */
    private TakeLicenceActivityFragmentProvider_BindMedicalCompFragment() {
    }

    /**
     * The ClassKey must name the same class as the Factory's type argument, so that the lookup for
     * MedicalCompFragment returns this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(MedicalCompFragment.class)
    public abstract AndroidInjector.Factory<?> bindMedicalCompFragmentFactory(MedicalCompFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent(modules = MedicalCompFragmentModule.class)
    public interface MedicalCompFragmentSubcomponent extends AndroidInjector<MedicalCompFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MedicalCompFragment> {
            @Override
            AndroidInjector<MedicalCompFragment> create(@BindsInstance MedicalCompFragment instance);
        }

    }
}
