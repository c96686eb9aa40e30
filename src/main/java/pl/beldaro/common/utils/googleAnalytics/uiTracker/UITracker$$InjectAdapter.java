/*
 * Dagger binding that builds the singleton UITracker through its constructor. attach resolves the
 * ViewHierarchyObserver binding and the ObjectGraph bound under the name "root". getDependencies
 * reports both as get-time dependencies, and get passes their values straight to the constructor.
 */
package pl.beldaro.common.utils.googleAnalytics.uiTracker;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

/**
 * A binding for {@link UITracker}.
 */
public final class UITracker$$InjectAdapter extends Binding<UITracker> implements Provider<UITracker> {
	private Binding<ViewHierarchyObserver> viewHierarchyObserver;
	private Binding<ObjectGraph> injector;

	public UITracker$$InjectAdapter() {
		super("pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker", "members/pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker", IS_SINGLETON,
				UITracker.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		viewHierarchyObserver = (Binding<ViewHierarchyObserver>) linker.requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver",
				UITracker.class, getClass().getClassLoader());
		// The key joins the Named("root") qualifier with the ObjectGraph type, so only the graph
		// bound under that name matches.
		injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", UITracker.class,
				getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Listed in getBindings because both values are constructor arguments rather than injected
		// fields.
		getBindings.add(viewHierarchyObserver);
		getBindings.add(injector);
	}

	@Override
	public UITracker get() {
		UITracker result = new UITracker(viewHierarchyObserver.get(), injector.get());
		return result;
	}

}
