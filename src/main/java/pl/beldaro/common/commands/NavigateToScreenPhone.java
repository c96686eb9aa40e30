/*
 * Navigates on phone layouts by editing the injected path. It fails while a path traversal is
 * running. A subscreen is opened through its root screen, and any other screen is pushed as a new
 * node. Set the screen and arguments through init before calling run.
 */
package pl.beldaro.common.commands;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.beldaro.common.model.Screen;
import pl.beldaro.common.model.ScreenDescription;
import pl.beldaro.common.model.ScreenDescriptions;
import pl.beldaro.common.path.Arguments;

public class NavigateToScreenPhone extends NavigateToScreen {
	@Inject ScreenDescriptions screenDescriptions;
	@Inject @Named("goToSubscreen") Signal<Screen> goToSubscreen;
	@Inject Path<PathNode> _path;

	@Inject
	public NavigateToScreenPhone(Path<PathNode> path) {
		_path = path;
	}

	@Override
	public void run() {
		super.run();

		// While a traversal is already in progress, the command fails instead of starting a second
		// navigation.
		if (_path.getPathTraversalExecutor().getCurrentTraversal() != null) {
			dispatchOnFailed();
		}
		else {
			ScreenDescription screenDescription = screenDescriptions.get(screen);
			if (screenDescription.isSubscreen()) {
				// dispatch request to change subscreen
				ScreenDescription rootScreen = getRootScreen(screenDescription);
				// A subscreen opens its root screen and passes its own type under SCREEN_TYPE. If
				// the root is already showing, only the signal is sent.
				if (!rootScreen.type.equals(getCurrentScreenType())) {
					Bundle b = new Bundle();
					b.putString(Arguments.SCREEN_TYPE, screen.type);
					// If the path already has nodes, its first node is replaced by the root node;
					// on an empty path the root node is simply added.
					if (_path.size() > 0)
						_path.replaceWith(_path.pathIterator().first(), new PathNode(rootScreen.type.type, b));
					else
						_path.goTo(new PathNode(rootScreen.type.type, b));
				}
				else {
					goToSubscreen.dispatch(screen);
				}
				dispatchOnComplete();
			}
			else {
				PathNode node = new PathNode(this.screen.type, this.arguments);
				node.setRelationship(true, true);
				_path.goTo(node);
				dispatchOnComplete();
			}
		}
	}

	/**
	 * Follows parentScreen links upward, so a subscreen nested two levels deep resolves to its
	 * grandparent description.
	 */
	private ScreenDescription getRootScreen(ScreenDescription sd) {
		while (sd.isSubscreen()) {
			sd = sd.parentScreen;
		}
		return sd;
	}

	/**
	 * Maps the last path node's type string back to a Screen, returning null when there is no last
	 * node or it has no type.
	 */
	private Screen getCurrentScreenType() {
		return _path.getLastNode() != null && _path.getLastNode().getType() != null ? Screen.valueOf(_path.getLastNode().getType()) : null;
	}
}
