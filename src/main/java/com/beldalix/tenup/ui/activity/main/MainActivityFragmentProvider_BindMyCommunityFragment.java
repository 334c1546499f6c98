/*
 * Lets dagger.android inject MyCommunityFragment. It declares a child subcomponent that carries
 * MyCommunityFragmentModule and binds that subcomponent's factory into the injector map under the
 * fragment's class. The map lookup creates a new subcomponent for each fragment instance it
 * injects.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.community.MyCommunityFragment;
import com.beldalix.tenup.ui.fragment.community.MyCommunityFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindMyCommunityFragment.MyCommunityFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindMyCommunityFragment {
  private MainActivityFragmentProvider_BindMyCommunityFragment() {}

  /**
   * The entry is keyed by MyCommunityFragment.class. If another module installed in the same
   * component contributed that key to this map, Dagger would reject the graph as a duplicate map
   * key.
   */
  @Binds
  @IntoMap
  @ClassKey(MyCommunityFragment.class)
  public abstract AndroidInjector.Factory<?> bindMyCommunityFragment(
      MyCommunityFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = {MyCommunityFragmentModule.class})
  public interface MyCommunityFragmentSubcomponent extends AndroidInjector<MyCommunityFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyCommunityFragment> {
      @Override
      AndroidInjector<MyCommunityFragment> create(@BindsInstance MyCommunityFragment instance);
    }
  }
}
