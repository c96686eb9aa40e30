package pl.beldaro.common;

import dagger.ObjectGraph;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;

import pl.beldaro.common.model.ScreenDescriptions;

/**
 * An app built on the library alone, the way a caller builds one: the common extensions and one
 * extension of its own, which is handed the root graph and what the tests use from it.
 */
public class TestApplication extends CommonApplication {

	public final TestExtension extension = new TestExtension();

	@Override
	protected void provideExtensions() {
		droidLegs.addExtensions(extension);
	}

	public ObjectGraph graph() {
		return extension.graph;
	}

	public Path<PathNode> path() {
		return extension.path;
	}

	public ScreenDescriptions screens() {
		return extension.screens;
	}

	public ViewPresenterMap viewPresenterMap() {
		return extension.viewPresenterMap;
	}
}
