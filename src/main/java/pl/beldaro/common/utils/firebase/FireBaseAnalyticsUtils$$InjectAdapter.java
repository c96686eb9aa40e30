/*
 * Dagger binding that builds the singleton FireBaseAnalyticsUtils by field injection. attach asks
 * the linker for the bindings of NavigationTracker, Application and UITracker. getDependencies
 * reports those bindings as members-injection dependencies. get creates the object with its
 * no-argument constructor, and injectMembers then copies the three resolved values into its
 * fields. attach must run before get or injectMembers, because the binding fields stay null until
 * it does.
 */
package pl.beldaro.common.utils.firebase;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.common.utils.NavigationTracker;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker;

/**
 * A binding for {@link FireBaseAnalyticsUtils}.
 */
public final class FireBaseAnalyticsUtils$$InjectAdapter extends Binding<FireBaseAnalyticsUtils>
		implements Provider<FireBaseAnalyticsUtils>, MembersInjector<FireBaseAnalyticsUtils> {
	/**
	 * Set by attach; each holds the linker's binding for one injected field of
	 * FireBaseAnalyticsUtils.
	 */
	private Binding<NavigationTracker> navigationTracker;
	private Binding<Application> application;
	private Binding<UITracker> uiTracker;

	public FireBaseAnalyticsUtils$$InjectAdapter() {
		// The provide key is the class name and the members key adds the "members/" prefix. The
		// IS_SINGLETON flag makes this binding a singleton, matching @Singleton.
		super("pl.beldaro.common.utils.firebase.FireBaseAnalyticsUtils", "members/pl.beldaro.common.utils.firebase.FireBaseAnalyticsUtils", IS_SINGLETON,
				FireBaseAnalyticsUtils.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Each key is the fully qualified type name with no qualifier, and FireBaseAnalyticsUtils
		// is passed as the class that requires the binding.
		navigationTracker = (Binding<NavigationTracker>) linker.requestBinding("pl.beldaro.common.utils.NavigationTracker", FireBaseAnalyticsUtils.class,
				getClass().getClassLoader());
		application = (Binding<Application>) linker.requestBinding("android.app.Application", FireBaseAnalyticsUtils.class, getClass().getClassLoader());
		uiTracker = (Binding<UITracker>) linker.requestBinding("pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker", FireBaseAnalyticsUtils.class,
				getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// These go into injectMembersBindings because they fill fields rather than constructor
		// arguments, so getBindings is left untouched.
		injectMembersBindings.add(navigationTracker);
		injectMembersBindings.add(application);
		injectMembersBindings.add(uiTracker);
	}

	@Override
	public FireBaseAnalyticsUtils get() {
		FireBaseAnalyticsUtils result = new FireBaseAnalyticsUtils();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(FireBaseAnalyticsUtils object) {
		// Assigns the target's package-visible fields directly, which works because the adapter
		// sits in the same package.
		object.navigationTracker = navigationTracker.get();
		object.application = application.get();
		object.uiTracker = uiTracker.get();
	}

}
