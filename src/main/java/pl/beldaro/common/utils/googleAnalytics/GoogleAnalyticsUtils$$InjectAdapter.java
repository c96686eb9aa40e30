/*
 * Dagger binding that creates the singleton GoogleAnalyticsUtils and fills its injected fields.
 * attach resolves bindings for Application, NavigationTracker and UITracker through the linker.
 * getDependencies declares those bindings as members-injection dependencies. get constructs the
 * object with its no-argument constructor and passes it to injectMembers, which assigns each field
 * from its binding. attach has to run first, because the binding fields are null until it does.
 */
package pl.beldaro.common.utils.googleAnalytics;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.common.utils.NavigationTracker;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker;

/**
 * A binding for {@link GoogleAnalyticsUtils}.
 */
public final class GoogleAnalyticsUtils$$InjectAdapter extends Binding<GoogleAnalyticsUtils>
		implements Provider<GoogleAnalyticsUtils>, MembersInjector<GoogleAnalyticsUtils> {
	/**
	 * Filled by attach and read on every injectMembers call, one binding per injected field of
	 * GoogleAnalyticsUtils.
	 */
	private Binding<Application> application;
	private Binding<NavigationTracker> navigationTracker;
	private Binding<UITracker> uiTracker;

	public GoogleAnalyticsUtils$$InjectAdapter() {
		// The IS_SINGLETON flag makes this binding a singleton, matching @Singleton. The provide key is
		// the class name, and the members key adds "members/".
		super("pl.beldaro.common.utils.googleAnalytics.GoogleAnalyticsUtils", "members/pl.beldaro.common.utils.googleAnalytics.GoogleAnalyticsUtils", IS_SINGLETON,
				GoogleAnalyticsUtils.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Keys are plain fully qualified type names, and GoogleAnalyticsUtils is given as the
		// requiring class for each request.
		application = (Binding<Application>) linker.requestBinding("android.app.Application", GoogleAnalyticsUtils.class, getClass().getClassLoader());
		navigationTracker = (Binding<NavigationTracker>) linker.requestBinding("pl.beldaro.common.utils.NavigationTracker", GoogleAnalyticsUtils.class,
				getClass().getClassLoader());
		uiTracker = (Binding<UITracker>) linker.requestBinding("pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker", GoogleAnalyticsUtils.class,
				getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All three are field dependencies, so they go into injectMembersBindings and getBindings
		// stays empty.
		injectMembersBindings.add(application);
		injectMembersBindings.add(navigationTracker);
		injectMembersBindings.add(uiTracker);
	}

	@Override
	public GoogleAnalyticsUtils get() {
		// Construction and injection are split so that injectMembers can also fill an instance
		// that the caller created itself.
		GoogleAnalyticsUtils result = new GoogleAnalyticsUtils();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(GoogleAnalyticsUtils object) {
		// Writes the package-visible fields directly, which is possible because adapter and target
		// share a package.
		object.application = application.get();
		object.navigationTracker = navigationTracker.get();
		object.uiTracker = uiTracker.get();
	}

}
