/*
 * Registers how MyClubsFragment gets injected. The nested Dagger subcomponent is declared as a
 * child of whichever component installs this module. Its factory is added to the class-keyed map
 * that dagger.android uses, so each injected MyClubsFragment instance gets its own subcomponent
 * built around it.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.home.connected.MyClubsFragment;
import com.beldalix.tenup.ui.fragment.home.connected.MyClubsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MainActivityFragmentProvider_BindMyClubsFragment.MyClubsFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindMyClubsFragment {
  /**
   * Private so the module is never instantiated; Dagger only reads its abstract binding
   * declarations.
   */
  private MainActivityFragmentProvider_BindMyClubsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyClubsFragment.class)
  public abstract AndroidInjector.Factory<?> bindMyClubsFragment(
      MyClubsFragmentSubcomponent.Factory builder);

  /**
   * Scoped bindings from MyClubsFragmentModule are kept once per subcomponent instance, which
   * means once per injected fragment.
   */
  @PerFragment
  @Subcomponent(modules = {MyClubsFragmentModule.class})
  public interface MyClubsFragmentSubcomponent extends AndroidInjector<MyClubsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyClubsFragment> {
      @Override
      AndroidInjector<MyClubsFragment> create(@BindsInstance MyClubsFragment instance);
    }
  }
}
