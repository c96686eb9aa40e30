/*
 * Base path view that holds the main and overlay view containers only through weak references, so
 * it never keeps them alive.
 */
package pl.beldaro.common.path;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import gartevo.droidLegs.extensions.classicPath.PathNode;

public abstract class PathView extends gartevo.droidLegs.extensions.pathView.PathView<PathNode> {
    private WeakReference<ViewGroup> _container;
    private WeakReference<ViewGroup> _overlayContainer;

    public void setOverlayContainer(ViewGroup container) {
        _overlayContainer = new WeakReference<>(container);
    }

    public ViewGroup getOverlayContainer() {
        // Returns null when no overlay was set or the one set has been garbage collected;
        // getContainer behaves the same way.
        return _overlayContainer != null ? _overlayContainer.get() : null;
    }

    public void setContainer(ViewGroup container) {
        _container = new WeakReference<>(container);
    }

    public ViewGroup getContainer() {
        return _container != null ? _container.get() : null;
    }
}
