/*
 * Lets MyCommunityFragment instances get their dependencies through Dagger's Android injection. A
 * factory for a per-fragment subcomponent is added to a multibound map keyed by the fragment's
 * class, and a dispatching injector looks it up there when that fragment asks to be injected.
 */
package com.beldalix.tenup.ui.activity.match.findchallenger;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.community.MyCommunityFragment;
import com.beldalix.tenup.ui.fragment.community.MyCommunityFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FindChallengerActivityFragmentProvider_BindMyCommunityFragment.MyCommunityFragmentSubcomponent.class)
public abstract class FindChallengerActivityFragmentProvider_BindMyCommunityFragment {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private FindChallengerActivityFragmentProvider_BindMyCommunityFragment() {}

    @Binds
    @IntoMap
    @ClassKey(MyCommunityFragment.class)
    public abstract AndroidInjector.Factory<?>
    bindMyCommunityFragmentFactory(MyCommunityFragmentSubcomponent.Factory builder);

    /**
     * Scoped bindings are shared within one subcomponent instance, which serves one injected
     * fragment, and the bindings of MyCommunityFragmentModule are available in it.
     */
    @PerFragment
    @Subcomponent(modules = MyCommunityFragmentModule.class)
    public interface MyCommunityFragmentSubcomponent
            extends AndroidInjector<MyCommunityFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MyCommunityFragment> {
            @Override
            public abstract AndroidInjector create(@BindsInstance MyCommunityFragment fragment);
        }
    }
}
