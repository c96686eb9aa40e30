/*
 * Binds TestExtension's six injected fields for Dagger 1. attach() resolves one binding per field
 * by its string key. getDependencies() reports all six as members-injection dependencies, and
 * injectMembers() copies each binding's value into the matching field. The linker must call
 * attach() before injectMembers(), or every binding field is still null. The keys carry the @Named
 * qualifier as a prefix, which is what keeps the two DiscCacheAware fields and the root
 * ObjectGraph apart from unqualified bindings of the same types.
 */
package pl.beldaro.common;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;

import pl.beldaro.common.model.ScreenDescriptions;

/**
 * Written by hand for the @Named key, as the library's adapters are.
 */
public final class TestExtension$$InjectAdapter extends Binding<TestExtension> implements MembersInjector<TestExtension> {
	private Binding<ObjectGraph> graph;
	private Binding<Path<PathNode>> path;
	private Binding<ScreenDescriptions> screens;
	private Binding<ViewPresenterMap> viewPresenterMap;
	private Binding<DiscCacheAware> filesCache;
	private Binding<DiscCacheAware> imagesCache;

	public TestExtension$$InjectAdapter() {
		// The provide key is null and only a members key is given. This binding can inject an
		// existing instance but cannot build one, and it implements no Provider.
		super(null, "members/pl.beldaro.common.TestExtension", NOT_SINGLETON, TestExtension.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		ClassLoader loader = getClass().getClassLoader();
		// Each key must match, character for character, the key its providing module registers,
		// including the qualifier prefix and the generic arguments; any other spelling names a
		// different binding.
		graph = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", TestExtension.class, loader);
		path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", TestExtension.class, loader);
		screens = (Binding<ScreenDescriptions>) linker.requestBinding("pl.beldaro.common.model.ScreenDescriptions", TestExtension.class, loader);
		viewPresenterMap = (Binding<ViewPresenterMap>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", TestExtension.class, loader);
		filesCache = (Binding<DiscCacheAware>) linker.requestBinding("@javax.inject.Named(value=files)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", TestExtension.class, loader);
		imagesCache = (Binding<DiscCacheAware>) linker.requestBinding("@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", TestExtension.class, loader);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(graph);
		injectMembersBindings.add(path);
		injectMembersBindings.add(screens);
		injectMembersBindings.add(viewPresenterMap);
		injectMembersBindings.add(filesCache);
		injectMembersBindings.add(imagesCache);
	}

	@Override
	public void injectMembers(TestExtension object) {
		// Each get() is read at injection time, so an instance injected later receives whatever
		// the bindings yield then.
		object.graph = graph.get();
		object.path = path.get();
		object.screens = screens.get();
		object.viewPresenterMap = viewPresenterMap.get();
		object.filesCache = filesCache.get();
		object.imagesCache = imagesCache.get();
	}
}
