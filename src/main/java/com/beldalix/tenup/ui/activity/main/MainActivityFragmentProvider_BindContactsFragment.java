/*
 * Lets the parent component inject ContactsFragment through a dedicated subcomponent built from
 * ContactsFragmentModule, found by the fragment's class.
 */
package com.beldalix.tenup.ui.activity.main;

import com.beldalix.di.scope.PerFragment;
import com.beldalix.tenup.ui.fragment.club.detailclub.contacts.ContactsFragment;
import com.beldalix.tenup.ui.fragment.club.detailclub.contacts.ContactsFragmentModule;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainActivityFragmentProvider_BindContactsFragment.ContactsFragmentSubcomponent.class)
public abstract class MainActivityFragmentProvider_BindContactsFragment {
  private MainActivityFragmentProvider_BindContactsFragment() {}

  /**
   * The entry's key is ContactsFragment.class. Registering the same key again in one component is
   * rejected by Dagger.
   */
  @Binds
  @IntoMap
  @ClassKey(ContactsFragment.class)
  public abstract AndroidInjector.Factory<?> bindContactsFragmentFactory(
      ContactsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent(modules = ContactsFragmentModule.class)
  public interface ContactsFragmentSubcomponent extends AndroidInjector<ContactsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactsFragment> {
      @Override
      AndroidInjector<ContactsFragment> create(
          @BindsInstance ContactsFragment instance);
    }
  }
}
