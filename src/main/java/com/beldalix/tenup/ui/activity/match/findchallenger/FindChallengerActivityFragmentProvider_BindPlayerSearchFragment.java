/*
 * Registers a subcomponent factory for PlayerSearchFragment in the class-keyed injector map, so a
 * dispatching injector can route that fragment's injection request to a fresh subcomponent.
 */
package com.beldalix.tenup.ui.activity.match.findchallenger;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.playersearch.PlayerSearchFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FindChallengerActivityFragmentProvider_BindPlayerSearchFragment.PlayerSearchFragmentSubcomponent.class)
public abstract class FindChallengerActivityFragmentProvider_BindPlayerSearchFragment {
    private FindChallengerActivityFragmentProvider_BindPlayerSearchFragment() {}

    /**
     * Dagger rejects a component whose map ends up with two bindings under the same class key.
     */
    @Binds
    @IntoMap
    @ClassKey(PlayerSearchFragment.class)
    public abstract AndroidInjector.Factory<?>
    bindPlayerSearchFragmentFactory(PlayerSearchFragmentSubcomponent.Factory builder);

    /**
     * No modules are installed, so the subcomponent adds only the fragment instance to what its
     * parent already provides.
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
