/*
 * Wires PlayerSearchTabNameFragment into Dagger's Android injection. The module contributes one
 * map entry, keyed by that fragment class, whose value is the factory of a scoped subcomponent.
 * The subcomponent brings in PlayerSearchTabNameFragmentModule and is created once for each
 * fragment that is injected.
 */
package com.beldalix.tenup.ui.activity.match.findchallenger;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name.PlayerSearchTabNameFragment;
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.name.PlayerSearchTabNameFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FindChallengerActivityFragmentProvider_BindPlayerSearchTabNameFragment.PlayerSearchTabNameFragmentSubcomponent.class)
public abstract class FindChallengerActivityFragmentProvider_BindPlayerSearchTabNameFragment {
    private FindChallengerActivityFragmentProvider_BindPlayerSearchTabNameFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PlayerSearchTabNameFragment.class)
    public abstract AndroidInjector.Factory<?>
    bindPlayerSearchTabNameFragmentFactory(PlayerSearchTabNameFragmentSubcomponent.Factory builder);

    @PerFragment
    @Subcomponent(modules = PlayerSearchTabNameFragmentModule.class)
    public interface PlayerSearchTabNameFragmentSubcomponent
            extends AndroidInjector<PlayerSearchTabNameFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlayerSearchTabNameFragment> {
            /**
             * The fragment passed here becomes a binding that providers in
             * PlayerSearchTabNameFragmentModule can depend on.
             */
            @Override
            public abstract AndroidInjector create(@BindsInstance PlayerSearchTabNameFragment fragment);
        }
    }
}
