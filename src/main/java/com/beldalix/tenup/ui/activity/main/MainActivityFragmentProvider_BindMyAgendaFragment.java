/*
 * Connects MyAgendaFragment to the parent component's injector map. The Factory stored under its
 * class creates a subcomponent with MyAgendaFragmentModule bindings for each fragment it injects.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.agenda.MyAgendaFragment;
import com.beldalix.tenup.ui.fragment.agenda.MyAgendaFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindMyAgendaFragment.MyAgendaFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindMyAgendaFragment {
  private MainActivityFragmentProvider_BindMyAgendaFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAgendaFragment.class)
  public abstract AndroidInjector.Factory<?> bindMyAgendaFragmentFactory(
      MyAgendaFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = MyAgendaFragmentModule.class)
  public interface MyAgendaFragmentSubcomponent extends AndroidInjector<MyAgendaFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MyAgendaFragment> {
      /**
       * The fragment passed in is bound for MyAgendaFragmentModule.
       */
      @Override
      AndroidInjector<MyAgendaFragment> create(
          @BindsInstance MyAgendaFragment instance);
    }
  }
}
