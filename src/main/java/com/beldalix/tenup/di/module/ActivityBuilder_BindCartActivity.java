/*
 * Registers CartActivity for dagger.android injection by pairing its class key with a subcomponent
 * Factory. The subcomponent installs CartActivityModule, and PerActivity scoping means scoped
 * bindings are created once per subcomponent instance.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.basket.CartActivity;
import com.beldalix.tenup.ui.activity.basket.CartActivityModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindCartActivity.CartActivitySubcomponent.class)
public abstract class ActivityBuilder_BindCartActivity {
  private ActivityBuilder_BindCartActivity() {}

  /**
   * IntoMap with ClassKey contributes exactly one entry, keyed by CartActivity, to the injector
   * factory map.
   */
  @Binds
  @IntoMap
  @ClassKey(CartActivity.class)
  public abstract AndroidInjector.Factory<?> bindCartActivity(
      CartActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent(modules = CartActivityModule.class)
  public interface CartActivitySubcomponent extends AndroidInjector<CartActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CartActivity> {
      /**
       * The activity given here is bound so its module can depend on it.
       */
      @Override
      AndroidInjector<CartActivity> create(@BindsInstance CartActivity instance);
    }
  }
}
