/*
 * Registers a subcomponent factory for PlayerSearchFragment in the class-keyed injector map used
 * by Dagger's Android injection, so the fragment is injected through its own scoped subcomponent.
 */
package com.beldalix.tenup.ui.activity.match.free;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.playersearch.PlayerSearchFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FindPlayerActivityFragmentProvider_BindPlayerSearchFragment.PlayerSearchFragmentSubcomponent.class)
public abstract class FindPlayerActivityFragmentProvider_BindPlayerSearchFragment {
    private FindPlayerActivityFragmentProvider_BindPlayerSearchFragment() {}

    /**
     * The map key is the fragment class, so lookup happens by the exact runtime class of the
     * fragment being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(PlayerSearchFragment.class)
    public abstract AndroidInjector.Factory<?>
    bindPlayerSearchFragmentFactory(PlayerSearchFragmentSubcomponent.Factory builder);

    /**
     * Without modules, the subcomponent provides only the fragment instance plus whatever its
     * parent exposes.
     */
    @PerFragment
    @Subcomponent
    public interface PlayerSearchFragmentSubcomponent
            extends AndroidInjector<PlayerSearchFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlayerSearchFragment> {
            @Override
            public abstract AndroidInjector create(@BindsInstance PlayerSearchFragment fragment);
        }
    }
}
