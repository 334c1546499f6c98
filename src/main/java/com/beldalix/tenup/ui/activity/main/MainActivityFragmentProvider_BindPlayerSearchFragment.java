/*
 * Makes PlayerSearchFragment injectable. It declares a child subcomponent whose factory is placed
 * in the map keyed by PlayerSearchFragment.class, which the dispatching injector looks up for each
 * fragment it injects.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.playersearch.PlayerSearchFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindPlayerSearchFragment.PlayerSearchFragmentSubcomponent
            .class)
public abstract class MainActivityFragmentProvider_BindPlayerSearchFragment {
  private MainActivityFragmentProvider_BindPlayerSearchFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PlayerSearchFragment.class)
  public abstract AndroidInjector.Factory<?> bindPlayerSearchFragment(
      PlayerSearchFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so apart from the fragment instance the graph only sees bindings
   * inherited from the enclosing component.
   */
  @PerFragment
  @Subcomponent
  public interface PlayerSearchFragmentSubcomponent extends AndroidInjector<PlayerSearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerSearchFragment> {
      @Override
      AndroidInjector<PlayerSearchFragment> create(@BindsInstance PlayerSearchFragment instance);
    }
  }
}
