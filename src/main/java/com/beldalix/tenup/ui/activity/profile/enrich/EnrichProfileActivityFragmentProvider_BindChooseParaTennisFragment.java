/*
 * Makes ChooseParaTennisFragment injectable through the class-keyed map of injector factories,
 * creating a PerFragment subcomponent for each injected fragment.
 */
package com.beldalix.tenup.ui.activity.profile.enrich;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.profile.para_tennis.ChooseParaTennisFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        EnrichProfileActivityFragmentProvider_BindChooseParaTennisFragment
            .ChooseParaTennisFragmentSubcomponent.class)
public abstract class EnrichProfileActivityFragmentProvider_BindChooseParaTennisFragment {
  private EnrichProfileActivityFragmentProvider_BindChooseParaTennisFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChooseParaTennisFragment.class)
  public abstract AndroidInjector.Factory<?> bindChooseParaTennisFragment(
      ChooseParaTennisFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface ChooseParaTennisFragmentSubcomponent
      extends AndroidInjector<ChooseParaTennisFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChooseParaTennisFragment> {}
  }
}
