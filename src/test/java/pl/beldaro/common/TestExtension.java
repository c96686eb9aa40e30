/*
 * Serves as both the tests' extension and a Dagger module. Its adapter fills the six fields from
 * the root graph, and the tests read them back through TestApplication. complete = false lets the
 * module rely on bindings from other modules, and library = true keeps Dagger from reporting its
 * entries as unused.
 */
package pl.beldaro.common;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.Module;
import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;

import pl.beldaro.common.commands.CommandsTest;
import pl.beldaro.common.model.ScreenDescriptions;

/**
 * The tests' module. It lists the test presenter that the view presenter map builds from the graph.
 */
@Module(injects = {TestExtension.class, CommandsTest.PagerPresenter.class}, complete = false, library = true)
public class TestExtension implements Extension {
	@Inject @Named("root") ObjectGraph graph;
	@Inject Path<PathNode> path;
	@Inject ScreenDescriptions screens;
	@Inject ViewPresenterMap viewPresenterMap;
	@Inject @Named("files") public DiscCacheAware filesCache;
	@Inject @Named("images") public DiscCacheAware imagesCache;

	@Override
	public void init() {
	}
}
