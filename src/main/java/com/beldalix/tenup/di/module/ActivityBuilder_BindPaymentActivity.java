/*
 * Registers PaymentActivity with injection: the bind method stores the subcomponent factory under
 * the activity's class in the including component's injector map, and each injection builds a
 * subcomponent for the instance with two modules installed.
 */
package com.beldalix.tenup.di.module;

import com.beldalix.di.scope.PerActivity;
import com.beldalix.tenup.ui.activity.payment.PaymentActivity;
import com.beldalix.tenup.ui.activity.payment.PaymentActivityFragmentProvider;
import com.beldalix.tenup.ui.activity.payment.PaymentActivityModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityBuilder_BindPaymentActivity.PaymentActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPaymentActivity
{
	private ActivityBuilder_BindPaymentActivity()
	{

	}

	@Binds
	@IntoMap
	@ClassKey(PaymentActivity.class)
	public abstract AndroidInjector.Factory<?> bindPaymentActivityFactory(PaymentActivitySubcomponent.Factory builder);

	/**
	 * PaymentActivityModule and PaymentActivityFragmentProvider share this graph, so a key bound
	 * in both fails compilation as a duplicate binding.
	 */
	@PerActivity
	@Subcomponent(
		modules =
			{
				PaymentActivityModule.class,
				PaymentActivityFragmentProvider.class
			})
	public interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity>
	{
		// The inherited create method takes the activity and binds it into the subcomponent before
		// the subcomponent injects the activity's fields.
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<PaymentActivity>
		{
		}
	}
}
